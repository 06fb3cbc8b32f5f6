/*
 * Builds a fixed taxi-only request from gps6 to gps29 and the single plan expected back for it:
 * one taxi leg driving ten consecutive steps from node 6 to node 29. The constructor fills the
 * inherited requirements, journeyRequest, journeyResponse and expectedPrice in that order, because
 * the request takes the requirements and the response reads the request's ID. Each atomic action
 * starts at the node and time where the previous one ended, and the leg and plan criteria are sums
 * over the ten actions.
 */
package eu.weltedex.wp5.testcases.grid;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.TimeWindow;
import eu.weltedex.wp5.journeyplandatamodel.identificators.VehicleID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.EmissionsCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PhysicalEffortCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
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
 * Test case with journey that uses Taxi only.
 */
public class TaxiOnlyTestCase extends TestCase {

    public final TimeWindow departureTaxiOnly = new ExactTime(new DateTime(2012, 11, 16, 13, 0));
    /**
     * The window closes at 16:00, and the planned arrival at 13:10:54 falls well inside it.
     */
    public final TimeWindow arrivalTaxiOnly = new ExactTime(new DateTime(2012, 11, 16, 16, 0));

    public TaxiOnlyTestCase() {
        // Must be assigned before journeyRequest, which is handed this object.
        requirements = new JourneyRequirements(
                4,
                new BigDecimal(400),
                createSet(IndividualModeOfTransport.TAXI),
                CriteriaPriorities.DEP);
        
        journeyRequest = new JourneyRequest(guid, userid, gps6, gps29, departureTaxiOnly, arrivalTaxiOnly, requirements, "TaxiOnly");
        // Each action covers 1000 distance with 200 emissions and zero effort, and its duration is
        // 72, 45 or 60 seconds. Price and the last criterion stay null.
        List<IndividualAtomicTravelAction> atomicTravelActions = new ArrayList<>();
        // Each end time is the start plus the duration: 13:00 plus 72 seconds gives 13:01:12, the
        // start of the next action.
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node6, node0, time(13, 0), time(13, 1, 12)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(72)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        // A 45-second step: 13:01:12 plus 45 seconds gives 13:01:57.
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node0, node1, time(13, 1, 12), time(13, 1, 57)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(45)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node1, node2, time(13, 1, 57), time(13, 2, 42)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(45)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node2, node8, time(13, 2, 42), time(13, 3, 54)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(72)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node8, node9, time(13, 3, 54), time(13, 5, 6)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(72)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node9, node10, time(13, 5, 6), time(13, 6, 18)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(72)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node10, node16, time(13, 6, 18), time(13, 7, 30)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(72)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        // The only 60-second step: 13:07:30 plus 60 seconds gives 13:08:30.
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node16, node17, time(13, 7, 30), time(13, 8, 30)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(60)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node17, node23, time(13, 8, 30), time(13, 9, 42)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(72)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));
        // The last step reaches node 29 at 13:10:54, which must match the end time of both the leg
        // and the plan.
        atomicTravelActions.add(new IndividualAtomicTravelAction(new JourneyProperties(node23, node29, time(13, 9, 42), time(13, 10, 54)),
                new Criteria(new DistanceCriterion(1000), new DurationCriterion(Duration.standardSeconds(72)), new EmissionsCriterion(new BigDecimal(200)), new PhysicalEffortCriterion(new BigDecimal(0)), null, null), null));

        // Holds just the one taxi leg, since the whole trip uses a single vehicle.
        List<JourneyLeg<?,?>> journeyLegs = new ArrayList<JourneyLeg<?,?>>();

        // Leg totals over the ten actions: distance 10 × 1000 = 10000, emissions 10 × 200 = 2000,
        // and duration 7 × 72 + 2 × 45 + 60 = 654 seconds, which is 10 minutes 54 seconds. The leg
        // also carries the taxi mode, a vehicle ID, a resource status and the request's guid.
        JourneyLeg<?,?> journeyLegTaxiOnly = new IndividualJourneyLeg(new JourneyProperties(node6, node29, time(13, 0), time(13, 10, 54)),
                atomicTravelActions,
                new Criteria(new DistanceCriterion(10000), new DurationCriterion(Duration.standardSeconds(654)), new EmissionsCriterion(new BigDecimal(2000)), new PhysicalEffortCriterion(BigDecimal.valueOf(0)), null, null), 
                IndividualModeOfTransport.TAXI, new VehicleID("Taxi_15656"), 
                ResourceStatus.RESOURCING_NEEDED, guid);
        journeyLegs.add(journeyLegTaxiOnly);

        // With a single leg, the plan's criteria equal that leg's criteria value for value.
        JourneyPlan journeyPlan = new JourneyPlan(guid, 1, new JourneyProperties(node6, node29, time(13, 0), time(13, 10, 54)),
                                                      journeyLegs,
                                                      new Criteria(new DistanceCriterion(10000), new DurationCriterion( Duration.standardSeconds(654)), new EmissionsCriterion(new BigDecimal(2000)), new PhysicalEffortCriterion(BigDecimal.valueOf(0)), null, null));
             
        // Arrays.asList wraps the one plan in a fixed-size list, tied to the request through its
        // ID.
        journeyResponse = new JourneyResponse(journeyRequest.getRequestID(), Arrays.asList(journeyPlan));

        // The price the test expects is given directly, since every criteria object here leaves
        // price null.
        expectedPrice = new BigDecimal("20");
    }
}
