/*
 * Builds the fixture for a car-only trip across the grid: a journey request from gps6 to gps29
 * that allows only CAR, plus the single journey plan expected in response. The plan is one
 * private-car leg made of ten consecutive steps from node6 to node29. Each step ends at the exact
 * node and time where the next one begins. The leg and plan carry totals equal to the sums of the
 * step criteria, and the response is keyed to the request's ID. The fields set here and the
 * helpers used (createSet, time, the node and gps values, guid, userid) are inherited from
 * TestCase.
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

public class CarOnlyTestCase extends TestCase {

    // Journey Data //
////////////////////////////////////////////////////////////////////////////////////////////////////
    public final TimeWindow departureCarOnly = new ExactTime(new DateTime(2012, 11, 16, 13, 0));
    /**
     * Both windows are exact times on the same day, three hours apart; the expected plan below
     * arrives at 13:10:54, well inside this span.
     */
    public final TimeWindow arrivalCarOnly = new ExactTime(new DateTime(2012, 11, 16, 16, 0));
    // <-----
////////////////////////////////////////////////////////////////////////////////////////////////////


    public CarOnlyTestCase() {
        // CAR is the only mode in the allowed set, which is why the expected plan has a single car
        // leg and no walking or transit legs.
        requirements = new JourneyRequirements(
            4, new BigDecimal(400),
            createSet(
                IndividualModeOfTransport.CAR),
            CriteriaPriorities.DEP
        );
        // The request has to exist before the response is built, because the response at the end
        // takes its ID from journeyRequest.getRequestID(); "CarOnly" is the label passed with it.
        journeyRequest = new JourneyRequest(
            guid, userid, gps6, gps29, departureCarOnly, arrivalCarOnly, requirements, "CarOnly");

        // Steps are appended in travel order, so the list order is the route order node6, 0, 1, 2,
        // 8, 9, 10, 16, 17, 23, 29.
        List<IndividualAtomicTravelAction> atomicTravelActions = new ArrayList<IndividualAtomicTravelAction>();

        // Each step has distance 1000, emissions 200 and zero physical effort, and its duration
        // criterion equals the gap between its start and end times; here 13:00:00 to 13:01:12 is
        // 72 s.
        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node6, node0, time(13, 0), time(13, 1, 12)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(72)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        // A 45 s step: 13:01:12 plus 45 s gives 13:01:57, which is also the start time of the next
        // step.
        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node0, node1, time(13, 1, 12), time(13, 1, 57)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(45)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node1, node2, time(13, 1, 57), time(13, 2, 42)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(45)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node2, node8, time(13, 2, 42), time(13, 3, 54)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(72)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node8, node9, time(13, 3, 54), time(13, 5, 6)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(72)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node9, node10, time(13, 5, 6), time(13, 6, 18)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(72)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node10, node16, time(13, 6, 18), time(13, 7, 30)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(72)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        // The only 60 s step: 13:07:30 plus 60 s gives 13:08:30.
        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node16, node17, time(13, 7, 30), time(13, 8, 30)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(60)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node17, node23, time(13, 8, 30), time(13, 9, 42)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(72)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        // The last step ends at node29 at 13:10:54, the same end node and time that the leg and
        // plan properties use below.
        atomicTravelActions.add(
            new IndividualAtomicTravelAction(
                new JourneyProperties(node23, node29, time(13, 9, 42), time(13, 10, 54)),
                new Criteria(
                    new DistanceCriterion(1000),
                    new DurationCriterion(Duration.standardSeconds(72)),
                    new EmissionsCriterion(new BigDecimal(200)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                null
            )
        );

        List<JourneyLeg<?, ?>> journeyLegs = new ArrayList<JourneyLeg<?, ?>>();

        // The leg totals are the sums over the ten steps: distance 10 × 1000 = 10000, emissions 10
        // × 200 = 2000, and duration 7 × 72 + 2 × 45 + 60 = 654 s, which is 13:00 to 13:10:54. If
        // a step changes, these totals and the plan's totals must change with it, or they no
        // longer match the steps.
        IndividualJourneyLeg journeyLegPrivateCarOnly =
            new IndividualJourneyLeg(
                new JourneyProperties(
                    node6, node29,
                    time(13, 0), time(13, 10, 54)
                ),
                atomicTravelActions,
                new Criteria(
                    new DistanceCriterion(10000),
                    new DurationCriterion(Duration.standardSeconds(654)),
                    new EmissionsCriterion(new BigDecimal(2000)),
                    new PhysicalEffortCriterion(new BigDecimal(0)),
                    null, null
                ),
                IndividualModeOfTransport.CAR,
                new VehicleID("Car_8953"),
                ResourceStatus.RESOURCING_NEEDED,
                guid
            );
        journeyLegs.add(journeyLegPrivateCarOnly);
        // The plan repeats the leg's properties and totals because it consists of that one leg
        // only.
        JourneyPlan journeyPlan = new JourneyPlan(
            guid,
            1,
            new JourneyProperties(node6, node29, time(13, 0), time(13, 10, 54)),
            journeyLegs,
            new Criteria(
                new DistanceCriterion(10000),
                new DurationCriterion(Duration.standardSeconds(654)),
                new EmissionsCriterion(new BigDecimal(2000)),
                new PhysicalEffortCriterion(new BigDecimal(0)),
                null, null
            )
        );
        // Arrays.asList gives a fixed-size list that holds exactly the one expected plan.
        journeyResponse = new JourneyResponse(journeyRequest.getRequestID(), Arrays.asList(journeyPlan));

        // Built from the string "4.3" so that the BigDecimal has exactly that value with scale 1,
        // which a double argument would not guarantee.
        expectedPrice = new BigDecimal("4.3");
    }
}
