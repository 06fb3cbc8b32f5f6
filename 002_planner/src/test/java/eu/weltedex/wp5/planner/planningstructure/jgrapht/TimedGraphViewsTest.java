/*
 * Builds time-dependent views over the SmallCity graph and checks which timed edges leave chosen
 * states, given their node, time and arrival mode. It also checks the weight of a bus edge that
 * includes waiting, how a node-restricted subgraph cuts edges, and the edges and weights of a
 * car-only time-independent graph. Edges are compared as sets of target ID and arrival mode pairs.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.planner.SmallCity;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TimedGraphViewsTest {

	private static final ModeOfTransport WALK = WalkModeOfTransport.WALK, CAR = IndividualModeOfTransport.CAR;

	/**
	 * JUnit creates a new instance for each test method, so each test gets a fresh graph.
	 */
	private final Graph<Node, TimeDependentEdge> city = SmallCity.graph();

	/**
	 * A timed state at a node, a number of minutes after SmallCity.DEPARTURE, arrived at by the
	 * given mode.
	 */
	private TimedNode at(final long nodeId, final int minutesAfterDeparture, final ModeOfTransport mode) {
		return new TimedNode(city.getNodeByNodeId(nodeId), SmallCity.DEPARTURE.plusMinutes(minutesAfterDeparture), mode);
	}

	/**
	 * Reduces edges to pairs of target ID and arrival mode, so the comparison ignores times and
	 * weights.
	 */
	private static Set<List<Object>> targets(final Set<TimedEdge> edges) {
		final Set<List<Object>> targets = new HashSet<>();
		for (final TimedEdge edge : edges) {
			targets.add(Arrays.<Object> asList(edge.getTargetNode().getId(), edge.getTargetNode().getArrivalMode()));
		}
		return targets;
	}

	/**
	 * Reads alternating ID and mode arguments. longValue turns int literals into longs so they
	 * equal the node IDs; an odd number of arguments throws an index exception.
	 */
	private static Set<List<Object>> targets(final Object... idsAndModes) {
		final Set<List<Object>> targets = new HashSet<>();
		for (int i = 0; i < idsAndModes.length; i += 2) {
			targets.add(Arrays.asList(((Number) idsAndModes[i]).longValue(), idsAndModes[i + 1]));
		}
		return targets;
	}

	@Test
	void viewsOfferTheEdgesTheGraphAllows() {
		final AllModesTimeDependentGraph allModes = new AllModesTimeDependentGraph(city, 90, 4, 1.2, 3000,
				ImmutableSet.<ModeOfTransport> of(PTModeOfTransport.BUS), 2, SmallCity.O, SmallCity.D);
		// The start state branches into walk, bike and taxi; the car may take both car roads.
		assertEquals(targets(1, WALK, 1, IndividualModeOfTransport.BIKE, 1, IndividualModeOfTransport.TAXI, 2, CAR, 6, CAR),
				targets(allModes.outgoingEdgesOf(at(SmallCity.O, 0, CAR))));
		// A car may change to walking only at the park and ride 2, which is also a bike sharing station.
		assertEquals(targets(1, CAR, 3, CAR, 1, WALK, 3, WALK, 7, WALK, 11, WALK, 4, IndividualModeOfTransport.SHARED_BIKE),
				targets(allModes.outgoingEdgesOf(at(SmallCity.PARK_AND_RIDE, 1, CAR))));
		// At node 3 a car can only drive on to 2 or 4; no change of mode is offered there.
		assertEquals(targets(2, CAR, 4, CAR), targets(allModes.outgoingEdgesOf(at(3, 1, CAR))));
		// At 08:05 the next bus leaves at 08:10 and arrives at 08:14.
		final Set<TimedEdge> fromStop = allModes.outgoingEdgesOf(at(SmallCity.S1_R1, 5, WALK));
		// From the route stop at 08:05: the bus to S2_R1, or a walk to the route-independent stop
		// S1.
		assertEquals(targets(SmallCity.S2_R1, PTModeOfTransport.BUS, SmallCity.S1, WALK), targets(fromStop));
		for (final TimedEdge edge : fromStop) {
			if (edge.getTargetNode().getId() == SmallCity.S2_R1) {
				// 9 minutes = 5 minutes' wait for the 08:10 bus + a 4-minute ride, which is 540 s.
				assertEquals(9 * 60.0, allModes.getEdgeWeight(edge));
			}
		}

		// A view limited to nodes O and 2; edges to any other node are dropped.
		final DirectedTimeDependentSubgraphView subgraph = new DirectedTimeDependentSubgraphView(allModes, Arrays.asList(SmallCity.O, 2L));
		// Only the walk to 2 remains, since every other target lies outside the subgraph.
		assertEquals(targets(2, WALK), targets(subgraph.outgoingEdgesOf(at(SmallCity.O, 0, WALK))));
		// Node 6 lies outside the subgraph, so a state at node 6 is not a vertex of the view.
		assertFalse(subgraph.containsVertex(at(6, 0, WALK)));

		final IndividualTimeIndependentGraph byCar = new IndividualTimeIndependentGraph(city, IndividualModeOfTransport.CAR, 90);
		final Set<Long> carTargets = new HashSet<>();
		for (final Edge edge : byCar.outgoingEdgesOf(city.getNodeByNodeId(SmallCity.PARK_AND_RIDE))) {
			carTargets.add(edge.getToNodeId());
		}
		// From the park and ride, car edges lead only to O and node 3.
		assertEquals(ImmutableSet.of(SmallCity.O, 3L), carTargets);
		// 1200 m of the bypass at its 90 km/h take 48 s.
		assertEquals(48.0, byCar.getEdgeWeight(new Edge(SmallCity.O, 6, 1200)), 0.001);
	}
}
