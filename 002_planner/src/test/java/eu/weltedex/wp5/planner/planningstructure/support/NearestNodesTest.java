package eu.weltedex.wp5.planner.planningstructure.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.planningstructure.SmallPtGraph;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.wp5common.GPSLocation;

import org.junit.jupiter.api.Test;

class NearestNodesTest {

	private final Graph<Node, TimeDependentEdge> graph = SmallPtGraph.graph();

	@Test
	void kdTreeChoosesPerTemplate() {
		final NearestNodesUtil util = NearestNodesUtilFactory.getUtil(graph, 150);
		final GPSLocation nearRoadNode3 = SmallPtGraph.location(95, 90);

		// Node 3 lies on footways only, so a car starts and ends at node 2.
		assertEquals(Long.valueOf(3), util.chooseNearestOriginId(nearRoadNode3, JourneyPlanTemplate.WALK_ONLY));
		assertEquals(Long.valueOf(2), util.chooseNearestOriginId(nearRoadNode3, JourneyPlanTemplate.CAR_ONLY));
		assertEquals(Long.valueOf(2), util.chooseNearestDestinationId(nearRoadNode3, JourneyPlanTemplate.CAR_ONLY));
		// Stop nodes never enter the trees, though stop A lies nearer than node 1.
		assertEquals(Long.valueOf(1), util.chooseNearestOriginId(SmallPtGraph.location(0, 9), JourneyPlanTemplate.WALK_PT));
		assertNull(util.chooseNearestOriginId(SmallPtGraph.location(400, 400), JourneyPlanTemplate.WALK_ONLY));
	}

	@Test
	void sequentialSearchKeepsToAllowedNodesAndEdgeDirections() {
		final NearestNodesUtil util = NearestNodesUtilFactory.getUtil(graph, 150, ImmutableSet.of(1L, 2L, 3L, 4L));
		final GPSLocation atRoadNode4 = SmallPtGraph.location(100, 200);

		// Node 4 has no way out, so an origin there is taken at node 3.
		assertEquals(Long.valueOf(3), util.chooseNearestOriginId(atRoadNode4, JourneyPlanTemplate.WALK_ONLY));
		assertEquals(Long.valueOf(4), util.chooseNearestDestinationId(atRoadNode4, JourneyPlanTemplate.WALK_ONLY));
		// Stop A is not allowed.
		assertEquals(Long.valueOf(1), util.chooseNearestOriginId(SmallPtGraph.location(0, 9), JourneyPlanTemplate.WALK_ONLY));
		assertNull(util.chooseNearestDestinationId(SmallPtGraph.location(400, 400), JourneyPlanTemplate.WALK_ONLY));
	}
}
