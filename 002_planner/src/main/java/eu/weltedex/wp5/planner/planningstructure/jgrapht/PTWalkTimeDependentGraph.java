package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.DirectedGraph;
import org.jgrapht.EdgeFactory;

/**
 * Time-dependent graph for walking and public transport. Every edge is expanded by
 * ptWalkOutgoingEdges, which holds the speeds, the walking limit, the allowed public transport
 * modes and the interchange limit.
 */
public class PTWalkTimeDependentGraph implements DirectedGraph<TimedNode, TimedEdge> {

	private final Graph<? extends Node, ? extends TimeDependentEdge> graph;

	private final PTWalkOutgoingEdges ptWalkOutgoingEdges;

	public PTWalkTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph,
			final double cruisingWalkSpeedInKmph, final double cruisingWalkSpeedInKmphOutsidePavement, final double maximumWalkingDistanceInM,
			final Set<ModeOfTransport> allowedPTModes, final int maxNumberOfInterchanges, long destinationNodeId) {
		this.graph = graph;
		this.ptWalkOutgoingEdges = new PTWalkOutgoingEdges(cruisingWalkSpeedInKmph, cruisingWalkSpeedInKmphOutsidePavement, maximumWalkingDistanceInM,
				allowedPTModes, maxNumberOfInterchanges, destinationNodeId);
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsVertex(final TimedNode v) {
		return this.graph.containsNodeByNodeId(v.getId());
	}

	/**
	 * Returns the walking and public transport edges leaving the given timed node.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();

		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			final TimedEdge edge = ptWalkOutgoingEdges.getOutgoingEdge(vertex, timeDependentEdge, graph.getNodeByNodeId(timeDependentEdge.getToNodeId()));
			if (edge != null) {
				outgoing.add(edge);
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
