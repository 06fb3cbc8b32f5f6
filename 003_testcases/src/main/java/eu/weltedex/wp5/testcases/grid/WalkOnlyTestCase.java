/*
 * Builds a walk-only request from gps6 to gps29 between 10:00 and 13:00, together with the single
 * journey plan it should produce. The constructor works bottom-up: eight walking steps between
 * neighbouring grid nodes, one WalkJourneyLeg wrapping them, one JourneyPlan holding that leg, and
 * a response keyed by the request's id. Each level's criteria equal the sum of the level below.
 * Eight steps of 1000 and 15 minutes give 8000 and 120 minutes, with no emissions and zero price
 * throughout.
 */
package eu.weltedex.wp5.testcases.grid;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.TimeWindow;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.EmissionsCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PhysicalEffortCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PriceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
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
 * Walk across the grid from node 6 to node 29.
 *
 */
public class WalkOnlyTestCase extends TestCase {

    /**
     * The window closes at 13:00, an hour after the expected arrival at 12:00, so the plan fits
     * inside it.
     */
    public final TimeWindow departureWalkOnly = new ExactTime(new DateTime(2012, 11, 16, 10, 0));
    public final TimeWindow arrivalWalkOnly = new ExactTime(new DateTime(2012, 11, 16, 13, 0));


    public WalkOnlyTestCase() {

        requirements = new JourneyRequirements(
                4,
                new BigDecimal(12000),
                createSet(WalkModeOfTransport.WALK),
                CriteriaPriorities.DEP
        );

        // gps6 and gps29 coincide with node6 and node29, which are the plan's first and last
        // nodes.
        journeyRequest = new JourneyRequest(guid, userid, gps6, gps29, departureWalkOnly, arrivalWalkOnly, requirements, "WalkOnly");

        // Atomic actions
        List<IndividualAtomicTravelAction> atomicTravelActions = new ArrayList<IndividualAtomicTravelAction>();

        // The route is a staircase: 6→7→13→14→15→21→22→28→29. With row-major ids, +1 moves one
        // column east and +6 moves one row south, giving five east steps and three south steps.
        // Each step ends at the time the next one starts, so the steps cover 10:00 to 12:00 with
        // no gaps.
        atomicTravelActions.add(new IndividualAtomicTravelAction(
                new JourneyProperties(node6,node7,time(10,0),time(10,15)),
                new Criteria(new DistanceCriterion(1000),new DurationCriterion(Duration.standardMinutes(15L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 15))), new PriceCriterion(new BigDecimal(0)), null),
                null
        ));

        // First southward step: 7 to 13 is +6, the same column one row down.
        atomicTravelActions.add(new IndividualAtomicTravelAction(
                new JourneyProperties(node7,node13,time(10,15),time(10,30)),
                new Criteria(new DistanceCriterion(1000),new DurationCriterion(Duration.standardMinutes(15L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 15))), new PriceCriterion(new BigDecimal(0)), null),
                null
        ));

        // Every step repeats the same criteria: distance 1000, 15 minutes, zero emissions, zero
        // price, and effort 900 seconds × WALK_EFFORT_PER_SECOND ≈ 250. Changing a step's duration
        // means changing both the DurationCriterion and the 60 * 15 multiplier, then the leg and
        // plan totals.
        atomicTravelActions.add(new IndividualAtomicTravelAction(
                new JourneyProperties(node13,node14,time(10,30),time(10,45)),
                new Criteria(new DistanceCriterion(1000),new DurationCriterion(Duration.standardMinutes(15L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 15))), new PriceCriterion(new BigDecimal(0)), null),
                null
        ));

        // This step crosses the hour, ending at time(11,0) rather than minute 60, which Joda would
        // reject.
        atomicTravelActions.add(new IndividualAtomicTravelAction(
                new JourneyProperties(node14,node15,time(10,45),time(11,0)),
                new Criteria(new DistanceCriterion(1000),new DurationCriterion(Duration.standardMinutes(15L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 15))), new PriceCriterion(new BigDecimal(0)), null),
                null
        ));

        // Second southward step: 15 to 21 stays in column 3 and moves from row 2 to row 3.
        atomicTravelActions.add(new IndividualAtomicTravelAction(
                new JourneyProperties(node15,node21,time(11,0),time(11,15)),
                new Criteria(new DistanceCriterion(1000),new DurationCriterion(Duration.standardMinutes(15L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 15))), new PriceCriterion(new BigDecimal(0)), null),
                null
        ));

        atomicTravelActions.add(new IndividualAtomicTravelAction(
                new JourneyProperties(node21,node22,time(11,15),time(11,30)),
                new Criteria(new DistanceCriterion(1000),new DurationCriterion(Duration.standardMinutes(15L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 15))), new PriceCriterion(new BigDecimal(0)), null),
                null
        ));

        // Third southward step: 22 to 28 reaches row 4, and the next step moves one column east
        // onto the destination node.
        atomicTravelActions.add(new IndividualAtomicTravelAction(
                new JourneyProperties(node22,node28,time(11,30),time(11,45)),
                new Criteria(new DistanceCriterion(1000),new DurationCriterion(Duration.standardMinutes(15L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 15))), new PriceCriterion(new BigDecimal(0)), null),
                null
        ));

        // The last step ends at 12:00, matching the arrival time of the leg and the plan built
        // below.
        atomicTravelActions.add(new IndividualAtomicTravelAction(
                new JourneyProperties(node28,node29,time(11,45),time(12,0)),
                new Criteria(new DistanceCriterion(1000),new DurationCriterion(Duration.standardMinutes(15L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 15))), new PriceCriterion(new BigDecimal(0)), null),
                null
        ));

        // The wildcard type lets the list hold any kind of leg, though this plan holds only one.
        List<JourneyLeg<?,?>> journeyLegs = new ArrayList<JourneyLeg<?,?>>();

        // The leg spans node6 to node29 from 10:00 to 12:00, the first start and last end of the
        // steps. Its criteria are the step totals: 8 × 1000 = 8000 distance, 8 × 15 = 120 minutes,
        // and effort 7200 × rate ≈ 2000, the same as 8 × 250.
        JourneyLeg<?,?> journeyLegWalkOnly = new WalkJourneyLeg(
                new JourneyProperties(node6,node29,time(10,0),time(12,0)),
                atomicTravelActions,
                new Criteria(new DistanceCriterion(8000),new DurationCriterion(Duration.standardMinutes(120L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 120))), new PriceCriterion(new BigDecimal(0)), null)
        );
        journeyLegs.add(journeyLegWalkOnly);

        // With only one leg, the plan repeats that leg's span and criteria exactly. It reuses the
        // instance guid that the request also received.
        JourneyPlan journeyPlan = new JourneyPlan(
                guid,
                1,
                new JourneyProperties(node6,node29,time(10,0),time(12,0)),
                journeyLegs,
                new Criteria(new DistanceCriterion(8000),new DurationCriterion(Duration.standardMinutes(120L)),new EmissionsCriterion(new BigDecimal(0)), new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(60 * 120))), new PriceCriterion(new BigDecimal(0)), null)
        );

        // Arrays.asList returns a fixed-size list, so adding a plan to this response's list would
        // throw UnsupportedOperationException. The bike-share case uses an ArrayList instead.
        journeyResponse = new JourneyResponse(journeyRequest.getRequestID(), Arrays.asList(journeyPlan));

        // Zero, matching the PriceCriterion of every step, the leg and the plan.
        expectedPrice = new BigDecimal(0.0);
    }
}
