/*
 * Runs the whole search in the constructor, so each query needs a new instance, whose results are
 * then read through the getters. Vertices wait in a Fibonacci heap keyed by tentative distance
 * from the start. The seen map links each vertex to its heap node, and each node remembers the
 * edge the vertex was reached by. The search ends when the goal is popped, when a popped key
 * exceeds the radius, or when the heap empties; only the first case sets path.
 */
package eu.weltedex.wp5.planner.alg;

import eu.weltedex.wp5.planner.alg.util.GoalChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jgrapht.DirectedGraph;
import org.jgrapht.Graph;
import org.jgrapht.GraphPath;
import org.jgrapht.Graphs;
import org.jgrapht.graph.GraphPathImpl;
import org.jgrapht.util.FibonacciHeap;
import org.jgrapht.util.FibonacciHeapNode;

/**
 * Dijkstra search the shortest path in the directed graph. This version may break before end vertex is reached.
 * It can also end before whole graph is expanded then we are not sure if there is no path to goal
 *
 * @param <V> the graph vertex type
 * @param <E> the graph edge type
 */
public class DijkstraShortestPath<V, E>
{
    private static final Logger log = Logger.getLogger(DijkstraShortestPath.class.getName());

    /**
     * Holds every seen vertex that has not yet been popped, keyed by its current shortest known
     * distance from the start.
     */
    private FibonacciHeap<QueueEntry<V, E>> heap = new FibonacciHeap<>();
    /**
     * Keeps each vertex's heap node even after removal, so the node's key remains the vertex's
     * final distance and its tree edge remains available for backtracking.
     */
    private Map<V, FibonacciHeapNode<QueueEntry<V, E>>> seen = new HashMap<>();
    private DirectedGraph<V, E> graph;
    private GraphPath<V, E> path;
    /**
     * Every popped vertex, including one whose key exceeded the radius and so was never expanded.
     */
    private Set<V> closed = new HashSet<>();
    private GoalChecker<V> goalChecker;
    private double radius;

    public DijkstraShortestPath(DirectedGraph<V, E> graph, V startVertex, GoalChecker<V> goalChecker) {
        this(graph, startVertex, goalChecker, Double.POSITIVE_INFINITY);
    }

    public DijkstraShortestPath(DirectedGraph<V, E> graph, V startVertex, GoalChecker<V> goalChecker, double radius) {
        this.graph = graph;
        this.radius = radius;
        this.goalChecker = goalChecker;

        if (!graph.containsVertex(startVertex)) {
            throw new IllegalArgumentException("graph must contain the start vertex");
        }

        // The start vertex gets key 0 and no tree edge. That null edge later stops the
        // backtracking in createEdgeList.
        encounterVertex(startVertex, null);
        while (!heap.isEmpty()) {
            V vertex = provideNextVertex();
            if (vertex == null) {
                return;
            } //radius exceeded
            // The goal is tested when it is popped, not when it is first reached, so with
            // non-negative weights its key is final by then.
            if (goalChecker.isGoal(vertex)) {
                createEdgeList(graph, startVertex, vertex);
                return;
            }
            addUnseenChildrenOf(vertex);
        }
    }

    /**
     * First arrival at a vertex: the key is the predecessor's key plus the edge weight, or 0 for
     * the start. The vertex enters both the seen map and the heap.
     */
    protected void encounterVertex(V vertex, E edge)
    {
        double shortestPathLength;
        if (edge == null) { // startVertex
            shortestPathLength = 0.0;
        }
        else { // everythingElse
            shortestPathLength = calculatePathLength(vertex, edge);
        }

        FibonacciHeapNode<QueueEntry<V, E>> node = createSeenData(vertex, edge);

        putSeenData(vertex, node);
        heap.insert(node, shortestPathLength);
    }

    /**
     * Popped vertices are left alone. Otherwise only a strictly shorter candidate replaces the
     * tree edge and lowers the key. Example: with key 10, a candidate of 7 via edge e makes e the
     * tree edge with key 7, while a candidate of 10 changes nothing, so the first edge found wins
     * ties.
     */
    protected void encounterVertexAgain(V vertex, E edge)
    {
        FibonacciHeapNode<QueueEntry<V, E>> node = getSeenData(vertex);

        if (node.getData().frozen) {
            return;
        }

        double candidatePathLength = calculatePathLength(vertex, edge);

        if (candidatePathLength < node.getKey()) {
            node.getData().spanningTreeEdge = edge;
            node.getData().vertex = vertex;
            heap.decreaseKey(node, candidatePathLength);
        }
    }

