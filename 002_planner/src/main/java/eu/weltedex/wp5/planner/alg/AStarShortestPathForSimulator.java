/*
 * Runs a best-first search from one vertex, stops at the first vertex the goal checker accepts,
 * and returns that path with every vertex taken from the iterator. The visiting order is decided
 * by HeuristicIteratorForSimulator, which receives the graph, heuristic, start, goal vertex and
 * radius. This class only drains the iterator, records the closed set and follows the iterator's
 * spanning-tree edges back to rebuild the path.
 */
package eu.weltedex.wp5.planner.alg;

import eu.weltedex.wp5.planner.alg.traverse.ClosestFirstIterator;
import eu.weltedex.wp5.planner.alg.traverse.HeuristicIteratorForSimulator;
import eu.weltedex.wp5.planner.alg.util.GoalCheckerForSimulator;
import eu.weltedex.wp5.planner.alg.util.HeuristicForSimulator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jgrapht.Graph;
import org.jgrapht.Graphs;

public class AStarShortestPathForSimulator<TVertex, TEdge> {

    private static final Logger log = Logger.getLogger(AStarShortestPathForSimulator.class.getName());

    private final HeuristicForSimulator<TVertex> heuristic;
    private final double radius;
    private final Graph<TVertex, TEdge> graph;

    public AStarShortestPathForSimulator(Graph<TVertex, TEdge> graph, HeuristicForSimulator<TVertex> heuristic, double radius) {
        this.graph = graph;
        this.heuristic = heuristic;
        this.radius = radius;
    }

    public GraphPathResult<TVertex, TEdge> findPath(
            TVertex startVertex,
            GoalCheckerForSimulator<TVertex> goalChecker) {
        // initialize A*
        HeuristicIteratorForSimulator<TVertex, TEdge> iter =
                new HeuristicIteratorForSimulator<>(graph, heuristic, startVertex, goalChecker.getGoalVertex(), radius);

        // Each vertex the iterator returns is added, including the goal, so getClosedSetSize
        // counts every vertex taken from the iterator.
        Set<TVertex> closed = new HashSet<>();

        List<TEdge> edgeList = null;
        boolean isPathFound = false;
        while (iter.hasNext()) {
            TVertex vertex = iter.next();
            closed.add(vertex);
            // The first accepted vertex ends the search. If the iterator runs dry first,
            // isPathFound stays false and the edge list stays null.
            if (goalChecker.isGoal(vertex)) {
                edgeList = createEdgeList(graph, iter, vertex);
                isPathFound = true;
                break;
            }
        }

        return new GraphPathResult<>(isPathFound, edgeList, closed);
    }

    /**
     * Walks back from the end vertex along the iterator's spanning-tree edges until a vertex has
     * none, then reverses the list so it runs from start to end. Example: goal c reached by e2
     * from b, and b by e1 from a, where a has no tree edge; this collects [e2, e1] and returns
     * [e1, e2].
     */
    private static <TVertex, TEdge> List<TEdge> createEdgeList(Graph<TVertex, TEdge> graph, ClosestFirstIterator<TVertex, TEdge> iter,
                                                               TVertex endVertex)
    {
        List<TEdge> edgeList = new ArrayList<>();
        TVertex v = endVertex;

        for (;;) {
            TEdge edge = iter.getSpanningTreeEdge(v);
            if (edge == null) {
                break;
            }
            edgeList.add(edge);
            v = Graphs.getOppositeVertex(graph, edge, v);
        }

        Collections.reverse(edgeList);

        return edgeList;
    }

    /**
     * getEdgeList is null when no path was found. getClosedSet returns the set built during the
     * search itself, not a copy.
     */
    public static class GraphPathResult<TVertex, TEdge> {
        private final List<TEdge> edgeList;
        private final Set<TVertex> closed;
        private final boolean isPathFound;

        private GraphPathResult(boolean isPathFound, List<TEdge> edgeList, Set<TVertex> closed) {
            this.isPathFound = isPathFound;
            this.edgeList = edgeList;
            this.closed = closed;
        }

        public boolean isPathFound() { return isPathFound; }

        public List<TEdge> getEdgeList() {
            return edgeList;
        }

        public int getClosedSetSize() {
            return closed.size();
        }

        public Set<TVertex> getClosedSet() {
            return closed;
        }
    }
}
