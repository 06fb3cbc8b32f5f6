/*
 * Tests PlanningGraphUtil on SmallPtGraph: extracting the PT part, looking up stops, checking mode
 * feasibility at nodes, and keeping only the main road component. It also tests DepartureUtil's
 * listing of one day's departures, and TimeIndependentGraphUtils' conversion of the PT graph into
 * a weighted graph between route-independent stops with averaged ride times. The last test adds a
 * transfer within one stop and checks that it adds no self-loop.
 */
package eu.weltedex.wp5.planner.planningstructure.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.GraphBuilder;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.SmallPtGraph;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopInnerEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.VirtualGraphWalkingEdge;
import eu.weltedex.wp5.planner.planningstructure.jgrapht.TimeIndependentGraphUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleDirectedWeightedGraph;
import org.junit.jupiter.api.Test;

class GraphToolsTest {

	/**
	 * Collects node IDs into a set, so comparisons ignore order.
	 */
	private static Set<Long> ids(final Iterable<? extends Node> nodes) {
		final Set<Long> ids = new HashSet<>();
		for (final Node node : nodes) {
			ids.add(node.getId());
		}
		return ids;
	}

	@Test
	void extractsStopsAndChecksFeasibility() {
		final Graph<Node, TimeDependentEdge> graph = SmallPtGraph.graph();
		final Graph<GraphStopNode, GraphStopEdge> pt = PlanningGraphUtil.extractPTGraph(graph);

		assertEquals(ImmutableSet.of(10L, 11L, 20L, 21L), ids(pt.getAllNodes()));
		// The walking edges to road node 1 are left out, the inner and route edges stay.
		assertEquals(5, pt.getAllEdges().size());
		assertEquals(ImmutableSet.of(10L, 11L), ids(PlanningGraphUtil.getStops(pt, "A")));
		assertEquals(11L, PlanningGraphUtil.getStop(pt, "A", "R").getId());
		// A null route selects the route-independent node of the stop.
		assertEquals(10L, PlanningGraphUtil.getStop(pt, "A", null).getId());
		// Route node 21 maps to 20, the route-independent node of the same stop.
		assertEquals(20L, PlanningGraphUtil.getRouteIndependentStop(pt, pt.getNodeByNodeId(21)).getId());

		final Set<ModeOfTransport> car = ImmutableSet.<ModeOfTransport> of(IndividualModeOfTransport.CAR);
		// Node 2 has road edges open to cars; node 3 has only footways, so a car cannot use it.
		assertTrue(PlanningGraphUtil.checkFeasibility(graph, 2, car));
		assertFalse(PlanningGraphUtil.checkFeasibility(graph, 3, car));
		// Node 4 has the one-way footway coming in but no edge going out, so walking can reach it
		// but not leave it.
		assertTrue(PlanningGraphUtil.checkIncomingFeasibility(graph, 4, WalkModeOfTransport.WALK));
		assertFalse(PlanningGraphUtil.checkOutgoingFeasibility(graph, 4, WalkModeOfTransport.WALK));
	}

	@Test
	void mainComponentLosesTheDanglingOneWayNode() {
		final Graph<GraphNode, GraphEdge> main = PlanningGraphUtil.returnMainComponent(SmallPtGraph.roadGraph(), "road");

		// Node 4 can be reached but not left, so it falls outside the strongly connected main
		// component.
		assertEquals(ImmutableSet.of(1L, 2L, 3L), ids(main.getAllNodes()));
		for (final Edge edge : main.getAllEdges()) {
			assertFalse(edge.getToNodeId() == 4, edge.toString());
		}
		// The four edges 1↔2 and 2↔3 remain; 3→4 is dropped with node 4.
		assertEquals(4, main.getAllEdges().size());
	}

	@Test
	void listsTheDeparturesOfADayAndAveragesTheRoutes() {
		final Graph<GraphStopNode, GraphStopEdge> pt = PlanningGraphUtil.extractPTGraph(SmallPtGraph.graph());

		final String departures = DepartureUtil.departuresToString(pt, "A", SmallPtGraph.DAY.toLocalDate(), SmallPtGraph.ZONE);
		// Two departures on the day; the one of the next day is left out.
		assertEquals(3, departures.split("Departure\\[", -1).length, departures);
		assertTrue(departures.contains(SmallPtGraph.departure(0, 8, 30, 8, 37).toString()), departures);

		final SimpleDirectedWeightedGraph<GraphStopNode, DefaultEdge> timeIndependent
				= TimeIndependentGraphUtils.convertPTGraphToTimeIndependentGraph(pt, 5);
		final Collection<GraphStopNode> stops = timeIndependent.vertexSet();
		// Only the route-independent stops 10 and 20 become vertices.
		assertEquals(ImmutableSet.of(10L, 20L), ids(stops));
		assertEquals(1, timeIndependent.edgeSet().size());
		final DefaultEdge edge = timeIndependent.getEdge(pt.getNodeByNodeId(10), pt.getNodeByNodeId(20));
		// Rides of 5, 7 and 5 minutes average to 340 s.
		assertEquals(340.0, timeIndependent.getEdgeWeight(edge), 1e-9);
	}

	@Test
	void aTransferWithinOneStopAddsNoLoopToTheTimeIndependentGraph() {
		final GraphBuilder<GraphStopNode, GraphStopEdge> builder = new GraphBuilder<>();
		final Graph<GraphStopNode, GraphStopEdge> pt = PlanningGraphUtil.extractPTGraph(SmallPtGraph.graph());
		pt.getAllNodes().forEach(builder::addNode);
		pt.getAllEdges().forEach(builder::addEdge);
		// Stop A on a second route R2, reached from A on route R by a walk within the stop.
		builder.addNode(SmallPtGraph.stop(12, "A", "R2", 0, 10));
		// The new route node 12 at stop A is linked back to the route-independent node 10.
		builder.addEdge(new GraphStopInnerEdge(12, 10, PTModeOfTransport.BUS, 0));
		// The walk from 11 to 12 stays within stop A, and both nodes map to 10, so converting it
		// would give a self-loop from 10 to 10. A SimpleDirectedWeightedGraph does not allow
		// self-loops.
		builder.addEdge(new VirtualGraphWalkingEdge(11, 12, 0, 5, ImmutableList.of()));

		final SimpleDirectedWeightedGraph<GraphStopNode, DefaultEdge> timeIndependent
				= TimeIndependentGraphUtils.convertPTGraphToTimeIndependentGraph(builder.createGraph(), 5);
		// Still only the single edge from 10 to 20.
		assertEquals(1, timeIndependent.edgeSet().size());
	}
}
