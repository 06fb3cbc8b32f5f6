/*
 * Plans journeys by sending the origin and destination to a directions service through a loader,
 * in the mode mapped from the template, instead of searching a local graph. A returned route is
 * imported as a journey plan and scored by the critics evaluator. For every mapped template, the
 * planner records statistics, writes a pivot-table log line and waits two seconds after the call.
 * Templates without a mapping get a response with no plans and no statistics. A second entry point
 * fetches only the criteria of the route, without evaluation or statistics.
 */
package eu.weltedex.wp5.planner.impl;

import eu.weltedex.wp5.graphcommon.graph.utils.EdgeUtil;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.planner.TemplatePlanner;
import eu.weltedex.wp5.planner.directionsapi.DirectionsAPILoader;
import eu.weltedex.wp5.planner.directionsapi.GoogleDirectionsAPIImporter;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIMode;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIRoute;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.planner.support.JourneyPlanStatistics;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.wp5common.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

/**
 * Implementation of the journey planner that plans journeys using Google
 * Directions API. 
 *
 */
public class PlannerDirectionsAPIImpl implements TemplatePlanner {

	/**
	 * Receives the plan and the pivot-table lines.
	 */
	private static final Logger log = Logger.getLogger(PlannerDirectionsAPIImpl.class.getName());

	/**
	 * One entry per mapped template planned, kept until clearStatistics.
	 */
	private List<JourneyPlanStatistics> statistics = new LinkedList<JourneyPlanStatistics>();
	/**
	 * Shared by every planJourney call. getJourneyPlanCriteria makes its own loader instead.
	 */
	private DirectionsAPILoader directionsAPILoader = new DirectionsAPILoader();
	/**
	 * Filled in the constructor and read-only after it; CAR_ONLY and TAXI_ONLY both map to
	 * DRIVING.
	 */
	private final Map<JourneyPlanTemplate, DirectionsAPIMode> mapping = new HashMap<>();
	
	private final JourneyPlanCriticsEvaluator journeyPlanCriticsEvaluator;

	/**
	 * The settings argument is not used by this constructor.
	 */
	public PlannerDirectionsAPIImpl(JourneyPlannerSettings settings, JourneyPlanCriticsEvaluator journeyPlanCriticsEvaluator) {
		mapping.put(JourneyPlanTemplate.WALK_ONLY, DirectionsAPIMode.WALKING);
		mapping.put(JourneyPlanTemplate.BIKE_ONLY, DirectionsAPIMode.BICYCLING);
		mapping.put(JourneyPlanTemplate.CAR_ONLY, DirectionsAPIMode.DRIVING);
		mapping.put(JourneyPlanTemplate.TAXI_ONLY, DirectionsAPIMode.DRIVING);
		mapping.put(JourneyPlanTemplate.WALK_PT, DirectionsAPIMode.TRANSIT);
		
		this.journeyPlanCriticsEvaluator = journeyPlanCriticsEvaluator;
	}

