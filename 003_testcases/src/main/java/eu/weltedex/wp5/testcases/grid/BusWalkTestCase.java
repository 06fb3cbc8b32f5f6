/*
 * Builds a fixed bus-and-walk journey request and the three-leg plan expected in answer to it. The
 * plan walks from node6 to node13, rides a bus through stops 13, 19, 20, 21, 27 and 28, then walks
 * from node28 to node29. The constructor sets the inherited requirements, request, response and
 * expected price, using TestCase's shared IDs, nodes and effort constants. Each leg's criteria,
 * and the plan's totals, are summed by hand from the atomic actions, so any change to a hop needs
 * matching edits further down.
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
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class BusWalkTestCase extends TestCase {
	
	/**
	 * Departure is an exact 07:20 on 18 Jan 2013, with the zone given explicitly as Europe/Prague.
	 */
	public final TimeWindow departureBusWalk = new ExactTime( new DateTime(2013, 1, 18, 7, 20, 0, DateTimeZone.forID("Europe/Prague")));
	/**
	 * The request is built with a null arrival window, so only a departure time is supplied.
	 */
	public final TimeWindow arrivalBusWalk = null;

	public BusWalkTestCase() {
		// BUS and WALK are the allowed modes, matching the leg types in the expected plan; the
		// other arguments are passed as given.
		requirements = new JourneyRequirements(1, new BigDecimal(5000), createSet(PTModeOfTransport.BUS, WalkModeOfTransport.WALK), CriteriaPriorities.DEP);
		
		journeyRequest = new JourneyRequest(guid, userid, 
				gps6, gps29, 
				departureBusWalk, arrivalBusWalk, requirements, "BusWalk");
		
		// Legs are added in travel order: walk, then bus, then walk.
		List<JourneyLeg<?,?>> journeyLegs = new ArrayList<>();
		List<IndividualAtomicTravelAction> atomicTravelActions = new ArrayList<>();
		// Each walking hop covers 1000 m in 15 minutes, so its effort is WALK_EFFORT_PER_SECOND
		// times 900 s. Emissions and price are zero.
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node6, node7, time(16, 30), time(16, 45)),
				new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(15)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(900))) , 
						new PriceCriterion(new BigDecimal(0)),
						null),
				null));
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node7, node13, time(16,45), time(17, 0)),
				new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(15)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(900))),
						new PriceCriterion(new BigDecimal(0)),
						null), 
				null));
		
		// The first walk totals its two hops: 2000 m, 30 minutes and 1800 s of effort, running
		// from 16:30 to 17:00.
		WalkJourneyLeg journeyLegWalkOnly = new WalkJourneyLeg(
				new JourneyProperties(node6, node13, time(16, 30), time(17, 0)),
					atomicTravelActions,
					new Criteria(
							new DistanceCriterion(2000), 
							new DurationCriterion(Duration.standardMinutes(30)), 
							new EmissionsCriterion(new BigDecimal(0)),
							new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(1800))) , 
							new PriceCriterion(new BigDecimal(0)),
							null));
		journeyLegs.add(journeyLegWalkOnly);
		
		// Bus hops run between StopNode values built from grid node coordinates. Each gets its
		// number as a string, zone Zone_West, and the same number as a long.
		List<PTAtomicTravelAction> ptAtomicTravelActions = new ArrayList<>();
		
		// Each bus hop covers 1000 m in one minute with 100 emissions, zero effort and a null
		// price criterion. The next hop starts a minute after this one ends, leaving a 1-minute
		// stop between hops.
		ptAtomicTravelActions.add(new PTAtomicTravelAction(
				new JourneyProperties(new StopNode(node13.getCoordinates(), "13", "Zone_West", 13L), new StopNode(node19.getCoordinates(), "19", "Zone_West", 19L), time(17, 5), time(17, 6)),
					new Criteria(
							new DistanceCriterion(new BigDecimal(1000)), 
							new DurationCriterion(Duration.standardMinutes(1)), 
							new EmissionsCriterion(new BigDecimal(100)),
							new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), 
							null,
							null),null));
		ptAtomicTravelActions.add(new PTAtomicTravelAction(
				new JourneyProperties(new StopNode(node19.getCoordinates(), "19", "Zone_West", 19L), new StopNode(node20.getCoordinates(), "20", "Zone_West", 20L), time(17, 7), time(17, 8)),
						new Criteria(
								new DistanceCriterion(new BigDecimal(1000)), 
								new DurationCriterion(Duration.standardMinutes(1)), 
								new EmissionsCriterion(new BigDecimal(100)),
								new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), 
								null,
								null),null));
		ptAtomicTravelActions.add(new PTAtomicTravelAction(
				new JourneyProperties(new StopNode(node20.getCoordinates(), "20", "Zone_West", 20L), new StopNode(node21.getCoordinates(), "21", "Zone_West", 21L), time(17, 9), time(17, 10)),
						new Criteria(
								new DistanceCriterion(new BigDecimal(1000)), 
								new DurationCriterion(Duration.standardMinutes(1)), 
								new EmissionsCriterion(new BigDecimal(100)),
								new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), 
								null,
								null),null));
		ptAtomicTravelActions.add(new PTAtomicTravelAction(
				new JourneyProperties(new StopNode(node21.getCoordinates(), "21", "Zone_West", 21L), new StopNode(node27.getCoordinates(), "27", "Zone_West", 27L), time(17, 11), time(17, 12)),
						new Criteria(
								new DistanceCriterion(new BigDecimal(1000)), 
								new DurationCriterion(Duration.standardMinutes(1)), 
								new EmissionsCriterion(new BigDecimal(100)),
								new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), 
								null,
								null),null));
		ptAtomicTravelActions.add(new PTAtomicTravelAction(
				new JourneyProperties(new StopNode(node27.getCoordinates(), "27", "Zone_West", 27L), new StopNode(node28.getCoordinates(), "28", "Zone_West", 28L), time(17, 13), time(17, 14)),
						new Criteria(
								new DistanceCriterion(new BigDecimal(1000)), 
								new DurationCriterion(Duration.standardMinutes(1)), 
								new EmissionsCriterion(new BigDecimal(100)),
								new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), 
								null,
								null),null));

		// Leg distance is 5 × 1000 = 5000 m and emissions are 5 × 100 = 500. Its 9 minutes, 17:05
		// to 17:14, count five 1-minute hops plus the four 1-minute stops between them.
		PTJourneyLeg ptJourneyLeg = new PTJourneyLeg(
				new JourneyProperties(new StopNode(node13.getCoordinates(), "13", "Zone_West", 13L), new StopNode(node28.getCoordinates(), "28", "Zone_West", 28L), time(17, 5), time(17, 14)), 
				ptAtomicTravelActions,
				new Criteria(
							new DistanceCriterion(new BigDecimal(5000)), 
							new DurationCriterion(Duration.standardMinutes(9)), 
							new EmissionsCriterion(new BigDecimal(500)),
							new PhysicalEffortCriterion(ZERO_EFFORT_PER_SECOND), 
							null,
							null),
				PTModeOfTransport.BUS,
				new ServiceID("Vehicle_Trip_24"));

		// The 17:00 to 17:05 wait at stop 13 lies between the first walk and the bus and belongs
		// to no leg. It still counts toward the plan's span: 30 + 5 + 9 + 15 = 59 minutes.
		journeyLegs.add(ptJourneyLeg);
		
		// A fresh list keeps the final walk's action out of the list already handed to the first
		// walk leg.
		atomicTravelActions = new ArrayList<>();

		// The final walk starts at node28 at 17:14, the moment the bus arrives, with no transfer
		// gap.
		atomicTravelActions.add(new IndividualAtomicTravelAction(
				new JourneyProperties(node28, node29, time(17,14), time(17,29)),
				new Criteria(
						new DistanceCriterion(1000), 
						new DurationCriterion(Duration.standardMinutes(15)), 
						new EmissionsCriterion(new BigDecimal(0)),
						new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(900))),
						new PriceCriterion(new BigDecimal(0)),
						null), 
				null));
		
		// Reusing the variable drops nothing, because the first walk leg is already stored in
		// journeyLegs.
		journeyLegWalkOnly = new WalkJourneyLeg(
				new JourneyProperties(node28, node29, time(17,14), time(17,29)),
					atomicTravelActions,
					new Criteria(
							new DistanceCriterion(1000), 
							new DurationCriterion(Duration.standardMinutes(15)), 
							new EmissionsCriterion(new BigDecimal(0)),
							new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(900))),
							new PriceCriterion(new BigDecimal(0)),
							null));
		
		journeyLegs.add(journeyLegWalkOnly);
		
		// Plan totals are 2000 + 5000 + 1000 = 8000 m and 500 emissions, all from the bus. Walking
		// effort is 1800 + 900 = 2700 s. The 59 minutes span the plan's 16:30 start to 17:29.
		JourneyPlan journeyPlan = new JourneyPlan(guid, 1, 
				new JourneyProperties(node6, node29, time(16, 30), time(17, 29)
						),
						journeyLegs,
						new Criteria(
								new DistanceCriterion(new BigDecimal(8000)), 
								new DurationCriterion(Duration.standardMinutes(59)), 
								new EmissionsCriterion(new BigDecimal(500)),
								new PhysicalEffortCriterion(WALK_EFFORT_PER_SECOND.multiply(new BigDecimal(2700))) , 
								null,
								null));

		// The response refers to the request through its ID and holds this one plan.
		journeyResponse = new JourneyResponse(journeyRequest.getRequestID(), Arrays.asList(journeyPlan));

		// The bus leg and the plan carry null price criteria, so the expected price 2.5 is stated
		// only here. 2.5 has an exact binary form, so new BigDecimal(2.5) holds exactly 2.5.
		expectedPrice = new BigDecimal(2.5);
	}
}
