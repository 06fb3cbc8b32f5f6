/*
 * Builds one fixed request from gps7 to gps29, limited to underground, tram and walking, together
 * with the single journey plan expected back for it. The constructor fills the inherited
 * requirements, journeyRequest, journeyResponse and expectedPrice in that order, because the
 * request takes the requirements and the response reads the request's ID. Legs go into one list in
 * travel order, starting with a walk, then an underground ride, then a tram ride and a closing
 * walk. Each leg is built from its atomic actions plus criteria that restate their totals. The
 * plan's criteria are sums over the legs.
 */
package eu.weltedex.wp5.testcases.grid;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.journeyplandatamodel.TimeWindow;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.identificators.ServiceID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.PTAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.EmissionsCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PhysicalEffortCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PriceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Public transport only with some Walking at certain points.
 */
public class MetroTramsWalkTestCase extends TestCase {

    public final TimeWindow departureMetroTramsWalk = new ExactTime(new DateTime(2013, 1, 18, 8, 2));
    /**
     * Left null, so the request built below gets only a departure window.
     */
    public final TimeWindow arrivalMetroTramsWalk = null;

    public MetroTramsWalkTestCase() {
        // Must be assigned before journeyRequest, which is handed this object.
        requirements = new JourneyRequirements(
                1, 
                new BigDecimal(3000),
                createSet(PTModeOfTransport.UNDERGROUND, PTModeOfTransport.TRAM, WalkModeOfTransport.WALK),
                CriteriaPriorities.DEP);

        // The response at the end reads this request's ID, so the request has to exist first.
        journeyRequest = new JourneyRequest(guid, userid, gps7, gps29, departureMetroTramsWalk, arrivalMetroTramsWalk, requirements, "MetroTramsWalk");
        List<JourneyLeg<?,?>> journeyLegs = new ArrayList<JourneyLeg<?,?>>();
        
        List<IndividualAtomicTravelAction> atomicTravelActions = new ArrayList<>();
        // The single walking step from node 6 to node 7 lasts 15 minutes, which is 900 seconds, so
        // its effort is WALK_EFFORT_PER_SECOND times 900.
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node6, node7, time(7,50), time(8, 5)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardMinutes(15)),
                    new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(900))), new PriceCriterion(new BigDecimal(0)), null), null));
        // With only one action in the leg, the leg's criteria repeat that action's values
        // unchanged.
        JourneyLeg<?,?> journeyLegWalkOnly = new WalkJourneyLeg(new JourneyProperties(node6, node7, time(7, 50), time(8, 5)),
                atomicTravelActions,
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardMinutes(15)),
                    new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(900))), new PriceCriterion(new BigDecimal(0)), null));
        journeyLegs.add(journeyLegWalkOnly);

        List<PTAtomicTravelAction> ptAtomicTravelActions = new ArrayList<>();
        // Both stops are new StopNode objects placed at the grid nodes' coordinates, each with its
        // number as a label and as an int. Emissions of 173.2050808 are one tenth of the
        // 1732.050808 distance. Effort is ZERO_EFFORT_PER_SECOND used as it stands, and price and
        // the last criterion are null.
        ptAtomicTravelActions.add(new PTAtomicTravelAction(new JourneyProperties(new StopNode(node7.getCoordinates(), "7", "Zone_West", 7), new StopNode(node15.getCoordinates(), "15", "Zone_West", 15), time(8,  5), time(8,  8)),
                new Criteria(new DistanceCriterion(new BigDecimal(1732.050808)), new DurationCriterion( Duration.standardMinutes(3)),
                    new EmissionsCriterion(new BigDecimal(173.2050808)), new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), null, null), null));
        
        // The underground leg starts at 8:05, the minute the first walk ends, and carries its mode
        // and service ID on top of the usual leg data.
        JourneyLeg<?,?> ptJourneyLeg = new PTJourneyLeg(new JourneyProperties(new StopNode(node7.getCoordinates(), "7", "Zone_West", 7), new StopNode(node15.getCoordinates(), "15", "Zone_West", 15), time(8,  5), time(8,  8)),
                ptAtomicTravelActions,
                new Criteria(new DistanceCriterion(new BigDecimal(1732.050808)), new DurationCriterion( Duration.standardMinutes(3)),
                    new EmissionsCriterion(new BigDecimal(173.2050808)), new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), null, null),
                PTModeOfTransport.UNDERGROUND, new ServiceID("Vehicle_Trip_3"));
        journeyLegs.add(ptJourneyLeg);
        
        journeyLegWalkOnly = new WalkJourneyLeg(new JourneyProperties(node6, node7, time(7, 50), time(8, 5)),
                atomicTravelActions,
                new Criteria(new DistanceCriterion(0), new DurationCriterion(Duration.standardMinutes(0)),
                    new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(BigDecimal.valueOf(0)), new PriceCriterion(new BigDecimal(0)), null));
        journeyLegs.add(journeyLegWalkOnly);

        ptAtomicTravelActions = new ArrayList<>();
        // The tram leaves stop 15 at 8:10, two minutes after the underground arrives there at
        // 8:08. That wait still counts toward the plan's duration. This ride is where the trip
        // crosses from Zone_West into Zone_East.
        ptAtomicTravelActions.add(new PTAtomicTravelAction(new JourneyProperties(new StopNode(node15.getCoordinates(), "15", "Zone_West", 15), new StopNode(node22.getCoordinates(), "22", "Zone_East", 22), time(8, 10), time(8, 12)),
                new Criteria(new DistanceCriterion(new BigDecimal(1414.213562)), new DurationCriterion( Duration.standardMinutes(2)),
                    new EmissionsCriterion(new BigDecimal(141.4213562)), new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), null, null), null));
        
        ptJourneyLeg = new PTJourneyLeg(new JourneyProperties(new StopNode(node15.getCoordinates(), "15", "Zone_West", 15), new StopNode(node22.getCoordinates(), "22", "Zone_East", 22), time(8, 10), time(8, 12)),
                ptAtomicTravelActions,
                new Criteria(new DistanceCriterion(new BigDecimal(1414.213562)), new DurationCriterion( Duration.standardMinutes(2)),
                    new EmissionsCriterion(new BigDecimal(141.4213562)), new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), null, null),
                PTModeOfTransport.TRAM, new ServiceID("Vehicle_Trip_13"));
        journeyLegs.add(ptJourneyLeg);

        // A new list is made rather than clearing the old one, so the two actions added next never
        // enter the list already handed to the earlier walk legs.
        atomicTravelActions = new ArrayList<>();
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node22, node28, time(8, 12), time(8, 27)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardMinutes(15)),
                    new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(900))), new PriceCriterion(new BigDecimal(0)), null), null));
        // The second step starts at node 28 at 8:27, exactly where and when the first one ends, so
        // the two chain into one continuous walk.
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node28, node29, time(8, 27), time(8, 42)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardMinutes(15)),
                    new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(900))), new PriceCriterion(new BigDecimal(0)), null), null));

        // The leg's totals are twice one step: 2 × 1000 = 2000 distance, 2 × 15 = 30 minutes, and
        // effort for 2 × 900 = 1800 seconds. The leg spans node 22 at 8:12 to node 29 at 8:42.
        journeyLegWalkOnly = new WalkJourneyLeg(new JourneyProperties(node22, node29, time(8, 12), time(8, 42)),
                atomicTravelActions,
                new Criteria(new DistanceCriterion(2000), new DurationCriterion(Duration.standardMinutes(30)),
                    new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(1800))), new PriceCriterion(new BigDecimal(0)), null));
        journeyLegs.add(journeyLegWalkOnly);

        // Totals summed over the legs: distance 1000 + 1732.050808 + 1414.213562 + 2000 =
        // 6146.26437, and emissions 173.2050808 + 141.4213562 = 314.626437. Walk effort covers 900
        // + 1800 = 2700 seconds. Duration runs from 7:50 to 8:42, which is 52 minutes: 15 + 3 + 2
        // + 30 minutes of travel plus the 2-minute wait at stop 15.
        JourneyPlan journeyPlan = new JourneyPlan(guid, 1, new JourneyProperties(node6, node29, time(7, 50), time(8, 42)),
                journeyLegs, 
                new Criteria(new DistanceCriterion(new BigDecimal(6146.26437)), new DurationCriterion(Duration.standardMinutes(52)),
                    new EmissionsCriterion(new BigDecimal(314.626437)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(2700))), null, null));

        // Arrays.asList wraps the one plan in a fixed-size list.
        journeyResponse = new JourneyResponse(journeyRequest.getRequestID(), Arrays.asList(journeyPlan));

        // The price the test expects is set on its own here, since the plan-level criteria leave
        // price null.
        expectedPrice = new BigDecimal(4);
    }
}
