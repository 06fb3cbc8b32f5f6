/*
 * Runs the GTFS graph inspector with a travel-time constraint and a PT-modes constraint. It checks
 * the counts, speeds and constraint results it reports for the PT part of SmallPtGraph, and the
 * strongly connected components of that graph. Two variants copy the PT graph into a builder and
 * add more before inspecting: a tram route at stop A, or a timetable entry that arrives before it
 * departs.
 */
package eu.weltedex.wp5.planner.planningstructure.inspection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multimap;

import eu.weltedex.wp5.graphcommon.graph.Components;
import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.GraphBuilder;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraint;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraintSatisfaction;
import eu.weltedex.wp5.graphcommon.graph.inspection.impl.GraphIdentifierImpl;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.SmallPtGraph;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopInnerEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.inspection.impl.GraphConstraintPtModesImpl;
import eu.weltedex.wp5.planner.planningstructure.inspection.impl.GraphConstraintTravelTimeImpl;
import eu.weltedex.wp5.planner.planningstructure.inspection.impl.GraphInspectionResultGtfsImpl;
import eu.weltedex.wp5.planner.planningstructure.inspection.impl.GraphInspectorGtfsImpl;
import eu.weltedex.wp5.planner.planningstructure.support.Departure;
import eu.weltedex.wp5.planner.planningstructure.support.PlanningGraphUtil;

import java.util.Map;

import org.junit.jupiter.api.Test;

class GraphInspectionTest {

	/**
	 * The constraint objects also serve as keys in the satisfaction map, so these same instances
	 * are used to look up their results.
	 */
	private static final GraphConstraint<GtfsGraphCharacteristics> TRAVEL_TIME = new GraphConstraintTravelTimeImpl();
	private static final GraphConstraint<GtfsGraphCharacteristics> PT_MODES = new GraphConstraintPtModesImpl(1);

	/**
	 * Registers both constraints on the inspector's gtfsConstrains list before inspecting, so each
	 * result carries one satisfaction entry for each constraint.
	 */
	private static GraphInspectionResultGtfsImpl inspect(final Graph<GraphStopNode, GraphStopEdge> graph) {
		final GraphInspectorGtfsImpl inspector = new GraphInspectorGtfsImpl();
		inspector.gtfsConstrains.add(TRAVEL_TIME);
		inspector.gtfsConstrains.add(PT_MODES);
		return inspector.inspect(graph);
	}

	@Test
	void inspectsASmallPtGraph() {
		final Graph<GraphStopNode, GraphStopEdge> pt = PlanningGraphUtil.extractPTGraph(SmallPtGraph.graph());
		final GraphInspectionResultGtfsImpl result = inspect(pt);
		final GtfsGraphCharacteristics characteristics = result.getGraphCharacteristics();

		// The PT graph has four nodes, but only two stops are counted: A and B.
		assertEquals(2, characteristics.stopCount);
		assertEquals(1, characteristics.routeEdgeCount);
		assertEquals(1, characteristics.routeCount);
		assertEquals(0, characteristics.oneWayCount);
		assertEquals(ImmutableMap.of(PTModeOfTransport.BUS, 1), characteristics.modeRouteCount);
		// The single route edge carries three departures.
		assertEquals(3, characteristics.routeStopDeparturesMax);
		// 1000 m in 5 minutes and in 7 minutes.
		assertEquals(12.0, characteristics.routeTravelSpeedMaxInKMPH, 1e-9);
		// In 7 minutes the same 1000 m gives 60 / 7 ≈ 8.57 km/h.
		assertEquals(60.0 / 7, characteristics.routeTravelSpeedMinInKMPH, 1e-9);

		final Map<GraphConstraint<?>, GraphConstraintSatisfaction<?>> satisfaction = result.getConstrainsSatisfaction();
		assertTrue(satisfaction.get(TRAVEL_TIME).satisfied);
		assertTrue(satisfaction.get(PT_MODES).satisfied);
		// The PT-modes detail maps each mode to its route count: one bus route.
		assertEquals(ImmutableMap.of(PTModeOfTransport.BUS, 1), satisfaction.get(PT_MODES).detail);

		// The one-way route edge splits the stops into two strongly connected components.
		final Components<GraphStopNode> components = GraphIdentifierImpl.identify(pt).stronglyConnectedComponents;
		// The inner edges join 10 and 11, and 20 and 21, both ways. The one-way route edge cannot
		// link the two pairs, so there are two components of two nodes each.
		assertEquals(2, components.getComponents().size());
		assertEquals(2, components.getLargestComponent().size());
	}

