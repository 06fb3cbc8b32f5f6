/*
 * Converts one directions route into a JourneyPlan. Only the first leg of the route is read, and
 * the route's mode decides what happens next. Driving, cycling and walking each become one leg
 * spanning the whole trip. Any other mode expands the leg's steps into walk, taxi or public
 * transport legs. The private builders share one pattern: they wrap origin, destination, duration
 * and distance into Criteria and leave the remaining criteria null. The plan's id is the ordinal
 * of the template mapped from the route mode, and its overall criteria come from the first leg's
 * totals.
 */
package eu.weltedex.wp5.planner.directionsapi;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.journeyplandatamodel.identificators.ServiceID;
import eu.weltedex.wp5.journeyplandatamodel.identificators.VehicleID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPILeg;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIMode;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIRoute;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIStep;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class GoogleDirectionsAPIImporter {

    private static final Logger log = Logger.getLogger(GoogleDirectionsAPIImporter.class.getName());

    /**
     * Builds a leg for an individual mode with null departure and arrival times, the fixed vehicle
     * id "--" and a status of RESOURCING_NEEDED. Both Integer arguments are unboxed, so neither
     * may be null.
     */
    private static IndividualJourneyLeg getIndividualJourneyLeg(Integer durationInSeconds, Integer distanceInMetres, IndividualModeOfTransport individualModeOfTransport, MapNode origin, MapNode destination) {
        JourneyProperties<MapNode> journeyProperties = new JourneyProperties<MapNode>(origin, destination, null, null);
        Duration duration = Duration.standardSeconds(durationInSeconds);
        DurationCriterion durationCriterion = new DurationCriterion(duration);
        DistanceCriterion distanceCriterion = new DistanceCriterion(new BigDecimal(distanceInMetres));
        Criteria criteria = new Criteria(distanceCriterion, durationCriterion, null, null, null, null);
        return new IndividualJourneyLeg(journeyProperties, new ArrayList<>(), criteria, individualModeOfTransport, new VehicleID("--"), ResourceStatus.RESOURCING_NEEDED, null);
    }

    /**
     * Same pattern as the individual leg builder, but with no mode, vehicle or resource status;
     * walk legs also carry no departure or arrival times.
     */
    private static WalkJourneyLeg getWalkJourneyLeg(Integer durationInSeconds, Integer distanceInMetres, MapNode origin, MapNode destination) {
        JourneyProperties<MapNode> journeyProperties = new JourneyProperties<MapNode>(origin, destination, null, null);
        Duration duration = Duration.standardSeconds(durationInSeconds);
        DurationCriterion durationCriterion = new DurationCriterion(duration);
        DistanceCriterion distanceCriterion = new DistanceCriterion(new BigDecimal(distanceInMetres));
        Criteria criteria = new Criteria(distanceCriterion, durationCriterion, null, null, null, null);
        return new WalkJourneyLeg(journeyProperties, new ArrayList<>(), criteria);
    }

    /**
     * Unlike the other builders, this gives the leg exact departure and arrival times and connects
     * StopNodes rather than MapNodes. The times are built from epoch milliseconds as DateTime
     * values in the default time zone.
     */
    private static PTJourneyLeg getPTJourneyLeg(Integer durationInSeconds, Integer distanceInMetres, StopNode origin, StopNode destination, PTModeOfTransport ptModeOfTransport, long departureMillis, long arrivalMillis) {
        ExactTime departure = new ExactTime(new DateTime(departureMillis));
        ExactTime arrival = new ExactTime(new DateTime(arrivalMillis));
        JourneyProperties<StopNode> journeyProperties = new JourneyProperties<StopNode>(origin, destination, departure, arrival);
        Duration duration = Duration.standardSeconds(durationInSeconds);
        DurationCriterion durationCriterion = new DurationCriterion(duration);
        DistanceCriterion distanceCriterion = new DistanceCriterion(new BigDecimal(distanceInMetres));
        Criteria criteria = new Criteria(distanceCriterion, durationCriterion, null, null, null, null);
        return new PTJourneyLeg(journeyProperties, new ArrayList<>(), criteria, ptModeOfTransport, new ServiceID("--"));
    }

    /**
     * Maps a vehicle type string to a transport mode. Several rail kinds collapse to TRAIN and
     * both bus kinds to BUS. The map is rebuilt on every call.
     */
    private static PTModeOfTransport getPTModeOfTransport(String vehicleType) {
        Map<String, PTModeOfTransport> vehicleMap = new HashMap<String, PTModeOfTransport>();
        vehicleMap.put("SUBWAY", PTModeOfTransport.UNDERGROUND);
        vehicleMap.put("TROLLEYBUS", PTModeOfTransport.TROLLEYBUS);
        vehicleMap.put("BUS", PTModeOfTransport.BUS);
        vehicleMap.put("INTERCITY_BUS", PTModeOfTransport.BUS);
        vehicleMap.put("TRAM", PTModeOfTransport.TRAM);
        vehicleMap.put("RAIL", PTModeOfTransport.TRAIN);
        vehicleMap.put("METRO_RAIL", PTModeOfTransport.TRAIN);
        vehicleMap.put("HEAVY_RAIL", PTModeOfTransport.TRAIN);
        vehicleMap.put("COMMUTER_TRAIN", PTModeOfTransport.TRAIN);
        vehicleMap.put("HIGH_SPEED_TRAIN", PTModeOfTransport.TRAIN);
        vehicleMap.put("FERRY", PTModeOfTransport.FERRY);

        // Unmatched types fall back to OTHER, including differently cased strings such as "bus"
        // and a null type.
        PTModeOfTransport mode = PTModeOfTransport.OTHER;

        if (vehicleMap.containsKey(vehicleType)) {
            mode = vehicleMap.get(vehicleType);
        }
        return mode;
    }

    /**
     * A divider of 1 leaves cycling durations unchanged.
     */
    public static JourneyPlan importGoogleDirectionsAPIRoute(DirectionsAPIRoute route) {
        return importGoogleDirectionsAPIRoute(route, 1);
    }

    public static JourneyPlan importGoogleDirectionsAPIRoute(DirectionsAPIRoute route, Integer bikeJourneyDurationDivider) {
        List<JourneyLeg<?, ?>> journeyLegs = new ArrayList<JourneyLeg<?, ?>>();
        // Only the first leg is read; any further legs of the route are ignored.
        DirectionsAPILeg directionsAPILeg = route.getLegs().get(0);

        // Plan totals default to the first leg's duration and distance; only the cycling branch
        // replaces the duration.
        DurationCriterion duration = new DurationCriterion(Duration.standardSeconds(directionsAPILeg.getDurationInSeconds()));
        DistanceCriterion distance = new DistanceCriterion(directionsAPILeg.getDistanceInMetres());

        // TRANSIT, like any mode not named below, falls to the default branch, which expands the
        // steps.
        switch (route.getModeOfTransport()) {
            case DRIVING:
                journeyLegs.add(getIndividualJourneyLeg(directionsAPILeg.getDurationInSeconds(), directionsAPILeg.getDistanceInMetres(), IndividualModeOfTransport.TAXI, directionsAPILeg.getStartLocation().getLocationAsMapNode(), directionsAPILeg.getEndLocation().getLocationAsMapNode()));
                break;
            case BICYCLING:
                // Integer division truncates: a 1000 s ride with a divider of 3 becomes 333 s. A
                // divider of 0 throws ArithmeticException.
                journeyLegs.add(getIndividualJourneyLeg(directionsAPILeg.getDurationInSeconds() / bikeJourneyDurationDivider, directionsAPILeg.getDistanceInMetres(), IndividualModeOfTransport.BIKE, directionsAPILeg.getStartLocation().getLocationAsMapNode(), directionsAPILeg.getEndLocation().getLocationAsMapNode()));
                // The plan total is divided the same way, so it matches the single bike leg.
                duration = new DurationCriterion(Duration.standardSeconds(directionsAPILeg.getDurationInSeconds() / bikeJourneyDurationDivider));
                break;
            case WALKING:
                journeyLegs.add(getWalkJourneyLeg(directionsAPILeg.getDurationInSeconds(), directionsAPILeg.getDistanceInMetres(), directionsAPILeg.getStartLocation().getLocationAsMapNode(), directionsAPILeg.getEndLocation().getLocationAsMapNode()));
                break;
            default:
                // Each step becomes one leg, in step order. Mode strings are compared exactly, so
                // any step that is not WALKING or DRIVING is treated as public transport.
                for (DirectionsAPIStep step : directionsAPILeg.getSteps()) {
                    if (step.getModeOfTransport().equals("WALKING"))
                        journeyLegs.add(getWalkJourneyLeg(step.getDurationInSeconds(), step.getDistanceInMetres(), step.getStartLocation().getLocationAsMapNode(), step.getEndLocation().getLocationAsMapNode()));
                    else if (step.getModeOfTransport().equals("DRIVING"))
                        journeyLegs.add(getIndividualJourneyLeg(step.getDurationInSeconds(), step.getDistanceInMetres(), IndividualModeOfTransport.TAXI, step.getStartLocation().getLocationAsMapNode(), step.getEndLocation().getLocationAsMapNode()));
                    else {
                        // Public transport legs use the step's stop locations, its vehicle type
                        // mapped through getPTModeOfTransport, and its departure and arrival
                        // milliseconds.
                        journeyLegs.add(getPTJourneyLeg(step.getDurationInSeconds(), step.getDistanceInMetres(), step.getStartLocation().getLocationAsStop(), step.getEndLocation().getLocationAsStop(), getPTModeOfTransport(step.getVehicle()), step.getDepartureTimeMillis(), step.getArrivalTimeMillis()));
                    }
                }
                break;
        }

        // Template for each route mode; this map is also rebuilt on every call.
        Map<DirectionsAPIMode, JourneyPlanTemplate> mapping = new HashMap<DirectionsAPIMode, JourneyPlanTemplate>();
        mapping.put(DirectionsAPIMode.WALKING, JourneyPlanTemplate.WALK_ONLY);
        mapping.put(DirectionsAPIMode.BICYCLING, JourneyPlanTemplate.BIKE_ONLY);
        mapping.put(DirectionsAPIMode.DRIVING, JourneyPlanTemplate.CAR_ONLY);
        mapping.put(DirectionsAPIMode.TRANSIT, JourneyPlanTemplate.WALK_PT);

        // The plan id is the enum ordinal of the template, so reordering the JourneyPlanTemplate
        // constants changes the ids. For example, a walking route gets the ordinal of WALK_ONLY.
        int planId = mapping.get(route.getModeOfTransport()).ordinal();
        // The first and third constructor arguments are passed as null. The plan's criteria carry
        // only the distance and duration computed above.
        return new JourneyPlan(null, planId, null, journeyLegs, new Criteria(distance, duration, null, null, null, null));
    }
}
