package eu.weltedex.wp5.graphcommon.graph.utils;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.GraphBuilder;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.DirectedGraph;
import org.jgrapht.graph.DefaultDirectedGraph;

/**
 * Conversions of {@link Graph}.
 */
public final class GraphUtil {

	private GraphUtil() {
	}

	/**
	 * Copies the graph into a JGraphT directed graph with the same node and edge objects. The
	 * copy's edge factory is not meant to be used; edges are added with their objects only.
	 */
	@SuppressWarnings("unchecked")
	public static <N extends Node, E extends Edge> DirectedGraph<N, E> convertToJGraphT(final Graph<N, E> graph) {
		final DirectedGraph<N, E> jgraphtGraph = new DefaultDirectedGraph<N, E>((Class<? extends E>) Edge.class);

		for (final N node : graph.getAllNodes()) {
			jgraphtGraph.addVertex(node);
		}
		for (final E edge : graph.getAllEdges()) {
			jgraphtGraph.addEdge(graph.getNodeByNodeId(edge.getFromNodeId()), graph.getNodeByNodeId(edge.getToNodeId()), edge);
		}

		return jgraphtGraph;
	}

	/**
	 * @return the subgraph of the given nodes and of the edges whose both ends are among them
	 */
	public static <N extends Node, E extends Edge> Graph<N, E> induceSubgraphByNodes(final Graph<N, E> graph,
			final Collection<N> nodes) {
		final GraphBuilder<N, E> builder = new GraphBuilder<>();
		final Set<Long> nodeIds = new HashSet<>();

		for (final N node : nodes) {
			builder.addNode(node);
			nodeIds.add(node.getId());
		}
		for (final E edge : graph.getAllEdges()) {
			if (nodeIds.contains(edge.getFromNodeId()) && nodeIds.contains(edge.getToNodeId())) {
				builder.addEdge(edge);
			}
		}

		return builder.createGraph();
	}
}
