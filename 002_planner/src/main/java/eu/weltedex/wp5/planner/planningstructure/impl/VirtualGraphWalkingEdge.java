/*
 * Adds to a walking edge the list of real graph edges it covers. The list is kept as given and
 * printed after the parent's text.
 */
package eu.weltedex.wp5.planner.planningstructure.impl;

import com.google.common.collect.ImmutableList;

import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.planner.planningstructure.VirtualGraphEdge;

public final class VirtualGraphWalkingEdge extends GraphWalkingEdge implements VirtualGraphEdge {

    private final ImmutableList<Edge> path;

    public VirtualGraphWalkingEdge(long fromNodeId, long toNodeId, double lengthInMetres, double defaultSpeedInKmPH, ImmutableList<Edge> path) {
        super(fromNodeId, toNodeId, lengthInMetres, defaultSpeedInKmPH);
        this.path = path;
    }

    @Override
    public ImmutableList<Edge> getPath() {
        return path;
    }
    
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder(super.toString());
        stringBuilder.append("- Real path (");
        // Each edge is written as from-to with no separator between edges, so edges 1→2 and 2→3
        // print as "- Real path (1-22-3)".
        for (Edge edge : path) {
            stringBuilder.append(edge.getFromNodeId());
            stringBuilder.append('-');
            stringBuilder.append(edge.getToNodeId());
        }
        stringBuilder.append(')');        
        return stringBuilder.toString();
    }

}