    /**
     * The opposite vertex is the one just popped, so its seen entry exists and its key is final.
     * Example: a key of 4.5 plus an edge weight of 2 gives 6.5.
     */
    private double calculatePathLength(V vertex, E edge)
    {
        V otherVertex = Graphs.getOppositeVertex(graph, edge, vertex);
        FibonacciHeapNode<QueueEntry<V, E>> otherEntry = getSeenData(otherVertex);
        return otherEntry.getKey() + graph.getEdgeWeight(edge);
    }

    protected FibonacciHeapNode<QueueEntry<V, E>> getSeenData(V vertex)
    {
        return seen.get(vertex);
    }

    protected boolean isSeenVertex(V vertex)
    {
        return seen.containsKey(vertex);
    }

    protected FibonacciHeapNode<QueueEntry<V, E>> putSeenData(
            V vertex, FibonacciHeapNode<QueueEntry<V, E>> data)
    {
        return seen.put(vertex, data);
    }

    private FibonacciHeapNode<QueueEntry<V, E>> createSeenData(V vertex, E edge)
    {
        QueueEntry<V, E> entry = new QueueEntry<>();

        entry.vertex = vertex;
        entry.spanningTreeEdge = edge;
        return new FibonacciHeapNode<>(entry);
    }

    /**
     * The node is frozen and closed before the radius test. Example with radius 5: a popped key of
     * 5 is still expanded, while 5.1 ends the search, since every key left in the heap is at least
     * as large.
     */
    protected V provideNextVertex()
    {
        FibonacciHeapNode<QueueEntry<V, E>> node = heap.removeMin();
        node.getData().frozen = true;
        closed.add(node.getData().vertex);

        if (node.getKey() > radius) {
            return null;
        }

        return node.getData().vertex;
    }

    /**
     * Handles both unseen and already seen targets of outgoing edges; a seen target may receive a
     * shorter key.
     */
    private void addUnseenChildrenOf(V vertex)
    {
        for (E edge : graph.outgoingEdgesOf(vertex)) {
            V oppositeV = Graphs.getOppositeVertex(graph, edge, vertex);

            if (isSeenVertex(oppositeV)) {
                encounterVertexAgain(oppositeV, edge);
            } else {
                encounterVertex(oppositeV, edge);
            }
        }
    }

    /**
     * Returns null when no goal was reached. In that case getPathEdgeListSize gives 0 and
     * getPathLength gives positive infinity.
     */
    public List<E> getPathEdgeList()
    {
        if (path == null) return null;

        return path.getEdgeList();
    }

    public int getPathEdgeListSize() {
        if (path == null) return 0;

        return path.getEdgeList().size();
    }

    public GraphPath<V, E> getPath()
    {
        return path;
    }

    public double getPathLength()
    {
        if (path == null) return Double.POSITIVE_INFINITY;

        return getPath().getWeight();
    }

    /**
     * One-shot search with an unlimited radius. Returns null when no goal is reachable.
     */
    public static <V, E> List<E> findPathBetween(DirectedGraph<V, E> graph, V startVertex, GoalChecker<V> goalChecker)
    {
        DijkstraShortestPath<V, E> alg = new DijkstraShortestPath<>(graph, startVertex, goalChecker);
        return alg.getPathEdgeList();
    }

    /**
     * Collects tree edges from the goal back to the start, reverses them, and uses the goal's heap
     * key as the path weight. Example: start -e1-> a -e2-> goal collects [e2, e1], which becomes
     * [e1, e2].
     */
    private void createEdgeList(Graph<V, E> graph, V startVertex, V endVertex)
    {
        List<E> edgeList = new ArrayList<>();
        V v = endVertex;

        for (;;) {
            FibonacciHeapNode<QueueEntry<V, E>> node = getSeenData(v);
            E edge = node.getData().spanningTreeEdge;
            if (edge == null) {
                break;
            }
            edgeList.add(edge);
            v = Graphs.getOppositeVertex(graph, edge, v);
        }

        Collections.reverse(edgeList);
        FibonacciHeapNode<QueueEntry<V, E>> endNode = getSeenData(endVertex);
        double pathLength = endNode == null ? Double.POSITIVE_INFINITY : endNode.getKey();
        path = new GraphPathImpl<>(graph, startVertex, endVertex, edgeList, pathLength);
    }

    public int getClosedSetSize() {
        return closed.size();
    }

    public Set<V> getClosedSet() {
        return closed;
    }

    /**
     * frozen becomes true once the entry leaves the heap. spanningTreeEdge is null only for the
     * start vertex.
     */
    static class QueueEntry<V, E> {
        E spanningTreeEdge;
        V vertex;
        boolean frozen;
    }
}
