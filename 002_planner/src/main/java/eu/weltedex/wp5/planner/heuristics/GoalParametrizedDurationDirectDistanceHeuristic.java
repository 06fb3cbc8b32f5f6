package eu.weltedex.wp5.planner.heuristics;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.graphcommon.graph.utils.EdgeUtil;
import eu.weltedex.wp5.planner.alg.AStarShortestPathPriorityQueue;

/**
 * Same estimate as DurationDirectDistanceHeuristic, but the goal comes with each call, so one
 * instance is reused across queries at the same speed.
 */
public class GoalParametrizedDurationDirectDistanceHeuristic<TNode extends Node>
		implements AStarShortestPathPriorityQueue.Heuristic<TNode> {

	private final double cruisingSpeedInMps;

	/**
	 * Constructor for GoalParametrizedDurationDirectDistanceHeuristic
	 * 
	 * @param cruisingSpeedInKmph
	 */
	public GoalParametrizedDurationDirectDistanceHeuristic(double cruisingSpeedInKmph) {
		// For example, 5 km/h gives about 1.389 m/s, so 1000 m estimates 720 s.
		this.cruisingSpeedInMps = cruisingSpeedInKmph/3.6; // = cruisingSpeedInKmph*(1000/3600)
	}
	
	/**
	 * Estimate the cost for shortest route/duration by direct distance
	 * 
	 *  @param current
	 *  	current node
	 */
	@Override
	public double getHeuristicEstimate(Node current, Node goal) {
        return EdgeUtil.computeDirectDistanceInM(current, goal) / this.cruisingSpeedInMps;
	}

}
