package eu.weltedex.wp5.planner.heuristics;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.graphcommon.graph.utils.EdgeUtil;
import eu.weltedex.wp5.planner.alg.util.Heuristic;
import eu.weltedex.wp5.wp5common.Location;

/**
 * Estimates remaining travel time in seconds as straight-line metres divided by a cruising speed.
 * The goal is fixed at construction, so one instance serves one target.
 */
public class DurationDirectDistanceHeuristic<TNode extends Node> implements Heuristic<TNode>{

	private final double cruisingSpeedInMps;
	private final Location goal;
	
	/**
	 * Constructor for Heuristic
	 * 
	 * @param goal
	 * @param cruisingSpeedInKmph
	 */
	public DurationDirectDistanceHeuristic(Location goal, double cruisingSpeedInKmph) {
		this.goal = goal;
		// For example, 18 km/h gives 5 m/s, so 1000 m estimates 200 s. A speed of 0 makes
		// estimates infinite or NaN.
		this.cruisingSpeedInMps = cruisingSpeedInKmph/3.6; // = cruisingSpeedInKmph*(1000/3600)
	}
	
	/**
	 * Estimate the cost for shortest route/duration by direct distance
	 * 
	 *  @param current
	 *  	current node
	 */
	@Override
	public double getCostToGoalEstimate(TNode current) {
        return EdgeUtil.computeDirectDistanceInM(current, goal) / this.cruisingSpeedInMps;
	}
}
