/*
 * Turns a JourneyResponse into its JAXB form by walking the plans, then each plan's legs, then
 * each leg's atomic travel actions. Actions become AtomicTravelActionXML objects, and each leg is
 * converted by a fresh JourneyLegXMLVisitor that picks the leg subtype. Legs and plans keep their
 * source order. Every plan, leg and action gets its properties through createJourneyPropertiesXML,
 * which builds the endpoint nodes with createNodeXML. The status and the points of interest are
 * passed to the result as they are.
 */
package eu.weltedex.wp5.journeyplandatamodel.transformers;

import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.PTAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.AtomicTravelActionXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyLegXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyPlanXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyPropertiesXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyResponseXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.NodeXML;
import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class JourneyResponseXMLTransformer {

    public static JourneyResponseXML transformToJourneyResponseXML(JourneyResponse journeyResponse){
        List<JourneyPlanXML> journeyPlanXMLs = new ArrayList<>();

        // With a plan count of zero the loop is skipped, and the response gets an empty plan list,
        // never null.
        if(journeyResponse.getJourneyPlansCount() != 0){
            for(JourneyPlan journeyPlan : journeyResponse.getJourneyPlans()){
                List<JourneyLegXML> journeyLegXMLs = new ArrayList<>();
                // A null leg list gives the plan an empty leg list.
                if(journeyPlan.getJourneyLegs() != null){
                    for(JourneyLeg<?,?> journeyLeg : journeyPlan.getJourneyLegs()){

                        List<AtomicTravelActionXML> atomicTravelActionXMLs = new ArrayList<>();

                        if(journeyLeg.getAtomicTravelActions() != null){
                            // Actions are untyped here, so each is checked with instanceof. Only
                            // individual and public-transport actions are converted; any other
                            // kind is dropped.
                            for(Object atomicTravelAction : journeyLeg.getAtomicTravelActions()){
                                if(atomicTravelAction instanceof IndividualAtomicTravelAction){
                                    IndividualAtomicTravelAction individualAtomicTravelAction = (IndividualAtomicTravelAction)atomicTravelAction;
                                    AtomicTravelActionXML atomicTravelActionXML = new AtomicTravelActionXML(createJourneyPropertiesXML(individualAtomicTravelAction.getJourneyProperties()), individualAtomicTravelAction.getCriteria());
                                    atomicTravelActionXMLs.add(atomicTravelActionXML);
                                }
                                if(atomicTravelAction instanceof PTAtomicTravelAction){
                                    PTAtomicTravelAction ptAtomicTravelAction = (PTAtomicTravelAction)atomicTravelAction;
                                    AtomicTravelActionXML atomicTravelActionXML = new AtomicTravelActionXML(createJourneyPropertiesXML(ptAtomicTravelAction.getJourneyProperties()), ptAtomicTravelAction.getCriteria());
                                    atomicTravelActionXMLs.add(atomicTravelActionXML);
                                }
                            }
                        }

                        // visitJourneyLeg sets the result through the matching overload, and
                        // getJourneyLegXML is read only after that call.
                        JourneyLegXMLVisitor journeyLegXMLVisitor = new JourneyLegXMLVisitor(createJourneyPropertiesXML(journeyLeg.getJourneyProperties()), atomicTravelActionXMLs);
                        journeyLeg.visitJourneyLeg(journeyLegXMLVisitor);

                        journeyLegXMLs.add(journeyLegXMLVisitor.getJourneyLegXML());
                    }
                }

                // Plan ID, criteria, resource status and SMS resourcing process are passed as they
                // are; only the request ID is reduced to its UUID.
                JourneyPlanXML journeyPlanXML = new JourneyPlanXML(journeyPlan.getRequestID().getUuid(),journeyPlan.getJourneyPlanID(), createJourneyPropertiesXML(journeyPlan.getJourneyProperties()), journeyLegXMLs, journeyPlan.getCriteria(), journeyPlan.getResourceStatus(), journeyPlan.getSmsResourcingProcess());
                journeyPlanXMLs.add(journeyPlanXML);
            }
        }

        return new JourneyResponseXML(journeyPlanXMLs, journeyResponse.getJourneyResponseStatus(), journeyResponse.getRequestID().getUuid(),journeyResponse.getPointsOfInterest());
    }

    private static JourneyPropertiesXML createJourneyPropertiesXML(JourneyProperties<?> journeyProperties){
        // Origin and destination are cast to Location, so any other type throws
        // ClassCastException.
        NodeXML origin = createNodeXML((Location)journeyProperties.getOrigin());
        NodeXML destination = createNodeXML((Location)journeyProperties.getDestination());

        // Departure and arrival each become a new Joda DateTime built from their getTime() value.
        DateTime departure = new DateTime(journeyProperties.getDeparture().getTime());
        DateTime arrival = new DateTime(journeyProperties.getArrival().getTime());


        return new JourneyPropertiesXML(origin, destination, departure, arrival);
    }

    private static NodeXML createNodeXML(Location location){
        String stopID = null;
        String zoneID = null;
        // Stop and zone IDs exist only for StopNode locations; for any other Location both stay
        // null in the NodeXML.
        if(location instanceof StopNode){
            stopID = ((StopNode) location).getStopID();
            zoneID = ((StopNode) location).getZoneID();
        }

        // Coordinates are copied into a new GPSLocation from the E6 latitude and longitude,
        // together with the location ID.
        return new NodeXML(new GPSLocation(location.getLatitudeE6(),location.getLongitudeE6()), location.getId(), stopID, zoneID);

    }
}
