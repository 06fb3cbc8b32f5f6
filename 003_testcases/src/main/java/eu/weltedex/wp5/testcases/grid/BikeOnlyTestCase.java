/*
 * Builds a fixed bike-only journey request together with the one plan expected in answer to it.
 * The constructor fills the inherited requirements, request, response and expected price, drawing
 * on TestCase's shared IDs, GPS points, grid nodes and effort constants. Eight atomic bike actions
 * chain node6 to node29 end to end. Their criteria are summed by hand into the single
 * IndividualJourneyLeg and again into the plan, so changing any hop means editing both totals to
 * match.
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
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PriceCriterion;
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

public class BikeOnlyTestCase extends TestCase {
	
	/**
	 * Departure is pinned to 11:00 on 16 Nov 2012, the same start as the plan's time(11,0). No
	 * zone is given, so Joda builds it in the JVM default zone.
	 */
	public final TimeWindow departureBikeOnly = new ExactTime( new DateTime(2012, 11, 16, 11, 0));
	/**
	 * Arrival bound of 14:00 on the same day; the expected plan finishes at 11:50, well before it.
	 */
	public final TimeWindow arrivalBikeOnly = new ExactTime( new DateTime(2012, 11, 16, 14, 0));

	public BikeOnlyTestCase() {
		// BIKE is the only allowed mode, so the expected plan has a single bike leg; the other
		// arguments are passed to JourneyRequirements as given.
		requirements = new JourneyRequirements(4, new BigDecimal(2000), createSet(IndividualModeOfTransport.BIKE), CriteriaPriorities.DEP);
		
		// The request runs from gps6 to gps29, matching the plan's first and last nodes, node6 and
		// node29.
		journeyRequest = new JourneyRequest(guid, userid, 
				gps6, gps29, 
				departureBikeOnly, arrivalBikeOnly, requirements, "BikeOnly");
		
		// Hops must join end to end: each action starts at the node and time where the previous
		// one ended, running from node6 at 11:00 to node29 at 11:50.
		List<IndividualAtomicTravelAction> atomicTravelActions = new ArrayList<>();
		
		// Standard hop: 1000 m in 5 minutes, so effort is BIKE_EFFORT_PER_SECOND times 300 s.
		// Emissions and price are zero.
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node6, node12, time(11,0), time(11,5)), 
				new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(5)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(300))), 
						new PriceCriterion(new BigDecimal(0)),
						null),
				null));

		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node12, node18, time(11,5), time(11,10)),
				new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(5)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(300))) , 
						new PriceCriterion(new BigDecimal(0)),
						null),
				null));
		
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node18, node24, time(11,10), time(11,15)),
						new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(5)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(300))) , 
						new PriceCriterion(new BigDecimal(0)),
						null),
				null));
		// Double-length hop: 2000 m in 10 minutes, so its effort uses 600 s instead of 300.
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node24, node31, time(11,15), time(11,25)),
				new Criteria(
						new DistanceCriterion(2000), 
						new DurationCriterion(Duration.standardMinutes(10)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(600))) , 
						new PriceCriterion(new BigDecimal(0)),
						null),
						null));
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node31, node32, time(11,25), time(11,30)),
				new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(5)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(300))) , 
						new PriceCriterion(new BigDecimal(0)),
						null),
						null));
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node32, node33, time(11,30), time(11,35)),
				new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(5)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(300))) , 
						new PriceCriterion(new BigDecimal(0)),
						null),
						null));

		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node33, node34, time(11,35), time(11,40)),
				new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(5)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(300))) , 
						new PriceCriterion(new BigDecimal(0)),
						null),
						null));
		// The last hop is also double length and reaches node29 at 11:50, the end time shared by
		// the leg and the plan.
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node34, node29, time(11,40), time(11,50)),
						new Criteria(
						new DistanceCriterion(2000), 
						new DurationCriterion(Duration.standardMinutes(10)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(600))) , 
						new PriceCriterion(new BigDecimal(0)),
						null),
						null));


		// Wildcard typing lets legs of any JourneyLeg subtype be added; this list holds only one.
		List<JourneyLeg<?, ?>> journeyLegs = new ArrayList<>();
		
		// Leg totals are the sums of the eight hops. Six hops of 1000 m plus two of 2000 m give
		// 10000 m. Six hops of 5 minutes plus two of 10 give 50 minutes. 6×300 + 2×300 gives 3000
		// s of effort.
		IndividualJourneyLeg journeyLegBikeOnly = new IndividualJourneyLeg(
				new JourneyProperties(node6, node29, time(11,0), time(11,50)),
					atomicTravelActions,
					new Criteria(
							new DistanceCriterion(10000), 
							new DurationCriterion(Duration.standardMinutes(50)), 
							new EmissionsCriterion(new BigDecimal(0)),
							new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(3000))),
							new PriceCriterion(new BigDecimal(0)),
							null),
						IndividualModeOfTransport.BIKE,
					new VehicleID("Bike_1256"),
					ResourceStatus.RESOURCING_NEEDED,
					guid);
		
		journeyLegs.add(journeyLegBikeOnly);
		
		// With only one leg, the plan repeats the leg's span and criteria exactly.
		JourneyPlan journeyPlan = new JourneyPlan(guid, 1, 
				new JourneyProperties(node6, node29, time(11,0), time(11,50)),
						journeyLegs,
						new Criteria(
								new DistanceCriterion(10000), 
								new DurationCriterion(Duration.standardMinutes(50)), 
								new EmissionsCriterion(new BigDecimal(0)),
								new PhysicalEffortCriterion(BIKE_EFFORT_PER_SECOND.multiply(new BigDecimal(3000))) , 
								new PriceCriterion(new BigDecimal(0)),
								null));

		// The response refers to the request through its ID and carries this plan as its only
		// entry.
		journeyResponse = new JourneyResponse(journeyRequest.getRequestID(), Arrays.asList(journeyPlan));

		// Expected price is zero, which agrees with every zero PriceCriterion above.
		expectedPrice = new BigDecimal(0.0);
	}
}
