/*
 * Expands a timed node on demand into walking edges and, where the node is a bike sharing station,
 * shared bike edges. Each edge is timed by findNearestArrivalTimeAtTerminalNode at the walking or
 * the cycling speed. Every target TimedNode gets its total distance increased by the edge length.
 * Walking also adds the length to the walked distance, while a ride carries the walked distance
 * unchanged. Edges not feasible for the WALK_BIKE_SHARE template are dropped before either mode is
 * tried.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.ReadableInstant;

/**
 * Time-dependent graph for walking with shared bikes: walk to a bike sharing station, ride from
 * there, and walk on from where the ride ends.
 */
public class WalkBikeShareTimeDependentGraph extends OnDemandTimeDependentGraph {

	private final double cruisingWalkSpeedInKmph;

	private final double cruisingBikeSpeedInKmph;

	public WalkBikeShareTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph, final double cruisingWalkSpeedInKmph,
			final double cruisingBikeSpeedInKmph) {
		super(graph);
		this.cruisingWalkSpeedInKmph = cruisingWalkSpeedInKmph;
		this.cruisingBikeSpeedInKmph = cruisingBikeSpeedInKmph;
	}

	/**
	 * Returns the walking edges of the WALK_BIKE_SHARE template leaving the given timed node and,
	 * at a bike sharing station, the shared bike edges. A ride carries the walked distance forward.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();

		// Worked out once per call from the node the edges leave. A node that is not a GraphNode
		// never counts as a station, so rides start only at GraphNode instances that report
		// isBikeSharingStation.
		final boolean atBikeSharingStation = (graph.getNodeByNodeId(vertex.getId()) instanceof GraphNode && ((GraphNode) graph.getNodeByNodeId(vertex.getId()))
				.isBikeSharingStation());

		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			if (!timeDependentEdge.checkFeasibility(JourneyPlanTemplate.WALK_BIKE_SHARE)) {
				continue;
			}
			final Node edgeToNode = graph.getNodeByNodeId(timeDependentEdge.getToNodeId());
			// Computed once because both branches below add the same edge length to the total
			// distance.
			final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
			// The two checks are independent rather than if/else, so an edge feasible for both
			// walking and the shared bike yields two timed edges to the same node, each with its
			// own mode.
			if (timeDependentEdge.checkFeasibility(WalkModeOfTransport.WALK)) {
				final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
						vertex.getArrivalTime(), cruisingWalkSpeedInKmph);
				// The duration is the gap between the two arrival times in milliseconds; a target
				// reached 450000 ms later gives a weight of 450.0 seconds.
				final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
				final TimedNode targetNode = new TimedNode(edgeToNode, arrivalTimeInTargetNode, WalkModeOfTransport.WALK, distanceReached,
						vertex.getWalkingDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres(), 0);
				outgoing.add(new TimedEdge(vertex, targetNode, duration));
			}
			if (atBikeSharingStation && timeDependentEdge.checkFeasibility(IndividualModeOfTransport.SHARED_BIKE)) {
				final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
						vertex.getArrivalTime(), cruisingBikeSpeedInKmph);
				final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
				// The walked distance is passed on unchanged, so riding does not count against it.
				final TimedNode targetNode = new TimedNode(edgeToNode, arrivalTimeInTargetNode, IndividualModeOfTransport.SHARED_BIKE,
						distanceReached, vertex.getWalkingDistanceReachedInMeters(), 0);
				outgoing.add(new TimedEdge(vertex, targetNode, duration));
			}
		}
		return outgoing;
	}
}
