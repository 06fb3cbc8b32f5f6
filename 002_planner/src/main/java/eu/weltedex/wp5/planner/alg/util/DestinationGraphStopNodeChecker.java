/*
 * Goal test for searches over stop nodes: a node is the goal when its id equals the end vertex id
 * given at construction.
 */
package eu.weltedex.wp5.planner.alg.util;

import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;

/**
 * Checks for reaching a destination (marked by graph Id)
 */
public class DestinationGraphStopNodeChecker implements GoalChecker<GraphStopNode> {
    private final long endVertexId;

    public DestinationGraphStopNodeChecker(long endVertexId) {
        this.endVertexId = endVertexId;
    }

    @Override
    public boolean isGoal(GraphStopNode current) {
        // Exact id match only; a null node throws rather than returning false.
        return current.getId() == endVertexId;
    }
}
