package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.DirectedGraph;
import org.jgrapht.EdgeFactory;

/**
 * For a specified directed time dependent graph and a set of vertices V of this graph,
 * a new directed time dependent graph can be constructed consisting only of the vertices from V
 * and edges from original graph that map to vertices in V.
 * This class can be used to represent such a graph.
 */
public final class DirectedTimeDependentSubgraphView implements DirectedGraph<TimedNode, TimedEdge> {

    /** Original directed time dependent graph associated with this view */
    private final DirectedGraph<TimedNode, TimedEdge> graph;

    /** Set of IDs of vertices in the subset represented by this view */
    private final Collection<Long> vertexIdsSubset;

    /**
     * Constructs a view for the specified graph and the specified set of vertices.
     *
     * @param graph the graph whose subset is to be represented by this object.
     * @param vertexIdsSubset subset of the vertices of {@code graph} whose
     * subgraph we wish to represent by this object.
     * @throws IllegalArgumentException if the specified graph is {@code null}.
     * @throws IllegalArgumentException if the specified subset is {@code null}.
     */
    public DirectedTimeDependentSubgraphView(DirectedGraph<TimedNode, TimedEdge> graph,
                                             Collection<Long> vertexIdsSubset) {

    // Both arguments are required, and null fails immediately rather than at the first query.
    if (graph == null) {
        throw new IllegalArgumentException("Specified graph is null.");
    } else if (vertexIdsSubset == null) {
        throw new IllegalArgumentException("Specified vertex subset is null.");
    }

    this.graph = graph;
    // The id collection is kept as given, not copied, so later changes to it change which vertices
    // the view contains.
    this.vertexIdsSubset = vertexIdsSubset;
    }

    /**
     * Returns true if and only if the subgraph contains the specified vertex.
     * In other words, returns true if and only if the id of the specified vertex is in the subset
     * and the original graph contains the specified vertex.
    */
    @Override
    public final boolean containsVertex(TimedNode v) {
        // A null vertex is reported as absent instead of throwing.
        if (v == null) {
            return false;
        }
        // Membership goes by node id, so every timed state of a node in the subset belongs to the
        // view if the wrapped graph also contains it.
        return vertexIdsSubset.contains(v.getId()) && graph.containsVertex(v);
    }

    /**
     * Returns set with outgoing edges whose both ends are in the subgraph.
     */
    @Override
    public final Set<TimedEdge> outgoingEdgesOf(TimedNode vertex) {
        // A vertex outside the view is rejected with an exception rather than returning an empty
        // set.
        if (vertex == null) {
            throw new IllegalArgumentException("Specified vertex is null.");
        } else if (!containsVertex(vertex)) {
            throw new IllegalArgumentException("Specified vertex not found in the graph.");
        }

        // The wrapped graph produces the edges. This view only drops those whose far end lies
        // outside the subset.
        final Iterable<TimedEdge> outgoingEdges = graph.outgoingEdgesOf(vertex);
        final Set<TimedEdge> filteredOutgoingEdges = new HashSet<TimedEdge>();
        for (TimedEdge edge : outgoingEdges) {
            final TimedNode next;
            // An edge listed with the vertex as its target is also accepted, and its source is
            // taken as the neighbour. Because this is an explicit throw, an edge touching neither
            // end always fails, whether or not assertions are enabled.
            if (vertex.equals(edge.getSourceNode())) {
                next = edge.getTargetNode();
            } else if (vertex.equals(edge.getTargetNode())) {
                next = edge.getSourceNode();
            } else {
                throw new AssertionError("No edge end is equal to given node.");
            }
            // The far end is checked with the same id and wrapped-graph test, so an edge survives
            // only if both of its ends are in the view.
            if (containsVertex(next)) {
                filteredOutgoingEdges.add(edge);
            }
        }
        return filteredOutgoingEdges;
    }

    /**
     * Returns the edge source.
     */
    @Override
    public final TimedNode getEdgeSource(TimedEdge e) {
        // Source, target and weight are passed through unchanged from the wrapped graph.
        return graph.getEdgeSource(e);
    }

    /**
     * Returns the edge target.
     */
    @Override
    public final TimedNode getEdgeTarget(TimedEdge e) {
        return graph.getEdgeTarget(e);
    }

    /**
     * Returns the weight assigned to the specified edge.
     */
    @Override
    public final double getEdgeWeight(TimedEdge e) {
        return graph.getEdgeWeight(e);
    }

    // Methods listed below are not implemented.

      public final Set<TimedEdge> getAllEdges(TimedNode sourceVertex, TimedNode targetVertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    };
    public final TimedEdge getEdge(TimedNode sourceVertex, TimedNode targetVertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final EdgeFactory<TimedNode, TimedEdge> getEdgeFactory() {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final TimedEdge addEdge(TimedNode sourceVertex, TimedNode targetVertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final boolean addEdge(TimedNode sourceVertex, TimedNode targetVertex, TimedEdge e) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final boolean addVertex(TimedNode v) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final boolean containsEdge(TimedNode sourceVertex, TimedNode targetVertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final boolean containsEdge(TimedEdge e) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final Set<TimedEdge> edgeSet() {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final Set<TimedEdge> edgesOf(TimedNode vertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final boolean removeAllEdges(Collection<? extends TimedEdge> edges) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final Set<TimedEdge> removeAllEdges(TimedNode sourceVertex, TimedNode targetVertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final boolean removeAllVertices(Collection<? extends TimedNode> vertices) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final TimedEdge removeEdge(TimedNode sourceVertex, TimedNode targetVertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final boolean removeEdge(TimedEdge e) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final boolean removeVertex(TimedNode v) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final Set<TimedNode> vertexSet() {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final int inDegreeOf(TimedNode vertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final Set<TimedEdge> incomingEdgesOf(TimedNode vertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
    public final int outDegreeOf(TimedNode vertex) {
        throw new UnsupportedOperationException("The operation was not implemented yet.");
    }
}