	/**
	 * A builder holding the stops and edges of the small PT graph.
	 */
	private static GraphBuilder<GraphStopNode, GraphStopEdge> smallPtGraphBuilder() {
		// Copies the extracted PT graph's nodes and edges into a new builder, so a test can add
		// more before calling createGraph.
		final Graph<GraphStopNode, GraphStopEdge> pt = PlanningGraphUtil.extractPTGraph(SmallPtGraph.graph());
		final GraphBuilder<GraphStopNode, GraphStopEdge> builder = new GraphBuilder<>();
		for (final GraphStopNode stop : pt.getAllNodes()) {
			builder.addNode(stop);
		}
		for (final GraphStopEdge edge : pt.getAllEdges()) {
			builder.addEdge(edge);
		}
		return builder;
	}

	@Test
	void aStopServedByABusAndATramBothWaysHasTwoRoutes() {
		final GraphBuilder<GraphStopNode, GraphStopEdge> builder = smallPtGraphBuilder();
		// A second route node for stop A, at the same place, on route T.
		builder.addNode(SmallPtGraph.stop(12, "A", "T", 0, 10));
		// The tram inner edges join the new node to the route-independent A node, 10, in the same
		// way as route R.
		builder.addEdge(new GraphStopInnerEdge(10, 12, PTModeOfTransport.TRAM, 60));
		builder.addEdge(new GraphStopInnerEdge(12, 10, PTModeOfTransport.TRAM, 0));

		final GtfsGraphCharacteristics characteristics = inspect(builder.createGraph()).getGraphCharacteristics();

		// A is served by R and T, B only by R, so the maximum is 2, the minimum is 1 and the
		// average is (2 + 1) / 2 = 1.5.
		assertEquals(2, characteristics.routesPerStopMax);
		assertEquals(1, characteristics.routesPerStopMin);
		assertEquals(1.5, characteristics.routesPerStopAverage, 1e-9);
		// The stops are reported by their route-independent nodes: 10 for A and 20 for B.
		assertEquals(10, characteristics.maxRoutesPerStops.iterator().next().getId());
		assertEquals(20, characteristics.minRoutesPerStops.iterator().next().getId());
	}

	@Test
	void anArrivalBeforeItsDepartureBreaksTheTravelTimeConstraint() {
		final GraphBuilder<GraphStopNode, GraphStopEdge> builder = smallPtGraphBuilder();
		// A return route edge from B back to A, alongside the original A to B edge.
		final GraphStopRouteEdge back = new GraphStopRouteEdge(21, 11, 1000, PTModeOfTransport.BUS);
		// Departs at 09:00 but arrives at 08:50, which is a negative travel time of 10 minutes.
		final Departure backwards = SmallPtGraph.departure(0, 9, 0, 8, 50);
		back.getTimetable().add(backwards);
		builder.addEdge(back);

		final GraphConstraintSatisfaction<?> travelTime = inspect(builder.createGraph()).getConstrainsSatisfaction().get(TRAVEL_TIME);

		assertFalse(travelTime.satisfied);
		// The detail maps each offending edge to its bad departures; only the added edge and its
		// one entry may appear.
		final Multimap<?, ?> negative = (Multimap<?, ?>) travelTime.detail;
		assertEquals(1, negative.size());
		assertTrue(negative.containsEntry(back, backwards), negative.toString());
	}
}
