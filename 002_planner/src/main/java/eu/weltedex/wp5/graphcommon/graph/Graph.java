package eu.weltedex.wp5.graphcommon.graph;

import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Directed graph of nodes held by id and edges held by their node pair. A graph is built by
 * {@link GraphBuilder} and does not change afterwards. Nodes and edges keep the order they were
 * added in.
 *
 * @param <N> node type
 * @param <E> edge type
 */
public class Graph<N extends Node, E extends Edge> implements Serializable {

	private static final long serialVersionUID = -7352215478434560389L;

	private final Map<Long, N> nodesByNodeId;

	private final Map<EdgeId, E> edgesByEdgeId;

	private final Map<Long, List<E>> outcomingEdgesByNodeId = new HashMap<>();

	private final Map<Long, List<E>> incomingEdgesByNodeId = new HashMap<>();

	Graph(final Map<Long, N> nodesByNodeId, final Map<EdgeId, E> edgesByEdgeId) {
		this.nodesByNodeId = new LinkedHashMap<>(nodesByNodeId);
		this.edgesByEdgeId = new LinkedHashMap<>(edgesByEdgeId);

		for (final E edge : this.edgesByEdgeId.values()) {
			edgesOf(outcomingEdgesByNodeId, edge.getFromNodeId()).add(edge);
			edgesOf(incomingEdgesByNodeId, edge.getToNodeId()).add(edge);
		}
	}

	private static <E> List<E> edgesOf(final Map<Long, List<E>> edgesByNodeId, final long nodeId) {
		List<E> edges = edgesByNodeId.get(nodeId);
		if (edges == null) {
			edges = new ArrayList<>();
			edgesByNodeId.put(nodeId, edges);
		}
		return edges;
	}

	/**
	 * @return the node with this id, or null when the graph has none
	 */
	public N getNodeByNodeId(final long nodeId) {
		return nodesByNodeId.get(nodeId);
	}

	public boolean containsNodeByNodeId(final long nodeId) {
		return nodesByNodeId.containsKey(nodeId);
	}

	/**
	 * @return the edge from the first node to the second, or null when the graph has none
	 */
	public E getEdge(final long fromNodeId, final long toNodeId) {
		return edgesByEdgeId.get(new EdgeId(fromNodeId, toNodeId));
	}

	/**
	 * @return the edges leaving the node; empty for an unknown node
	 */
	public Collection<E> getNodeOutcomingEdges(final long nodeId) {
		final List<E> edges = outcomingEdgesByNodeId.get(nodeId);
		return edges == null ? Collections.<E> emptyList() : Collections.unmodifiableList(edges);
	}

	/**
	 * @return the edges entering the node; empty for an unknown node
	 */
	public Collection<E> getNodeIncomingEdges(final long nodeId) {
		final List<E> edges = incomingEdgesByNodeId.get(nodeId);
		return edges == null ? Collections.<E> emptyList() : Collections.unmodifiableList(edges);
	}

	/**
	 * @return the ids of the nodes joined to this node by an edge in either direction
	 */
	public Set<Long> getAllNeighbors(final long nodeId) {
		final Set<Long> neighbors = new LinkedHashSet<>();
		for (final E edge : getNodeOutcomingEdges(nodeId)) {
			neighbors.add(edge.getToNodeId());
		}
		for (final E edge : getNodeIncomingEdges(nodeId)) {
			neighbors.add(edge.getFromNodeId());
		}
		return neighbors;
	}

	public Collection<N> getAllNodes() {
		return Collections.unmodifiableCollection(nodesByNodeId.values());
	}

	public Collection<E> getAllEdges() {
		return Collections.unmodifiableCollection(edgesByEdgeId.values());
	}

	@Override
	public String toString() {
		return "Graph [nodes=" + nodesByNodeId.size() + ", edges=" + edgesByEdgeId.size() + "]";
	}
}
