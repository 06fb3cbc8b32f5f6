package eu.weltedex.wp5.planner.alg.traverse;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.traverse.CrossComponentIterator;
import org.jgrapht.util.FibonacciHeap;
import org.jgrapht.util.FibonacciHeapNode;

/**
 * Iterates the vertices reachable from the start vertex in order of their key: the shortest path
 * length found plus getCostToGoalEstimate, which is 0 here. Iteration ends when the smallest key
 * left exceeds the radius.
 *
 * @param <V> the graph vertex type
 * @param <E> the graph edge type
 */
public class ClosestFirstIterator<V, E> extends CrossComponentIterator<V, E, FibonacciHeapNode<ClosestFirstIterator.QueueEntry<V, E>>> {

    private final FibonacciHeap<QueueEntry<V, E>> heap = new FibonacciHeap<>();
    private final double radius;

    public ClosestFirstIterator(Graph<V, E> graph, V startVertex, double radius) {
        super(graph, startVertex);
        this.radius = radius;
    }

    /**
     * Returns the edge by which the vertex was reached on its shortest path, or null for the start
     * vertex and for a vertex not seen yet.
     */
    public E getSpanningTreeEdge(V vertex) {
        FibonacciHeapNode<QueueEntry<V, E>> node = getSeenData(vertex);
        return (node == null) ? null : node.getData().spanningTreeEdge;
    }

    /**
     * Added to the path length of a vertex to give its key.
     */
    protected double getCostToGoalEstimate(V vertex) {
        return 0;
    }

    @Override
    protected boolean isConnectedComponentExhausted() {
        return heap.isEmpty() || heap.min().getKey() > radius;
    }

    @Override
    protected void encounterVertex(V vertex, E edge) {
        QueueEntry<V, E> entry = new QueueEntry<>();
        entry.vertex = vertex;
        entry.spanningTreeEdge = edge;
        // Only the start vertex is encountered with a null edge.
        entry.pathLength = (edge == null) ? 0.0 : calculatePathLength(vertex, edge);
        FibonacciHeapNode<QueueEntry<V, E>> node = new FibonacciHeapNode<>(entry);

        putSeenData(vertex, node);
        heap.insert(node, entry.pathLength + getCostToGoalEstimate(vertex));
    }

    @Override
    protected void encounterVertexAgain(V vertex, E edge) {
        FibonacciHeapNode<QueueEntry<V, E>> node = getSeenData(vertex);

        // A vertex already returned keeps its path.
        if (node.getData().frozen) {
            return;
        }

        double candidatePathLength = calculatePathLength(vertex, edge);
        if (candidatePathLength < node.getData().pathLength) {
            node.getData().spanningTreeEdge = edge;
            node.getData().pathLength = candidatePathLength;
            heap.decreaseKey(node, candidatePathLength + getCostToGoalEstimate(vertex));
        }
    }

    @Override
    protected V provideNextVertex() {
        FibonacciHeapNode<QueueEntry<V, E>> node = heap.removeMin();
        node.getData().frozen = true;
        return node.getData().vertex;
    }

    private double calculatePathLength(V vertex, E edge) {
        V otherVertex = Graphs.getOppositeVertex(getGraph(), edge, vertex);
        return getSeenData(otherVertex).getData().pathLength + getGraph().getEdgeWeight(edge);
    }

    /**
     * Heap payload. frozen marks a vertex already returned, whose path is final.
     */
    static class QueueEntry<V, E> {
        E spanningTreeEdge;
        V vertex;
        double pathLength;
        boolean frozen;
    }
}
