package eu.weltedex.wp5.planner.alg.util;

/**
 * General interface for goal checking. Used to accommodate to the planning problem-specific goal
 */
public interface GoalChecker<V> {
    /**
     * True when current meets the goal condition of this planning problem.
     */
    boolean isGoal(V current);
}
