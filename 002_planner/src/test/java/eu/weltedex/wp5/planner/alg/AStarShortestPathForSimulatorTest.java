/*
 * Tests A* search and the goal-parametrized heuristics on the small city. Every GraphEdge,
 * whatever its permitted modes, is copied into a JGraphT weighted graph with walking-time weights.
 * The test checks the bike and car estimates for O to D and that CAR_WALK_PT has no heuristic. It
 * then runs AStarShortestPathForSimulator with the WALK_ONLY heuristic and checks the route and
 * the closed set.
 */
package eu.weltedex.wp5.planner.alg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.SmallCity;
import eu.weltedex.wp5.planner.alg.util.GoalCheckerForSimulator;
import eu.weltedex.wp5.planner.heuristics.GoalParametrizedHeuristicsFactory;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jgrapht.graph.DefaultWeightedEdge;
import org.jgrapht.graph.SimpleDirectedWeightedGraph;
import org.junit.jupiter.api.Test;

class AStarShortestPathForSimulatorTest {

	@Test
	void findsTheShortestWalkWithTheTemplateHeuristic() {
		// The streets of the small city, weighted by seconds on foot at 4 km/h.
		final Graph<Node, TimeDependentEdge> city = SmallCity.graph();
		final SimpleDirectedWeightedGraph<Node, DefaultWeightedEdge> streets = new SimpleDirectedWeightedGraph<>(DefaultWeightedEdge.class);
		for (final TimeDependentEdge edge : city.getAllEdges()) {
			// Only GraphEdge instances are copied, so the stop, bus and shared bike edges stay
			// out, while the car-only bypass stays in.
			if (edge instanceof GraphEdge) {
				final Node from = city.getNodeByNodeId(edge.getFromNodeId()), to = city.getNodeByNodeId(edge.getToNodeId());
				streets.addVertex(from);
				streets.addVertex(to);
				// The weight is seconds at 4 km/h, that is 4 / 3.6 m/s, so a 500 m street weighs
				// 450 s.
				streets.setEdgeWeight(streets.addEdge(from, to), edge.getLengthInMetres() / (4 / 3.6));
			}
		}
		final Node origin = city.getNodeByNodeId(SmallCity.O), destination = city.getNodeByNodeId(SmallCity.D);

		final GoalParametrizedHeuristicsFactory<Node> heuristics = new GoalParametrizedHeuristicsFactory<>(JourneyPlannerSettings.getInstance());
		// The straight 2000 m from O to D at 16 km/h is 450 s; the car estimate at 90 km/h is 80
		// s.
		assertEquals(2000 / (16 / 3.6), heuristics.getHeuristic(JourneyPlanTemplate.BIKE_ONLY).getHeuristicEstimate(origin, destination), 0.5);
		assertEquals(2000 / (90 / 3.6), heuristics.getHeuristic(JourneyPlanTemplate.CAR_ONLY).getHeuristicEstimate(origin, destination), 0.5);
		assertNull(heuristics.getHeuristic(JourneyPlanTemplate.CAR_WALK_PT));

		final AStarShortestPathPriorityQueue.Heuristic<Node> walk = heuristics.getHeuristic(JourneyPlanTemplate.WALK_ONLY);
		final AStarShortestPathForSimulator.GraphPathResult<Node, DefaultWeightedEdge> result = new AStarShortestPathForSimulator<>(streets,
				walk::getHeuristicEstimate, 432000).findPath(origin, new GoalCheckerForSimulator<Node>() {
					@Override
					public boolean isGoal(final Node vertex) {
						return vertex.getId() == SmallCity.D;
					}

					@Override
					public Node getGoalVertex() {
						return destination;
					}
				});

		assertTrue(result.isPathFound());
		final List<Long> nodeIds = new ArrayList<>();
		for (final DefaultWeightedEdge edge : result.getEdgeList()) {
			nodeIds.add(streets.getEdgeSource(edge).getId());
		}
		// The target of the last edge closes the list; the edge list is non-empty here because a
		// path from O to D was found.
		nodeIds.add(streets.getEdgeTarget(result.getEdgeList().get(result.getEdgeList().size() - 1)).getId());
		// The footway route is 2000 m, or 1800 s, ahead of the main street at 2200 m, or 1980 s,
		// and the bypass at 2400 m, or 2160 s.
		assertEquals(Arrays.asList(SmallCity.O, 2L, 7L, 4L, SmallCity.D), nodeIds);
		// Node 6 of the bypass is nearer than D but leads away from it, so A* never takes it.
		assertFalse(result.getClosedSet().contains(city.getNodeByNodeId(6)));
	}
}
