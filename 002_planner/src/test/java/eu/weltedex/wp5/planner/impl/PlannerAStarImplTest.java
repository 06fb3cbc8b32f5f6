/*
 * Checks that the A* implementation, wrapped in a Planner, answers the SmallCity request with one
 * plan per template, each with the expected leg modes, distance and duration. The static helpers
 * plan and durationInS are also used by the Dijkstra test to compare the two implementations. A
 * second test plans the same request on a seven-thread pool many times, so that the per-template
 * statistics are checked while tasks share one planner.
 */
package eu.weltedex.wp5.planner.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.planner.Planner;
import eu.weltedex.wp5.planner.SmallCity;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.planner.support.JourneyPlanStatistics;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class PlannerAStarImplTest {

	/**
	 * Short aliases so the expected mode lists below stay readable.
	 */
	private static final ModeOfTransport WALK = WalkModeOfTransport.WALK, BUS = PTModeOfTransport.BUS;

	/**
	 * Each template's plan: leg modes, distance in m and duration in s as the small city gives them.
	 */
	static void assertPlansOfSmallCity(final JourneyResponse response) {
		assertEquals(JourneyResponseStatus.OK, response.getJourneyResponseStatus());
		// Seven plans, one for each template asserted below; a missing or extra plan fails here
		// before the per-template checks run.
		assertEquals(7, response.getJourneyPlansCount());
		assertPlan(response, JourneyPlanTemplate.WALK_ONLY, 2000, 1800, WALK);
		assertPlan(response, JourneyPlanTemplate.BIKE_ONLY, 2200, 495, IndividualModeOfTransport.BIKE);
		assertPlan(response, JourneyPlanTemplate.CAR_ONLY, 2400, 96, IndividualModeOfTransport.CAR);
		assertPlan(response, JourneyPlanTemplate.TAXI_ONLY, 2200, 264, IndividualModeOfTransport.TAXI);
		assertPlan(response, JourneyPlanTemplate.WALK_BIKE_SHARE, 2200, 1170, WALK, IndividualModeOfTransport.SHARED_BIKE, WALK);
		// The walk to the stop is shifted to reach it as the 08:10 bus leaves.
		final JourneyPlan walkPt = assertPlan(response, JourneyPlanTemplate.WALK_PT, 2050, 468 + 240 + 488, WALK, BUS, WALK);
		// Leg 1 is the bus, since the legs run walk, bus, walk; its departure must be ten minutes
		// after the request's departure time.
		assertEquals(SmallCity.DEPARTURE.plusMinutes(10), ((PTJourneyLeg) walkPt.getJourneyLegs().get(1)).getJourneyProperties().getDeparture().getTime());
		assertEquals("R1", ((PTJourneyLeg) walkPt.getJourneyLegs().get(1)).getServiceID().toString());
		// By car to the park and ride at 2, then as above, waiting at the stop for the 08:10 bus.
		assertPlan(response, JourneyPlanTemplate.CAR_WALK_PT, 2050, 60 + 18 + 762 + 488, IndividualModeOfTransport.CAR, WALK, BUS, WALK);
	}

	/**
	 * Finds a template's plan by comparing each plan ID with the template's ordinal, so the
	 * planner must number its plans that way. The first match is returned; if none matches, the
	 * AssertionError fails the test and names the template.
	 */
	static JourneyPlan plan(final JourneyResponse response, final JourneyPlanTemplate template) {
		for (final JourneyPlan plan : response.getJourneyPlans()) {
			if (plan.getJourneyPlanID() == template.ordinal()) {
				return plan;
			}
		}
		throw new AssertionError("no plan for " + template);
	}

	static double durationInS(final JourneyPlan plan) {
		// Dividing by 1000.0 keeps fractions of a second, so 1196000 ms becomes 1196.0 s and the
		// 0.01 tolerance in assertPlan applies to real seconds.
		return plan.getCriteria().getDurationCriterion().getDuration().getMillis() / 1000.0;
	}

	/**
	 * Collects the plan's leg modes in order and compares them, the distance and the duration with
	 * the expected values, using the template name as the failure message.
	 */
	private static JourneyPlan assertPlan(final JourneyResponse response, final JourneyPlanTemplate template, final double distanceInM,
			final double durationInS, final ModeOfTransport... modes) {
		final JourneyPlan plan = plan(response, template);
		final List<ModeOfTransport> legModes = new ArrayList<>();
		for (final JourneyLeg<?, ?> leg : plan.getJourneyLegs()) {
			legModes.add(leg.getModeOfTransport());
		}
		// The list comparison depends on order, so a leg that is reordered, added or dropped fails
		// here.
		assertEquals(Arrays.asList(modes), legModes, template.toString());
		assertEquals(distanceInM, plan.getCriteria().getDistanceCriterion().getDistanceInMeter().doubleValue(), 0.01, template.toString());
		assertEquals(durationInS, durationInS(plan), 0.01, template.toString());
		return plan;
	}

	@Test
	void plansEveryTemplateThroughThePlanner() {
		final JourneyPlannerSettings settings = JourneyPlannerSettings.getInstance();
		// A single-thread executor plans the templates one after another.
		final Planner planner = new Planner(new PlannerAStarImpl(settings, SmallCity.graph(), JourneyPlanCriticsEvaluator.getEmptyJourneyPlanCriticsEvaluator()),
				settings, Executors.newSingleThreadExecutor());

		assertPlansOfSmallCity(planner.planJourney(SmallCity.request()));
		// One statistics entry for each of the seven templates planned.
		assertEquals(7, planner.getStatistics().size());
		// The planner must have recorded the nodes visited while answering the last request.
		assertFalse(planner.getVisitedNodesForLastResponse().isEmpty());

		// With an origin 20000 m east and north, the request must end with
		// ORIGIN_OR_DESTINATION_NOT_FOUND and not with an empty OK response.
		final JourneyResponse farAway = planner.planJourney(SmallCity.request(SmallCity.location(20000, 20000), SmallCity.location(2000, 0)));
		assertEquals(JourneyResponseStatus.ORIGIN_OR_DESTINATION_NOT_FOUND, farAway.getJourneyResponseStatus());
		// Releases the executor; this runs only if every assertion above has passed.
		planner.shutdownPlanner();
	}

	@Test
	void templatesPlannedInParallelOnTheDefaultPlannerKeepTheirOwnStatistics() {
		final JourneyPlannerSettings settings = JourneyPlannerSettings.getInstance();
		// Seven threads, one for each template, so the templates of one request can be planned at
		// the same time.
		final Planner planner = new Planner(new PlannerAStarImpl(settings, SmallCity.graph(), JourneyPlanCriticsEvaluator.getEmptyJourneyPlanCriticsEvaluator()),
				settings, Executors.newFixedThreadPool(7));
		// One statistics entry per template, each of its own template. Tasks meet on the shared
		// planner only now and then, so the request is planned many times.
		for (int run = 0; run < 1000; run++) {
			planner.planJourney(SmallCity.request());
			final Set<String> templates = new HashSet<>();
			for (final JourneyPlanStatistics statistics : planner.getStatistics()) {
				// The third semicolon-separated CSV field is the template name, so the set
				// collects the distinct templates that have an entry.
				templates.add(statistics.toCsvLine().split(";")[2]);
			}
			// The count stays at 7 on every run, so the statistics hold only the latest request;
			// seven distinct names also rule out one template being recorded twice while another
			// is lost.
			assertEquals(7, planner.getStatistics().size(), "run " + run);
			assertEquals(7, templates.size(), "run " + run);
		}
		planner.shutdownPlanner();
	}
}
