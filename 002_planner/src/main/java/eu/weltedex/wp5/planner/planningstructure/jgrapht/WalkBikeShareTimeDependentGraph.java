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

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.DirectedGraph;
import org.jgrapht.EdgeFactory;
import org.joda.time.ReadableInstant;

/**
 * Time-dependent graph for walking with shared bikes: walk to a bike sharing station, ride from
 * there, and walk on from where the ride ends.
 */
public class WalkBikeShareTimeDependentGraph implements DirectedGraph<TimedNode, TimedEdge> {

	private final Graph<? extends Node, ? extends TimeDependentEdge> graph;

	private final double cruisingWalkSpeedInKmph;

	private final double cruisingBikeSpeedInKmph;

	public WalkBikeShareTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph, final double cruisingWalkSpeedInKmph,
			final double cruisingBikeSpeedInKmph) {
		this.graph = graph;
		this.cruisingWalkSpeedInKmph = cruisingWalkSpeedInKmph;
		this.cruisingBikeSpeedInKmph = cruisingBikeSpeedInKmph;
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsVertex(final TimedNode v) {
		return this.graph.containsNodeByNodeId(v.getId());
	}

	/**
	 * Returns the walking edges of the WALK_BIKE_SHARE template leaving the given timed node and,
	 * at a bike sharing station, the shared bike edges. A ride carries the walked distance forward.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();

		final boolean atBikeSharingStation = (graph.getNodeByNodeId(vertex.getId()) instanceof GraphNode && ((GraphNode) graph.getNodeByNodeId(vertex.getId()))
				.isBikeSharingStation());

		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			if (!timeDependentEdge.checkFeasibility(JourneyPlanTemplate.WALK_BIKE_SHARE)) {
				continue;
			}
			final Node edgeToNode = graph.getNodeByNodeId(timeDependentEdge.getToNodeId());
			final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
			if (timeDependentEdge.checkFeasibility(WalkModeOfTransport.WALK)) {
				final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
						vertex.getArrivalTime(), cruisingWalkSpeedInKmph);
				final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
				final TimedNode targetNode = new TimedNode(edgeToNode, arrivalTimeInTargetNode, WalkModeOfTransport.WALK, distanceReached,
						vertex.getWalkingDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres(), 0);
				outgoing.add(new TimedEdge(vertex, targetNode, duration));
			}
			if (atBikeSharingStation && timeDependentEdge.checkFeasibility(IndividualModeOfTransport.SHARED_BIKE)) {
				final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
						vertex.getArrivalTime(), cruisingBikeSpeedInKmph);
				final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
				final TimedNode targetNode = new TimedNode(edgeToNode, arrivalTimeInTargetNode, IndividualModeOfTransport.SHARED_BIKE,
						distanceReached, vertex.getWalkingDistanceReachedInMeters(), 0);
				outgoing.add(new TimedEdge(vertex, targetNode, duration));
			}
		}
		return outgoing;
	}

	/** {@inheritDoc} */
	@Override
	public TimedNode getEdgeSource(final TimedEdge e) {
		return e.getSourceNode();
	}

	/** {@inheritDoc} */
	@Override
	public TimedNode getEdgeTarget(final TimedEdge e) {
		return e.getTargetNode();
	}

	/** {@inheritDoc} */
	@Override
	public double getEdgeWeight(final TimedEdge e) {
			// Milliseconds become seconds, so 150000 ms gives a weight of 150.0.
			return e.getDurationInMillis() / 1000.0;
	}

	@Override
	public Set<TimedEdge> getAllEdges(TimedNode sourceVertex, TimedNode targetVertex) {
		return null;
	}

	@Override
	public TimedEdge getEdge(TimedNode sourceVertex, TimedNode targetVertex) {
		// not properly supported
		return null;
	}

	public EdgeFactory<TimedNode, TimedEdge> getEdgeFactory() {
		return null;
	}

	@Override
	public TimedEdge addEdge(TimedNode sourceVertex, TimedNode targetVertex) {
		return null;
	}

	@Override
	public boolean addEdge(TimedNode sourceVertex, TimedNode targetVertex, TimedEdge e) {
		return false;
	}

	@Override
	public boolean addVertex(TimedNode v) {
		return false;
	}

	@Override
	public boolean containsEdge(TimedNode sourceVertex, TimedNode targetVertex) {
		return false;
	}

	@Override
	public boolean containsEdge(TimedEdge e) {
		return false;
	}

	public Set<TimedEdge> edgeSet() {
		return null;
	}

	@Override
	public Set<TimedEdge> edgesOf(TimedNode vertex) {
		return null;
	}

	public boolean removeAllEdges(Collection<? extends TimedEdge> edges) {
		return false;
	}

	@Override
	public Set<TimedEdge> removeAllEdges(TimedNode sourceVertex, TimedNode targetVertex) {
		return null;
	}

	public boolean removeAllVertices(Collection<? extends TimedNode> vertices) {
		return false;
	}

	@Override
	public TimedEdge removeEdge(TimedNode sourceVertex, TimedNode targetVertex) {
		return null;
	}

	@Override
	public boolean removeEdge(TimedEdge e) {
		return false;
	}

	@Override
	public boolean removeVertex(TimedNode v) {
		return false;
	}

	@Override
	public Set<TimedNode> vertexSet() {
		return null;
	}

	@Override
	public int inDegreeOf(TimedNode vertex) {
		return 0;
	}

	@Override
	public Set<TimedEdge> incomingEdgesOf(TimedNode vertex) {
		return null;
	}

	@Override
	public int outDegreeOf(TimedNode vertex) {
		return 0;
	}


	
}
