/*
 * Creates a new goal-bound heuristic on every call, choosing a cruising speed from the settings by
 * template. The estimate in seconds is the straight-line distance to the goal divided by that
 * speed. For example, 18 km/h is 5 m/s, so 2000 m gives 400 s.
 */
package eu.weltedex.wp5.planner.heuristics;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.alg.util.Heuristic;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.wp5common.Location;

/**
 * A Heuristics Factory to manufacture admissible heuristics.
 *
 * @param <TNode>
 */
public class HeuristicsFactory<TNode extends Node> {
	
	private final JourneyPlannerSettings settings;

	public HeuristicsFactory(final JourneyPlannerSettings settings) {
		super();
		this.settings = settings;
	}
	
	public Heuristic<TNode> getHeuristic(Location goal,
			JourneyPlanTemplate journeyPlanTemplate) {

		Heuristic<TNode> h;
		// Templates without a case get null. A null template makes the switch throw a
		// NullPointerException.
		switch (journeyPlanTemplate) {
		case WALK_ONLY:
			h = new DurationDirectDistanceHeuristic<TNode>(goal, this.settings.DEFAULT_WALK_SPEED_IN_KMPH);
			break;
		case BIKE_ONLY:
		case WALK_BIKE_SHARE:
			h = new DurationDirectDistanceHeuristic<TNode>(goal, this.settings.DEFAULT_BIKE_SPEED_IN_KMPH);
			break;
		case CAR_ONLY:
		case TAXI_ONLY:
			h = new DurationDirectDistanceHeuristic<TNode>(goal, this.settings.DEFAULT_ROAD_SPEED_IN_KMPH); 
			break;
		case WALK_PT:
		case PT_ONLY:
		// All three public-transport templates use the underground speed, including CAR_WALK_PT.
		case CAR_WALK_PT:
			h = new DurationDirectDistanceHeuristic<TNode>(goal, this.settings.DEFAULT_UNDERGROUND_SPEED_IN_KMPH);
			break;
		default:
			h = null;
			break;
		}
		return h;
	}
}
