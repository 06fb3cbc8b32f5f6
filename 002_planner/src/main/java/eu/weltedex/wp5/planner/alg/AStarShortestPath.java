package eu.weltedex.wp5.planner.alg;

import eu.weltedex.wp5.planner.alg.util.GoalChecker;
import eu.weltedex.wp5.planner.alg.util.Heuristic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.DirectedGraph;
import org.jgrapht.GraphPath;
import org.jgrapht.Graphs;
import org.jgrapht.graph.GraphPathImpl;
import org.jgrapht.util.FibonacciHeap;
import org.jgrapht.util.FibonacciHeapNode;

/**
 * A* search of the shortest path in the directed graph. Vertices leave the heap ordered by path
 * length plus the heuristic's estimate of the cost to the goal. The search stops at the first goal
 * vertex, or when the estimate of the next vertex exceeds the radius.
 *
 * @param <V> the graph vertex type
 * @param <E> the graph edge type
 */
public class AStarShortestPath<V, E>
{
    private FibonacciHeap<QueueEntry<V, E>> heap = new FibonacciHeap<>();
    private Map<V, FibonacciHeapNode<QueueEntry<V, E>>> seen = new HashMap<>();
    private DirectedGraph<V, E> graph;
    private Heuristic<V> heuristic;
    private V startVertex;
    private GoalChecker<V> goalChecker;
    private double radius;
    private GraphPath<V, E> path;
    private Set<V> closed = new HashSet<>();

    public AStarShortestPath(DirectedGraph<V, E> graph, Heuristic<V> heuristic, V startVertex, GoalChecker<V> goalChecker, double radius) {
        this.graph = graph;
        this.heuristic = heuristic;
        this.startVertex = startVertex;
        this.goalChecker = goalChecker;
        this.radius = radius;
    }

    /**
     * Runs the search. Afterwards getPath gives the path, or null if no goal vertex was reached
     * within radius.
     */
    public void findPath() {
        if (!graph.containsVertex(startVertex)) {
            throw new IllegalArgumentException("graph must contain the start vertex");
        }

        encounterVertex(startVertex, null);
        while (!heap.isEmpty()) {
            V vertex = provideNextVertex();
            if (vertex == null) {
                return;
            } //radius exceeded
            if (goalChecker.isGoal(vertex)) {
                createEdgeList(startVertex, vertex);
                return;
            }
            addUnseenChildrenOf(vertex);
        }
    }

    private void encounterVertex(V vertex, E edge)
    {
        double shortestPathLength = (edge == null) ? 0.0 : calculatePathLength(vertex, edge);

        QueueEntry<V, E> entry = new QueueEntry<>();
        entry.vertex = vertex;
        entry.spanningTreeEdge = edge;
        entry.pathLength = shortestPathLength;
        FibonacciHeapNode<QueueEntry<V, E>> node = new FibonacciHeapNode<>(entry);

        seen.put(vertex, node);
        heap.insert(node, shortestPathLength + heuristic.getCostToGoalEstimate(vertex));
    }

    private void encounterVertexAgain(V vertex, E edge)
    {
        FibonacciHeapNode<QueueEntry<V, E>> node = seen.get(vertex);

        if (node.getData().frozen) {
            return;
        }

        double candidatePathLength = calculatePathLength(vertex, edge);

        // The estimate of a vertex does not change, so a shorter path means a smaller key.
        if (candidatePathLength < node.getData().pathLength) {
            node.getData().spanningTreeEdge = edge;
            node.getData().vertex = vertex;
            node.getData().pathLength = candidatePathLength;
            heap.decreaseKey(node, candidatePathLength + heuristic.getCostToGoalEstimate(vertex));
        }
    }

    private double calculatePathLength(V vertex, E edge)
    {
        V otherVertex = Graphs.getOppositeVertex(graph, edge, vertex);
        return seen.get(otherVertex).getData().pathLength + graph.getEdgeWeight(edge);
    }

    private V provideNextVertex()
    {
        FibonacciHeapNode<QueueEntry<V, E>> node = heap.removeMin();
        node.getData().frozen = true;
        closed.add(node.getData().vertex);

        if (node.getKey() > radius) {
            return null;
        }

        return node.getData().vertex;
    }

    private void addUnseenChildrenOf(V vertex)
    {
        for (E edge : graph.outgoingEdgesOf(vertex)) {
            V oppositeV = Graphs.getOppositeVertex(graph, edge, vertex);

            if (seen.containsKey(oppositeV)) {
                encounterVertexAgain(oppositeV, edge);
            } else {
                encounterVertex(oppositeV, edge);
            }
        }
    }

    private void createEdgeList(V startVertex, V endVertex)
    {
        List<E> edgeList = new ArrayList<>();
        V v = endVertex;

        for (;;) {
            E edge = seen.get(v).getData().spanningTreeEdge;
            if (edge == null) {
                break;
            }
            edgeList.add(edge);
            v = Graphs.getOppositeVertex(graph, edge, v);
        }

        Collections.reverse(edgeList);
        path = new GraphPathImpl<>(graph, startVertex, endVertex, edgeList, seen.get(endVertex).getData().pathLength);
    }

    /**
     * Returns null when no goal was reached.
     */
    public GraphPath<V, E> getPath()
    {
        return path;
    }

    public int getClosedSetSize() {
        return closed.size();
    }

    public Set<V> getClosedSet() {
        return closed;
    }

    /**
     * Heap payload. pathLength is the length of the best path found so far; frozen marks a vertex
     * whose path is final.
     */
    static class QueueEntry<V, E> {
        E spanningTreeEdge;
        V vertex;
        double pathLength;
        boolean frozen;
    }
}
