package eu.weltedex.wp5.planner.alg.util;

/**
 * Heuristics interface for the do/undo simulator paradigm.
 */
public interface HeuristicForSimulator<TVertex> {
    /**
     * The goal is passed in on each call rather than held by the heuristic.
     */
    double getCostToGoalEstimate(TVertex vertex, TVertex goalVertex);
}
