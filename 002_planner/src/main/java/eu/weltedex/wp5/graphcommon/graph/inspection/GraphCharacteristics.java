package eu.weltedex.wp5.graphcommon.graph.inspection;

import eu.weltedex.wp5.graphcommon.graph.Components;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Characteristics of any graph, found by {@link GraphIdentifier}.
 *
 * @param <N> node type
 * @param <E> edge type
 */
public class GraphCharacteristics<N extends Node, E extends Edge> {
	public final Components<N> stronglyConnectedComponents;

	public GraphCharacteristics(final Components<N> stronglyConnectedComponents) {
		this.stronglyConnectedComponents = stronglyConnectedComponents;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("strongly connected components", stronglyConnectedComponents).toString();
	}
}
