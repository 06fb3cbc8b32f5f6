package eu.weltedex.wp5.planner.alg;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;

/**
 * Holds the heuristic interface for A* searches whose goal is given with each estimate.
 */
public class AStarShortestPathPriorityQueue {

    /**
     * Heuristic that takes the goal on each call, so one instance serves every goal.
     *
     * @param <TNode> the node type
     */
    public interface Heuristic<TNode extends Node> {
        /**
         * Estimated remaining cost from current to goal.
         */
        double getHeuristicEstimate(TNode current, TNode goal);
    }
}
