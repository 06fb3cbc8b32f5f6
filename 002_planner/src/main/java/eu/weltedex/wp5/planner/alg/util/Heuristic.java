package eu.weltedex.wp5.planner.alg.util;

/**
 * General usable interface for goal-oriented heuristics used in A* like algorithms
 */
public interface Heuristic<V> {
    /**
     * Estimated remaining cost from current to the goal, as used by A*-like search.
     */
    double getCostToGoalEstimate(V current);
}
