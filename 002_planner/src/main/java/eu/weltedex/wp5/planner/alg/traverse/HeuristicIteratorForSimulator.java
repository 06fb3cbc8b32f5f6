package eu.weltedex.wp5.planner.alg.traverse;

import eu.weltedex.wp5.planner.alg.util.HeuristicForSimulator;

import org.jgrapht.Graph;

/**
 * A* iteration: closest first by path length plus the heuristic's estimate of the cost to the goal
 * vertex, within the radius.
 */
public class HeuristicIteratorForSimulator<TVertex, TEdge> extends ClosestFirstIterator<TVertex, TEdge> {

    private final HeuristicForSimulator<TVertex> heuristic;
    private final TVertex goalVertex;

    public HeuristicIteratorForSimulator(Graph<TVertex, TEdge> graph, HeuristicForSimulator<TVertex> heuristic, TVertex startVertex,
            TVertex goalVertex, double radius) {
        super(graph, startVertex, radius);
        this.heuristic = heuristic;
        this.goalVertex = goalVertex;
    }

    @Override
    protected double getCostToGoalEstimate(TVertex vertex) {
        return heuristic.getCostToGoalEstimate(vertex, goalVertex);
    }
}
