/*
 * Goal test for searches over timed nodes: a node is the goal when its id equals the end vertex id
 * given at construction.
 */
package eu.weltedex.wp5.planner.alg.util;

import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

/**
 * Checks for reaching a destination (marked by graph Id)
 */
public class DestinationTimedNodeChecker implements GoalChecker<TimedNode> {
    private final long endVertexId;

    public DestinationTimedNodeChecker(long endVertexId) {
        this.endVertexId = endVertexId;
    }

    @Override
    public boolean isGoal(TimedNode current) {
        // Exact id match only; a null node throws rather than returning false.
        return current.getId() == endVertexId;
    }
}
