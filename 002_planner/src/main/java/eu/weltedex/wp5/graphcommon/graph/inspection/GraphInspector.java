package eu.weltedex.wp5.graphcommon.graph.inspection;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Inspects a graph: identifies its characteristics and tests constraints on them.
 *
 * @param <N> node type
 * @param <E> edge type
 */
public abstract class GraphInspector<N extends Node, E extends Edge> {
	/**
	 * Constraints on the general characteristics, tested on every inspect call in insertion order.
	 */
	public final Collection<GraphConstraint<GraphCharacteristics<N, E>>> graphConstrains = new LinkedList<>();

	public abstract GraphInspectionResult<?> inspect(final Graph<N, E> data);

	/**
	 * @return a new mutable map from each general constraint to its satisfaction
	 */
	protected Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> testSatisfaction(final GraphCharacteristics<N, E> characteristics) {
		final Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> satisfactions = new LinkedHashMap<>();
		for (final GraphConstraint<GraphCharacteristics<N, E>> constraint : this.graphConstrains) {
			satisfactions.put(constraint, constraint.testSatisfaction(characteristics));
		}
		return satisfactions;
	}
}
