/*
 * Builds a Dijkstra planner and an A* planner on separate copies of the SmallCity graph and plans
 * the same request with both. Dijkstra must return seven plans with status OK. For the four
 * single-mode templates, its durations must equal those from A*. The plan lookup and the duration
 * conversion come from PlannerAStarImplTest.
 */
package eu.weltedex.wp5.planner.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.planner.Planner;
import eu.weltedex.wp5.planner.SmallCity;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class PlannerDijkstraImplTest {

	@Test
	void plansEveryTemplateAndMatchesAStarOnTheIndividualOnes() {
		final JourneyPlannerSettings settings = JourneyPlannerSettings.getInstance();
		final JourneyPlanCriticsEvaluator critics = JourneyPlanCriticsEvaluator.getEmptyJourneyPlanCriticsEvaluator();
		// Each planner gets its own graph from SmallCity.graph(), but both share the settings and
		// the empty critics evaluator.
		final Planner dijkstra = new Planner(new PlannerDijkstraImpl(settings, SmallCity.graph(), critics), settings, Executors.newSingleThreadExecutor());
		final Planner aStar = new Planner(new PlannerAStarImpl(settings, SmallCity.graph(), critics), settings, Executors.newSingleThreadExecutor());

		final JourneyResponse dijkstraResponse = dijkstra.planJourney(SmallCity.request());
		final JourneyResponse aStarResponse = aStar.planJourney(SmallCity.request());

		assertEquals(JourneyResponseStatus.OK, dijkstraResponse.getJourneyResponseStatus());
		assertEquals(7, dijkstraResponse.getJourneyPlansCount());
		// Only the walk, bike, car and taxi templates are compared; the public transport templates
		// are checked for presence only, through the plan count.
		for (final JourneyPlanTemplate template : new JourneyPlanTemplate[] { JourneyPlanTemplate.WALK_ONLY, JourneyPlanTemplate.BIKE_ONLY,
				JourneyPlanTemplate.CAR_ONLY, JourneyPlanTemplate.TAXI_ONLY }) {
			// assertEquals on doubles without a delta, so the two searches must produce exactly
			// the same duration.
			assertEquals(PlannerAStarImplTest.durationInS(PlannerAStarImplTest.plan(aStarResponse, template)),
					PlannerAStarImplTest.durationInS(PlannerAStarImplTest.plan(dijkstraResponse, template)), template.toString());
		}
		// Both executors are shut down, but only when the assertions pass.
		dijkstra.shutdownPlanner();
		aStar.shutdownPlanner();
	}
}
