/*
 * Maps journey requests between the domain model and their JAXB form in both directions, using two
 * static methods. Going out, each endpoint is rebuilt as a MapNode from its E6 coordinates,
 * allowed modes are converted one by one, and an empty address is sent as null. Coming back, a
 * null address becomes an empty string and each node gets the ID -1L. A round trip therefore keeps
 * coordinates and addresses but loses node IDs.
 */
package eu.weltedex.wp5.journeyplandatamodel.transformers;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.xml.JourneyRequestXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.xml.JourneyRequirementsXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.ModeOfTransportXML;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class JourneyRequestXMLTransformer {

    public static JourneyRequestXML transformToJourneyRequestXML(JourneyRequest journeyRequest){

        // An address exists only when the endpoint is a MapNode with a non-null description; any
        // other Location, or a null description, gives the empty string.
        String originAddress = (journeyRequest.getOrigin() instanceof MapNode)?
                (((MapNode) journeyRequest.getOrigin()).getDescription() == null?"":((MapNode)journeyRequest.getOrigin()).getDescription()):"";
        String destinationAddress = (journeyRequest.getDestination() instanceof MapNode)?
                (((MapNode) journeyRequest.getDestination()).getDescription() == null?"":((MapNode)journeyRequest.getDestination()).getDescription()):"";

        // Copies only the E6 latitude, the E6 longitude and the ID from the original endpoint,
        // paired with the address found above.
        MapNode origin = new MapNode(new GPSLocation(journeyRequest.getOrigin().getLatitudeE6(), journeyRequest.getOrigin().getLongitudeE6()), originAddress, journeyRequest.getOrigin().getId());
        MapNode destination = new MapNode(new GPSLocation(journeyRequest.getDestination().getLatitudeE6(), journeyRequest.getDestination().getLongitudeE6()), destinationAddress, journeyRequest.getDestination().getId());



        JourneyRequirements requirements = journeyRequest.getRequirements();

        Set<ModeOfTransportXML> modes = new HashSet<>();

        // A null set of allowed modes yields an empty set rather than null.
        if(requirements.getAllowedModesOfTransports() != null){
            for(ModeOfTransport modeOfTransport : requirements.getAllowedModesOfTransports()){
                modes.add(ModeOfTransportXMLTransformer.transformToModeOfTransportXML(modeOfTransport));
            }
        }

        JourneyRequirementsXML journeyRequirementsXML = new JourneyRequirementsXML(requirements.getMaxNumberOfInterchanges(), requirements.getMaxWalkingDistanceInMetres(), modes, requirements.getCriteriaPriorities(), requirements.getWalkingSpeedInKmph(),requirements.getBicyclingSpeedInKmph());

        // Empty addresses are sent as null. The departure's window start is cast to DateTime,
        // which throws ClassCastException if it is of another type.
        return new JourneyRequestXML(journeyRequest.getRequestID().getUuid(), journeyRequest.getUserID().getUuid(), origin.getCoordinates(), origin.getDescription().length()>0?origin.getDescription():null,destination.getCoordinates(),destination.getDescription().length()>0?destination.getDescription():null,(DateTime) journeyRequest.getDeparture().getWindowStart(),journeyRequirementsXML,journeyRequest.getName());
    }


    public static JourneyRequest transformToJourneyRequest(JourneyRequestXML journeyRequestXML){
        JourneyRequirementsXML requirementsXML = journeyRequestXML.requirements;
        Set<ModeOfTransport> modes = new HashSet<>();

        // As in the outgoing direction, a missing mode list becomes an empty set.
        if(requirementsXML.allowedModesOfTransportXML != null){
            for(ModeOfTransportXML modeOfTransportXML : requirementsXML.allowedModesOfTransportXML){
                modes.add(ModeOfTransportXMLTransformer.transformToModeOfTransport(modeOfTransportXML));
            }

        }

        JourneyRequirements journeyRequirements = new JourneyRequirements(requirementsXML.maxNumberOfInterchanges, requirementsXML.maxWalkingDistanceInMetres, modes, requirementsXML.criteriaPriorities, requirementsXML.walkingSpeedInKmph, requirementsXML.bicyclingSpeedInKmph);

        // Reverses the null-to-empty mapping. For example, an XML origin whose originAddress is
        // null becomes a MapNode with description "" and ID -1L. The departure becomes an
        // ExactTime, and the sixth argument is always null.
        return new JourneyRequest(new GUID(journeyRequestXML.requestID), new GUID(journeyRequestXML.userID), new MapNode(journeyRequestXML.origin,journeyRequestXML.originAddress==null?"":journeyRequestXML.originAddress, -1L), new MapNode(journeyRequestXML.destination,journeyRequestXML.destinationAddress==null?"":journeyRequestXML.destinationAddress, -1L), new ExactTime(journeyRequestXML.departureTime), null, journeyRequirements,journeyRequestXML.requestName);
    }
}
