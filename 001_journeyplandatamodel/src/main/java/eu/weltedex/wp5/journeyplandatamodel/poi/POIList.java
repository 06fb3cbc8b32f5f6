/*
 * Holds a JAXB-serialisable list of pairs, each a journey plan ID with a point of interest,
 * written inside a pointsOfInterestList wrapper element. Pairs are appended by addPOI or
 * addSetOfPOIs and read back for one plan with getJourneyPlanPOIs. Nothing checks for duplicates,
 * so the same pair can be stored twice.
 */
package eu.weltedex.wp5.journeyplandatamodel.poi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElementWrapper;

public class POIList
{
    @XmlElementWrapper(required=true, name = "pointsOfInterestList")
    private final ArrayList<POIForJourneyPlan> pointsOfInterest;

    //Default constructor required by JAXB
    public POIList()
    {
        this.pointsOfInterest = new ArrayList<>();
    }


    public List<POIForJourneyPlan> getPOIs()
    {
        // Returns the backing list itself, so changes made by callers alter this object.
        return this.pointsOfInterest;
    }

    public List<PointOfInterest> getJourneyPlanPOIs(int journeyPlanID)
    {
        List<PointOfInterest> response = new ArrayList<>();

        Iterator<POIForJourneyPlan> itr = this.pointsOfInterest.iterator();
        while (itr.hasNext())
        {
            POIForJourneyPlan pair = itr.next();
            // The stored Integer is unboxed for this comparison, so an entry with a null plan ID
            // throws NullPointerException here; the result keeps insertion order.
            if (pair.getJourneyPlanID() == journeyPlanID)
            {
                response.add(pair.getPointOfInterest());
            }
        }

        return response;

    }

    public void addPOI(int journeyPlanID, PointOfInterest poi)
    {
        POIForJourneyPlan pair = new POIForJourneyPlan(journeyPlanID, poi);

        this.pointsOfInterest.add(pair);
    }

    public void emptyListOfPOIs()
    {
        this.pointsOfInterest.clear();
    }

    public boolean containsPOI(PointOfInterest poi)
    {
        boolean response = false;

        Iterator<POIForJourneyPlan> itr = this.pointsOfInterest.iterator();

        while (itr.hasNext() && !response)
        {
            // Compares by reference with ==, not equals, so only the very same PointOfInterest
            // instance matches; the loop stops at the first match.
            response = (response || itr.next().getPointOfInterest() == poi );
        }

        return response;
    }

    public void addSetOfPOIs(int journeyPlanID, Set<PointOfInterest> setOfPois)
    {
        Iterator<PointOfInterest> itr = setOfPois.iterator();

        while (itr.hasNext())
        {
            this.pointsOfInterest.add(new POIForJourneyPlan(journeyPlanID, itr.next()));
        }
    }

    @Override
    public String toString()
    {
        String response = "\nThe list contains "+this.pointsOfInterest.size()+" POIs\n";

        for(POIForJourneyPlan element : this.pointsOfInterest)
        {

            response += element.toString();

        }


        return response;

    }

}
