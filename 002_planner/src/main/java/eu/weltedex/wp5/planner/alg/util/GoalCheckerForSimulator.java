package eu.weltedex.wp5.planner.alg.util;

/**
 * Goal checking interface for the do/undo simulator paradigm.
 */
public interface GoalCheckerForSimulator<TVertex> {
    boolean isGoal(TVertex vertex);

    /**
     * Exposes the goal vertex itself, not only a test against it.
     */
    TVertex getGoalVertex();
}
