package eu.weltedex.wp5.planner.heuristics;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.graphcommon.graph.utils.EdgeUtil;
import eu.weltedex.wp5.planner.alg.AStarShortestPathPriorityQueue;

/**
 * 
 * A heuristic function that is the direct distance between two nodes in
 * meters, i.e., the geographical distance.
 * 
 * @param <TNode>
 *            The node type
 */
public class GoalParametrizedDirectDistanceHeuristic<TNode extends Node>
		implements AStarShortestPathPriorityQueue.Heuristic<TNode> {

	/**
	 * Holds no state and takes the goal per call, so one shared instance serves every node type.
	 * Callers cast the wildcard to their TNode.
	 */
	private static GoalParametrizedDirectDistanceHeuristic<? extends Node> instance = new GoalParametrizedDirectDistanceHeuristic<>();
	
	public static GoalParametrizedDirectDistanceHeuristic<? extends Node> getInstance() {
		return GoalParametrizedDirectDistanceHeuristic.instance;
	}

	private GoalParametrizedDirectDistanceHeuristic() {
	}

	@Override
	public double getHeuristicEstimate(Node current, Node goal) {
		// Returns metres, not seconds, so it cannot stand in for the duration heuristics.
		return EdgeUtil.computeDirectDistanceInM(current, goal);
	}
}
