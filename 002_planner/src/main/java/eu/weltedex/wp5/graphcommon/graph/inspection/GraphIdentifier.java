package eu.weltedex.wp5.graphcommon.graph.inspection;

import eu.weltedex.wp5.graphcommon.graph.Components;
import eu.weltedex.wp5.graphcommon.graph.EdgeId;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jgrapht.DirectedGraph;
import org.jgrapht.Graphs;
import org.jgrapht.alg.StrongConnectivityInspector;

/**
 * Identifies the characteristics of a graph. Subclasses gather their own statistics by extending
 * the walkers, which visit every node and every edge once.
 *
 * @param <N> node type
 * @param <E> edge type
 */
public abstract class GraphIdentifier<N extends Node, E extends Edge> {

	/**
	 * Runs both walkers and finds the strongly connected components.
	 */
	protected GraphCharacteristics<N, E> identify(final AllNodesWalker<N, E> allNodes, final AllEdgesWalker<N, E> allEdges,
			final StrongConnectivityInspector<N, E> connectivity) {
		allNodes.run();
		allEdges.run();

		return new GraphCharacteristics<>(new Components<>(connectivity.stronglyConnectedSets()));
	}

	/**
	 * Visits every node of the graph. State is cleared in reset() and filled node by node in
	 * walk(); overriding methods call the super method first.
	 */
	public static class AllNodesWalker<N extends Node, E extends Edge> {

		protected final DirectedGraph<N, E> graph;

		private final Map<Long, N> nodesByNodeId = new HashMap<>();

		private boolean finished;

		public AllNodesWalker(final DirectedGraph<N, E> graph) {
			this.graph = graph;
		}

		/**
		 * Resets the walker and walks every node.
		 */
		public final void run() {
			reset();
			for (final N node : this.graph.vertexSet()) {
				walk(node);
			}
			this.finished = true;
		}

		public final boolean isFinished() {
			return this.finished;
		}

		protected void reset() {
			this.finished = false;
			this.nodesByNodeId.clear();
		}

		protected void walk(final N node) {
			this.nodesByNodeId.put(node.getId(), node);
		}

		/**
		 * @return the walked node with this id, or null
		 */
		protected final N getNode(final long nodeId) {
			return this.nodesByNodeId.get(nodeId);
		}

		protected final List<N> getPredecessors(final N node) {
			return Graphs.predecessorListOf(this.graph, node);
		}

		protected final List<N> getSuccessors(final N node) {
			return Graphs.successorListOf(this.graph, node);
		}
	}

	/**
	 * Visits every edge of the graph. State is cleared in reset() and filled edge by edge in
	 * walk(); overriding methods call the super method first.
	 */
	public static class AllEdgesWalker<N extends Node, E extends Edge> {

		protected final DirectedGraph<N, E> graph;

		private final Map<EdgeId, E> edgesByEdgeId = new HashMap<>();

		private boolean finished;

		public AllEdgesWalker(final DirectedGraph<N, E> graph) {
			this.graph = graph;
		}

		/**
		 * Resets the walker and walks every edge.
		 */
		public final void run() {
			reset();
			for (final E edge : this.graph.edgeSet()) {
				walk(edge);
			}
			this.finished = true;
		}

		public final boolean isFinished() {
			return this.finished;
		}

		protected void reset() {
			this.finished = false;
			this.edgesByEdgeId.clear();
		}

		protected void walk(final E edge) {
			this.edgesByEdgeId.put(edge.getEdgeId(), edge);
		}

		/**
		 * @return the walked edge with this id, or null
		 */
		protected final E getEdge(final EdgeId edgeId) {
			return this.edgesByEdgeId.get(edgeId);
		}
	}
}
