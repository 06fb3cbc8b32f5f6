/*
 * Pairs one point of interest with the ID of the journey plan it belongs to, as an immutable JAXB
 * element; POIList stores a list of these pairs.
 */
package eu.weltedex.wp5.journeyplandatamodel.poi;

import javax.xml.bind.annotation.XmlElement;

public class POIForJourneyPlan
{

    @XmlElement(required=true)
    private final Integer journeyPlanID;

    @XmlElement(required=true)
    private final PointOfInterest pointOfInterest;

    //Default constructor required by JAXB
    public POIForJourneyPlan()
    {
        journeyPlanID = null;
        pointOfInterest = null;
    }

    public POIForJourneyPlan(Integer journeyPlanID, PointOfInterest poi)
    {
        this.journeyPlanID = journeyPlanID;
        this.pointOfInterest = poi;
    }

    public Integer getJourneyPlanID()
    {
        return this.journeyPlanID;
    }

    public PointOfInterest getPointOfInterest()
    {
        return this.pointOfInterest;
    }

    @Override
    public String toString()
    {
        // Needs a non-null pointOfInterest, which objects made by the no-argument constructor
        // lack; the trailing newline lets POIList join entries one per line.
        return pointOfInterest.toString()+" for Journey Plan " + journeyPlanID+"\n";
    }

}
