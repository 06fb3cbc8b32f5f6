package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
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
 * Time-dependent graph for one individual mode of transport (bike, car or taxi): only the edges
 * that mode may use are offered, each asked for its arrival time at the mode's cruising speed.
 */
public class IndividualTimeDependentGraph implements DirectedGraph<TimedNode, TimedEdge> {

	private final Graph<? extends Node, ? extends TimeDependentEdge> graph;

	private final IndividualModeOfTransport individualModeOfTransport;

	private final double cruisingSpeedInKmph;

	public IndividualTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph,
			final IndividualModeOfTransport individualModeOfTransport, final double cruisingSpeedInKmph) {
		this.graph = graph;
		this.individualModeOfTransport = individualModeOfTransport;
		this.cruisingSpeedInKmph = cruisingSpeedInKmph;
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsVertex(final TimedNode v) {
		return this.graph.containsNodeByNodeId(v.getId());
	}

	/**
	 * Returns the edges leaving the given timed node by this graph's mode. Walking distance and
	 * public transport legs stay 0.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();

		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			if (timeDependentEdge.checkFeasibility(individualModeOfTransport)) {
				final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
						vertex.getArrivalTime(), cruisingSpeedInKmph);
				final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
				final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
				final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
						individualModeOfTransport, distanceReached, 0, 0);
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
