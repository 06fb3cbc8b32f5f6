package eu.weltedex.wp5.planner.planningstructure;

import eu.weltedex.wp5.graphcommon.graph.elements.Edge;

import java.util.List;

/**
 * getPath exposes the wrapped edges as the base Edge type, not as TimeDependentEdge.
 */
public interface VirtualGraphEdge {
	/**
	 * Returns the normal graph edges that this VirtualGraphEdge is wrapping.
	 */
	List<Edge> getPath();
}
