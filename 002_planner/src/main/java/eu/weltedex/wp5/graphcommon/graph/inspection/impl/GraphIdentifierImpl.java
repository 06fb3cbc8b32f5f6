/*
 * Copies a graph into a JGraphT directed graph, then runs the base identifier over that copy: both
 * plain walkers visit every node and edge, and strong connectivity gives the components stored in
 * the characteristics.
 */
package eu.weltedex.wp5.graphcommon.graph.inspection.impl;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphCharacteristics;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphIdentifier;
import eu.weltedex.wp5.graphcommon.graph.utils.GraphUtil;

import org.jgrapht.DirectedGraph;
import org.jgrapht.alg.StrongConnectivityInspector;

/**
 * Identifies the general characteristics of any graph.
 */
public final class GraphIdentifierImpl<N extends Node, E extends Edge> extends GraphIdentifier<N, E> {

	public static final <N extends Node, E extends Edge> GraphCharacteristics<N, E> identify(final Graph<N, E> graph) {
		// The copy holds the caller's own node objects, so the components list those same nodes.
		final DirectedGraph<N, E> jgraphtGraph = GraphUtil.convertToJGraphT(graph);
		final GraphIdentifierImpl<N, E> identifier = new GraphIdentifierImpl<>();
		// All three helpers must share this one copy, and each call builds fresh ones, so calls
		// share no state.
		return identifier.identify(new AllNodesWalker<N, E>(jgraphtGraph), new AllEdgesWalker<N, E>(jgraphtGraph),
				new StrongConnectivityInspector<N, E>(jgraphtGraph));
	}
}
