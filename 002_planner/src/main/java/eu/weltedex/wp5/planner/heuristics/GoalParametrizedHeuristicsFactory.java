/*
 * Builds, once and in the constructor, one duration heuristic per journey-plan template and then
 * hands out those shared instances by template. Each heuristic takes the goal on every estimate
 * call and divides the straight-line distance in metres by a cruising speed taken from the
 * settings. For example, 5 km/h becomes about 1.389 m/s, so 1000 m gives an estimate of about 720
 * s.
 */
package eu.weltedex.wp5.planner.heuristics;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.alg.AStarShortestPathPriorityQueue;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * A Heuristics Factory to manufacture admissible heuristics.
 *
 * @param <TNode>
 */
public class GoalParametrizedHeuristicsFactory<TNode extends Node> {

	private final JourneyPlannerSettings settings;
	/**
	 * Only six templates are mapped here. WALK_BIKE_SHARE shares the bike speed, TAXI_ONLY shares
	 * the road speed, and WALK_PT uses the underground speed.
	 */
	private final Map<JourneyPlanTemplate, AStarShortestPathPriorityQueue.Heuristic<TNode>> heuristics;

	public GoalParametrizedHeuristicsFactory(final JourneyPlannerSettings settings) {
		super();
		this.settings = settings;
		this.heuristics = new HashMap<>();
		heuristics.put(JourneyPlanTemplate.WALK_ONLY, new GoalParametrizedDurationDirectDistanceHeuristic<>(settings.DEFAULT_WALK_SPEED_IN_KMPH));
		heuristics.put(JourneyPlanTemplate.BIKE_ONLY, new GoalParametrizedDurationDirectDistanceHeuristic<>(settings.DEFAULT_BIKE_SPEED_IN_KMPH));
		heuristics.put(JourneyPlanTemplate.WALK_BIKE_SHARE, new GoalParametrizedDurationDirectDistanceHeuristic<>(settings.DEFAULT_BIKE_SPEED_IN_KMPH));
		heuristics.put(JourneyPlanTemplate.CAR_ONLY, new GoalParametrizedDurationDirectDistanceHeuristic<>(settings.DEFAULT_ROAD_SPEED_IN_KMPH));
		heuristics.put(JourneyPlanTemplate.TAXI_ONLY, new GoalParametrizedDurationDirectDistanceHeuristic<>(settings.DEFAULT_ROAD_SPEED_IN_KMPH));
		heuristics.put(JourneyPlanTemplate.WALK_PT, new GoalParametrizedDurationDirectDistanceHeuristic<>(settings.DEFAULT_UNDERGROUND_SPEED_IN_KMPH));
	}

	/**
	 * Repeated calls for the same template return the same instance. Templates with no entry, such
	 * as PT_ONLY or CAR_WALK_PT, return null.
	 */
	public AStarShortestPathPriorityQueue.Heuristic<TNode> getHeuristic(final JourneyPlanTemplate journeyPlanTemplate) {
		return this.heuristics.get(journeyPlanTemplate);
	}
}