	/**
	 * Calls the service once when the template is mapped, then records one statistics entry.
	 * Unmapped templates return straight away with no plans.
	 */
	@Override
	public JourneyResponse planJourney(JourneyRequest journeyRequest, JourneyPlanTemplate journeyPlanTemplate) {
		List<JourneyPlan> journeyPlans = new ArrayList<JourneyPlan>();
		// Never changed here, so it is OK whenever it is read below.
		JourneyResponseStatus status = JourneyResponseStatus.OK;

		if (mapping.containsKey(journeyPlanTemplate)) {
			DirectionsAPIMode directionsAPIMode = mapping.get(journeyPlanTemplate);

			// The order is origin, then destination.
			List<Location> waypoints = new ArrayList<Location>();

			waypoints.add(journeyRequest.getOrigin());
			waypoints.add(journeyRequest.getDestination());

			// Whole seconds since the epoch, so a window start of 1500000000999 ms gives
			// 1500000000.
			int unixTime = (int) (journeyRequest.getDeparture().getWindowStart().getMillis() / 1000);

			// The timed span covers the loader call only, not the import or the evaluation.
			long startTime = System.currentTimeMillis();
			DirectionsAPIRoute route = directionsAPILoader.loadDirections(waypoints, directionsAPIMode, unixTime);
			long runtimeInMillis = System.currentTimeMillis() - startTime;

			// This planner has no graph, so -1 fills the node, edge, closed-set and solution-size
			// slots.
			JourneyPlanStatistics journeyPlanStatistics = new JourneyPlanStatistics("DirectionsAPI", journeyPlanTemplate, -1, -1, -1, runtimeInMillis, -1);
			journeyPlanStatistics.setJourneyRequestName(journeyRequest.getName());
			// A miss, when no route comes back, is recorded as NO_PLAN_FOUND.
			journeyPlanStatistics.setJourneyResponseStatus(route != null ? status : JourneyResponseStatus.NO_PLAN_FOUND);

			if (route != null) {
				// The imported plan is replaced by the evaluated one, and that evaluated plan is
				// the one stored and returned.
				JourneyPlan journeyPlan = GoogleDirectionsAPIImporter.importGoogleDirectionsAPIRoute(route);
				journeyPlan = journeyPlanCriticsEvaluator.evaluatePlanByCritics(journeyPlan, journeyRequest); // TODO clean this
				
				journeyPlanStatistics.setJourneyPlanCriteria(journeyPlan.getCriteria());
				// The direct distance is set only when a route is found, in whole metres.
				journeyPlanStatistics.setOriginDestinationDirectDistanceInMeters((int) EdgeUtil.computeDirectDistanceInM(journeyRequest.getOrigin(), journeyRequest.getDestination()));
				journeyPlanStatistics.setPtInterchangesCount(journeyPlan.countPtInterchanges());

				journeyPlans.add(journeyPlan);
				log.info(journeyPlan);
				log.info(String.format("PIVOTTABLE; %s", journeyPlanStatistics.toCsvLine()));
			} else {
			    // A miss logs the request name, the source name, the template and NOT_FOUND.
			    log.info(String.format("PIVOTTABLE; %s;DirectionsAPI;%s;NOT_FOUND", journeyRequest.getName(), journeyPlanTemplate));
			}

			try {
				// Every mapped request waits two seconds after the call, whether or not a route
				// came back. An interrupt ends the wait early and stays set for the caller, and
				// planning continues.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}

			// This adds statistics for every mapped template, whether or not a route was found.
			statistics.add(journeyPlanStatistics);
		} //else journeyPlan is not available through this implementation

		// The response carries the request id and zero or one plans. The status variable is not
		// passed in.
		return new JourneyResponse(journeyRequest.getRequestID(), journeyPlans);
	}

	/**
	 * Fetches the route for the request and returns the criteria of the imported plan. The critics
	 * evaluator is not applied, and no statistics are recorded. If there is no route, or the
	 * template is unmapped, it returns a default of distance -1, zero duration and null for the
	 * other four criteria.
	 */
	public Criteria getJourneyPlanCriteria(JourneyRequest journeyRequest, JourneyPlanTemplate journeyPlanTemplate) {
		Criteria criteria = new Criteria(new DistanceCriterion(-1), new DurationCriterion(new Duration(0)), null, null, null, null);

		if (mapping.containsKey(journeyPlanTemplate)) {
			// This local loader hides the field for the rest of the block.
			DirectionsAPILoader directionsAPILoader = new DirectionsAPILoader();

			List<Location> waypoints = new ArrayList<Location>();

			waypoints.add(journeyRequest.getOrigin());
			waypoints.add(journeyRequest.getDestination());

			// Seconds since the epoch, the same as in planJourney.
			int unixTime = (int) (journeyRequest.getDeparture().getWindowStart().getMillis() / 1000);

			DirectionsAPIRoute route = directionsAPILoader.loadDirections(waypoints, mapping.get(journeyPlanTemplate), unixTime);
			if (route != null) {
				JourneyPlan journeyPlan = GoogleDirectionsAPIImporter.importGoogleDirectionsAPIRoute(route);
				criteria = journeyPlan.getCriteria();
			}

			// A 100 ms wait follows every mapped call; an interrupt ends it early and keeps the
			// flag set.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}

		return criteria;
	}

	@Override
	public List<JourneyPlanStatistics> getStatistics() {
		return statistics;
	}

	@Override
	public void clearStatistics() {
		statistics.clear();
	}

	/**
	 * Returns a new empty list on each call, never null.
	 */
	@Override
	public Collection<TimedNode> getVisitedNodesForLastResponse() {
		return new ArrayList<TimedNode>(); //we don't have this information here
	}
	
	@Override
	public String toString() {
		return "PlannerDirectionsAPIImpl";
	}
}
