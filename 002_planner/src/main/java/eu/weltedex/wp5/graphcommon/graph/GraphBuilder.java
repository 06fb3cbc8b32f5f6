package eu.weltedex.wp5.graphcommon.graph;

import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects nodes and edges and creates a {@link Graph} of them. A node or edge added again under
 * the same id replaces the earlier one.
 *
 * @param <N> node type
 * @param <E> edge type
 */
public class GraphBuilder<N extends Node, E extends Edge> {

	private final Map<Long, N> nodesByNodeId = new LinkedHashMap<>();

	private final Map<EdgeId, E> edgesByEdgeId = new LinkedHashMap<>();

	public void addNode(final N node) {
		nodesByNodeId.put(node.getId(), node);
	}

	public void addEdge(final E edge) {
		edgesByEdgeId.put(edge.getEdgeId(), edge);
	}

	/**
	 * The graph takes copies, so the builder can go on collecting for another graph.
	 */
	public Graph<N, E> createGraph() {
		return new Graph<>(nodesByNodeId, edgesByEdgeId);
	}
}
