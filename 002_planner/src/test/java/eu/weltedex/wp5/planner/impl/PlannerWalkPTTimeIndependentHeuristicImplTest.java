/*
 * Builds the walk and public transport planner on the SmallCity graph and on the PT graph
 * extracted from it, then plans the WALK_PT template. The test checks the mode and origin of each
 * leg, the arrival time, the total distance, and that a single statistics entry was recorded.
 */
package eu.weltedex.wp5.planner.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.planner.SmallCity;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.support.PlanningGraphUtil;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.wp5common.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlannerWalkPTTimeIndependentHeuristicImplTest {

	@Test
	void walksToTheStopRidesTheBusAndWalksOn() {
		final Graph<Node, TimeDependentEdge> graph = SmallCity.graph();
		// The PT graph is extracted from the same graph, so stop IDs in both refer to the same
		// nodes.
		final PlannerWalkPTTimeIndependentHeuristicImpl planner = new PlannerWalkPTTimeIndependentHeuristicImpl(JourneyPlannerSettings.getInstance(),
				graph, PlanningGraphUtil.extractPTGraph(graph), JourneyPlanCriticsEvaluator.getEmptyJourneyPlanCriticsEvaluator());

		final JourneyResponse response = planner.planJourney(SmallCity.request(), JourneyPlanTemplate.WALK_PT);

		assertEquals(JourneyResponseStatus.OK, response.getJourneyResponseStatus());
		final JourneyPlan plan = response.getJourneyPlans().iterator().next();
		final List<Object> legModesAndOrigins = new ArrayList<>();
		for (final JourneyLeg<?, ?> leg : plan.getJourneyLegs()) {
			legModesAndOrigins.add(leg.getModeOfTransport());
			// The origin is cast to Location to read its node ID, so each leg adds a pair of
			// values: its mode, then its origin ID.
			legModesAndOrigins.add(((Location) leg.getJourneyProperties().getOrigin()).getId());
		}
		// Pairs read: walk from O, bus from stop S1_R1, walk from S2_R1.
		assertEquals(Arrays.asList(WalkModeOfTransport.WALK, SmallCity.O, PTModeOfTransport.BUS, SmallCity.S1_R1, WalkModeOfTransport.WALK, SmallCity.S2_R1),
				legModesAndOrigins);
		// The 08:10 bus arrives at 08:14; getting off takes 20 s and the walk to D 468 s.
		assertEquals(SmallCity.DEPARTURE.plusSeconds(14 * 60 + 20 + 468).getMillis(), plan.getJourneyProperties().getArrival().getTime().getMillis(), 10);
		assertEquals(2050, plan.getCriteria().getDistanceCriterion().getDistanceInMeter().doubleValue(), 0.01);
		// Exactly one statistics entry, for the single template planned.
		assertEquals(1, planner.getStatistics().size());
	}
}
