/*
 * Adapts the planner's graph to the JGraphT DirectedGraph interface for time-dependent searches.
 * Vertices are TimedNode values: a node id plus the time and distances at which it is reached.
 * Edges are TimedEdge values that a subclass builds in outgoingEdgesOf from graph's outgoing
 * edges. This class answers vertex membership by node id, reads edge ends from the edge itself and
 * derives the weight from the edge's stored duration. The mutating and whole-graph members leave
 * graph untouched and return null, false or 0.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.Collection;
import java.util.Set;

import org.jgrapht.DirectedGraph;
import org.jgrapht.EdgeFactory;

/**
 * Base of the time-dependent graphs whose edges are built on demand from the caller's graph: a
 * subclass answers outgoingEdgesOf. Edge weights are in seconds; the graph cannot be changed, and
 * the whole-graph queries are not supported.
 */
abstract class OnDemandTimeDependentGraph implements DirectedGraph<TimedNode, TimedEdge> {

	/**
	 * This class and its subclasses only query this graph, through getNodeOutcomingEdges,
	 * getNodeByNodeId and containsNodeByNodeId, and never modify it.
	 */
	protected final Graph<? extends Node, ? extends TimeDependentEdge> graph;

	/**
	 * Keeps the given graph itself, so timed edges reflect the graph as it stands when a search
	 * asks for them.
	 */
	OnDemandTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph) {
		this.graph = graph;
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsVertex(final TimedNode v) {
		// Only the node id is checked, so the arrival time and distances a TimedNode carries play
		// no part: any timed node whose id is in graph counts as contained.
		return this.graph.containsNodeByNodeId(v.getId());
	}

	/** {@inheritDoc} */
	@Override
	public TimedNode getEdgeSource(final TimedEdge e) {
		// Source and target are stored in the TimedEdge when a subclass creates it, so no graph
		// lookup is needed.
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

	/**
	 * No factory is offered, because edges exist only as outgoingEdgesOf creates them.
	 */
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

	/**
	 * Degrees are reported as 0 whatever the vertex; the size of outgoingEdgesOf gives the actual
	 * number of outgoing edges.
	 */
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
