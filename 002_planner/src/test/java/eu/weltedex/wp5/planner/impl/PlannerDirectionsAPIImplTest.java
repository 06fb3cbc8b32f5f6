/*
 * Starts a local HTTP server and points the directions loader at it through a system property. It
 * then plans each mapped template and checks leg modes, distance, duration and the statistics CSV
 * line. A template with no mapping must return no plans and add no statistics entry. After the
 * server is stopped, planning must return empty results, and the URL property is cleared in a
 * finally block because it is global.
 */
package eu.weltedex.wp5.planner.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.planner.directionsapi.DirectionsAPILoader;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.planner.support.JourneyPlanStatistics;
import eu.weltedex.wp5.testcases.helsinkifull.api.HelsinkiFullSettingsGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

import stubs.directions.DirectionsServiceStandIn;

class PlannerDirectionsAPIImplTest {

	@Test
	void plansEachMappedTemplateThroughTheDirectionsService() throws IOException {
		// Port 0 lets the operating system pick a free port; the port actually bound is read back
		// on the next line.
		HttpServer standIn = DirectionsServiceStandIn.start(0);
		// The property is set before the planner is built and stays set for the whole JVM until it
		// is cleared below.
		System.setProperty(DirectionsAPILoader.URL_PROPERTY, "http://127.0.0.1:" + standIn.getAddress().getPort() + "/maps/api/directions/json");
		PlannerDirectionsAPIImpl planner = new PlannerDirectionsAPIImpl(HelsinkiFullSettingsGoogleDirectionsTesting.getInstance(),
				JourneyPlanCriticsEvaluator.getEmptyJourneyPlanCriticsEvaluator());
		// Leaves at 08:00 Helsinki time; the stand-in's great-circle distance is 16111 m.
		JourneyRequest request = JourneyRequestUtil.createNewJourneyRequest("directions", 60169900, 24938400, 60205500, 24655900);
		try {
			// The stand-in walks at 5, bikes at 15 and drives at 40 km/h.
			assertPlan(planner, request, JourneyPlanTemplate.WALK_ONLY, 11600, WalkModeOfTransport.WALK);
			// 16111 m at 15 km/h is 16111 × 3.6 / 15 = 3866.6 s, which rounds to 3867.
			assertPlan(planner, request, JourneyPlanTemplate.BIKE_ONLY, 3867, IndividualModeOfTransport.BIKE);
			// CAR_ONLY is expected to come back as a single taxi leg, not a car leg.
			assertPlan(planner, request, JourneyPlanTemplate.CAR_ONLY, 1450, IndividualModeOfTransport.TAXI);
			// 1160 s walk to the stop, the bus at 08:20:00 till 08:58:40, and a 1160 s walk.
			JourneyPlan walkPT = assertPlan(planner, request, JourneyPlanTemplate.WALK_PT, 4680,
					WalkModeOfTransport.WALK, PTModeOfTransport.BUS, WalkModeOfTransport.WALK);
			JourneyProperties<?> bus = walkPT.getJourneyLegs().get(1).getJourneyProperties();
			DateTimeZone helsinki = DateTimeZone.forID("Europe/Helsinki");
			assertEquals(new DateTime(2013, 1, 17, 8, 20, 0, helsinki).getMillis(), bus.getDeparture().getWindowStart().getMillis());
			assertEquals(new DateTime(2013, 1, 17, 8, 58, 40, helsinki).getMillis(), bus.getArrival().getWindowStart().getMillis());
			// Index 3 is the WALK_PT entry, the fourth template planned here; a single bus leg
			// means no interchanges.
			assertEquals(0, planner.getStatistics().get(3).getPtInterchangesCount());

			// The template is not mapped, so no plan is returned. The statistics still hold 4
			// entries, so no entry was added for it.
			assertTrue(planner.planJourney(request, JourneyPlanTemplate.WALK_BIKE_SHARE).getJourneyPlans().isEmpty());
			assertEquals(4, planner.getStatistics().size());
		} finally {
			// Stops the server at once, with no delay.
			standIn.stop(0);
		}
		try {
			// With no server answering, planning must return an empty set of plans rather than
			// throw.
			assertTrue(planner.planJourney(request, JourneyPlanTemplate.WALK_ONLY).getJourneyPlans().isEmpty());
		} finally {
			System.clearProperty(DirectionsAPILoader.URL_PROPERTY);
		}
	}

	/**
	 * Plans one template and asserts a single plan. It checks the plan's leg modes, its 16111 m
	 * distance, and its whole-second duration. The criteria must match getJourneyPlanCriteria, and
	 * the newest statistics line must match the template.
	 */
	private static JourneyPlan assertPlan(PlannerDirectionsAPIImpl planner, JourneyRequest request, JourneyPlanTemplate template,
			long durationInS, ModeOfTransport... legModes) {
		JourneyResponse response = planner.planJourney(request, template);
		assertEquals(1, response.getJourneyPlansCount());
		JourneyPlan plan = response.getJourneyPlans().iterator().next();
		List<ModeOfTransport> modes = new ArrayList<ModeOfTransport>();
		// The plan itself is iterated; it yields its journey legs in order.
		for (JourneyLeg<?, ?> leg : plan) {
			modes.add(leg.getModeOfTransport());
		}
		assertEquals(List.of(legModes), modes);
		assertEquals(16111, plan.getCriteria().getDistanceCriterion().getDistanceInMeter().intValue());
		// getStandardSeconds truncates to whole seconds, so the expected value must be given as a
		// whole number.
		assertEquals(durationInS, plan.getCriteria().getDurationCriterion().getDuration().getStandardSeconds());
		// A separate criteria-only call for the same request and template must give criteria equal
		// to those of the full plan.
		assertEquals(plan.getCriteria(), planner.getJourneyPlanCriteria(request, template));

		List<JourneyPlanStatistics> statistics = planner.getStatistics();
		// The last entry belongs to the plan just made.
		String line = statistics.get(statistics.size() - 1).toCsvLine();
		// 16110 m is the planner's own direct distance, truncated.
		assertTrue(line.startsWith("directions;DirectionsAPI;" + template + ";16110;"), line);
		// The CSV line ends with the plan's own criteria, in their CSV form.
		assertTrue(line.endsWith(";" + plan.getCriteria().toCsvLine()), line);
		return plan;
	}
}
