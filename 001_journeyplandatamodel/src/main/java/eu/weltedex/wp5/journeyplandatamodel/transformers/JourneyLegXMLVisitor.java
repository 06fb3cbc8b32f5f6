/*
 * Converts one journey leg into its XML form by double dispatch: the leg's visitJourneyLeg calls
 * back the overload for its concrete type. That overload builds a PTJourneyLegXML,
 * IndividualJourneyLegXML or WalkJourneyLegXML from the properties and atomic actions given to the
 * constructor. The caller then reads the result with getJourneyLegXML. A second visit replaces the
 * stored result.
 */
package eu.weltedex.wp5.journeyplandatamodel.transformers;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyLegVisitor;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.AtomicTravelActionXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.IndividualJourneyLegXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyLegXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyPropertiesXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.PTJourneyLegXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.WalkJourneyLegXML;

import java.util.List;

public class JourneyLegXMLVisitor implements JourneyLegVisitor{

    private final JourneyPropertiesXML journeyPropertiesXML;
    private final List<AtomicTravelActionXML> atomicTravelActionXMLs;

    /**
     * Stays null until one of the visit methods has run.
     */
    private JourneyLegXML journeyLegXML;

    public JourneyLegXMLVisitor(JourneyPropertiesXML journeyPropertiesXML,
                                List<AtomicTravelActionXML> atomicTravelActionXMLs) {
        this.journeyPropertiesXML = journeyPropertiesXML;
        this.atomicTravelActionXMLs = atomicTravelActionXMLs;
    }

    public JourneyLegXML getJourneyLegXML() {
        return this.journeyLegXML;
    }

    @Override
    public void visitJourneyLeg(PTJourneyLeg ptJourneyLeg) {
        // Adds the public-transport mode, converted by ModeOfTransportXMLTransformer, and the
        // service ID to the fields shared by every leg type.
        this.journeyLegXML = new PTJourneyLegXML(this.journeyPropertiesXML, this.atomicTravelActionXMLs,
                ptJourneyLeg.getCriteria(), ptJourneyLeg.getResourceStatus(),
                ModeOfTransportXMLTransformer.transformToModeOfTransportXML(ptJourneyLeg.getPtModeOfTransport()),
                ptJourneyLeg.getServiceID());
    }

    @Override
    public void visitJourneyLeg(IndividualJourneyLeg individualJourneyLeg) {
        // The reservation ID is optional: when getReservationID() returns null, null is passed in
        // place of its UUID, so no NullPointerException is thrown.
        this.journeyLegXML = new IndividualJourneyLegXML(this.journeyPropertiesXML, this.atomicTravelActionXMLs,
                individualJourneyLeg.getCriteria(), individualJourneyLeg.getResourceStatus(),
                ModeOfTransportXMLTransformer.transformToModeOfTransportXML(individualJourneyLeg.getIndividualModeOfTransport()),
                individualJourneyLeg.getVehicleID(), individualJourneyLeg.getVehicleDescription(),
                individualJourneyLeg.getReservationID()!=null?individualJourneyLeg.getReservationID().getUuid():null);
    }

    @Override
    public void visitJourneyLeg(WalkJourneyLeg walkJourneyLeg) {
        // Walking legs carry only the shared fields and criteria, with no mode, resource status or
        // IDs.
        this.journeyLegXML = new WalkJourneyLegXML(this.journeyPropertiesXML, this.atomicTravelActionXMLs, walkJourneyLeg.getCriteria());
    }


}
