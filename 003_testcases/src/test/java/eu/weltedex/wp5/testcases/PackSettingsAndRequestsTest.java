/*
 * Runs each pack through one parameterized check: the settings name the expected test case and
 * city, the templates match a set or a count, the number of fixed requests matches, no PT
 * connection is open, and the start time comes before the end time. Grid's expected plans are
 * checked so that departure and duration agree across each plan, its legs and their first actions.
 * The ITSC and Terneuzen packs are checked for an origin box equal to the pack's area, and for
 * where their requests or destination box lie.
 */
package eu.weltedex.wp5.testcases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.AtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.barcelonafull.BarcelonaFullData;
import eu.weltedex.wp5.testcases.barcelonafull.api.BarcelonaFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.brno.BrnoFullData;
import eu.weltedex.wp5.testcases.brno.api.BrnoFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.grid.BikeOnlyTestCase;
import eu.weltedex.wp5.testcases.grid.BusWalkTestCase;
import eu.weltedex.wp5.testcases.grid.CarOnlyTestCase;
import eu.weltedex.wp5.testcases.grid.MetroTramsWalkTestCase;
import eu.weltedex.wp5.testcases.grid.TaxiOnlyTestCase;
import eu.weltedex.wp5.testcases.grid.TestCase;
import eu.weltedex.wp5.testcases.grid.WalkOnlyTestCase;
import eu.weltedex.wp5.testcases.helsinkifull.HelsinkiFullData;
import eu.weltedex.wp5.testcases.helsinkifull.api.HelsinkiFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.helsinkiitsc.HelsinkiITSCData;
import eu.weltedex.wp5.testcases.milanfull.MilanFullData;
import eu.weltedex.wp5.testcases.milanfull.api.MilanFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.support.LatLonE6BoundingBox;
import eu.weltedex.wp5.testcases.terneuzen.TerneuzenData;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.joda.time.Duration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Each pack's settings, time window and fixed requests (packs with a PostgreSQL database opened
 * without it), the origin and destination boxes of the packs that have them, and the times of the
 * Grid expected plans.
 */
class PackSettingsAndRequestsTest {

	/**
	 * Each row gives the pack, the expected TEST_CASE_NAME, the city, the templates and the number
	 * of fixed requests. Every pack is built with false as its last argument, which is why the
	 * connection is expected to be null.
	 */
	static Stream<Arguments> packs() throws Exception {
		// The Google Directions variants support only WALK_PT, so they are compared against the
		// exact set; the others are compared by count.
		Set<JourneyPlanTemplate> walkPt = Set.of(JourneyPlanTemplate.WALK_PT);
		return Stream.of(
				Arguments.of(new BarcelonaFullData(false, false), "barcelona-full", City.BARCELONA, 6, 3),
				Arguments.of(new BarcelonaFullDataGoogleDirectionsTesting(false, false), "barcelona-full", City.BARCELONA, walkPt, 3),
				Arguments.of(new BrnoFullData(false, false), "brno-full", City.BRNO, 5, 0),
				Arguments.of(new BrnoFullDataGoogleDirectionsTesting(false, false), "brno-full", City.BRNO, walkPt, 0),
				Arguments.of(new HelsinkiFullData(false, false), "helsinki-full", City.HELSINKI, 5, 16),
				Arguments.of(new HelsinkiFullDataGoogleDirectionsTesting(false, false), "helsinki-full", City.HELSINKI, walkPt, 16),
				Arguments.of(new HelsinkiITSCData(false), "helsinki-itsc", City.HELSINKI, 7, 16),
				Arguments.of(new MilanFullData(false, false), "milan-full", City.MILAN, 7, 3),
				Arguments.of(new MilanFullDataGoogleDirectionsTesting(false, false), "milan-full", City.MILAN, walkPt, 3),
				Arguments.of(new TerneuzenData(false), "terneuzen", City.TERNEUZEN, 4, 4));
	}

	/** templates: the supported set, or the number of templates supported */
	@ParameterizedTest
	@MethodSource("packs")
	void packGivesItsCitySettingsAndFixedRequests(TestCaseData pack, String name, City city, Object templates,
			int requests) {
		JourneyPlannerSettings settings = pack.getSettings();
		assertEquals(name, settings.TEST_CASE_NAME);
		assertEquals(city, settings.CITY);
		// The instanceof picks the other side of the comparison: a Set argument is compared with
		// the supported set itself, and an Integer with its size, which autoboxes so that Integer
		// meets Integer.
		assertEquals(templates, templates instanceof Set ? settings.SUPPORTED_JOURNEY_PLAN_TEMPLATES
				: settings.SUPPORTED_JOURNEY_PLAN_TEMPLATES.size());
		assertEquals(requests, pack.getRequests().size());
		// A null connection confirms that the false argument kept the PT database closed.
		assertNull(pack.getPtDbConnection());
		assertTrue(pack.getStartTime().isBefore(pack.getEndTime()));
	}

	/**
	 * Each Grid plan starts with its first leg and lasts until its last leg ends;
	 * each leg starts with its first action.
	 */
	@Test
	void gridExpectedPlansAgreeWithTheirLegsAndActions() {
		// Covers the six Grid cases that have a TestCase class, each with its expected response.
		for (TestCase testCase : List.of(new WalkOnlyTestCase(), new BikeOnlyTestCase(), new CarOnlyTestCase(),
				new TaxiOnlyTestCase(), new BusWalkTestCase(), new MetroTramsWalkTestCase()))
			for (JourneyPlan plan : testCase.getJourneyResponse().getJourneyPlans()) {
				String name = testCase.getJourneyRequest().getName();
				List<JourneyLeg<?, ?>> legs = plan.getJourneyLegs();
				JourneyProperties<?> first = legs.get(0).getJourneyProperties();
				// The plan departs when its first leg departs.
				assertEquals(first.getDeparture(), plan.getJourneyProperties().getDeparture(), name);
				// A Joda Duration from the first leg's departure to the last leg's arrival must
				// equal the plan's duration criterion.
				assertEquals(new Duration(first.getDeparture().getTime(), legs.get(legs.size() - 1).getJourneyProperties()
						.getArrival().getTime()), plan.getCriteria().getDurationCriterion().getDuration(), name);
				for (JourneyLeg<?, ?> leg : legs)
					assertEquals(((AtomicTravelAction<?>) leg.getAtomicTravelActions().get(0)).getJourneyProperties().getDeparture(),
							leg.getJourneyProperties().getDeparture(), name);
			}
	}

	@Test
	void originBoxIsThePacksAreaAndHoldsItsFixedRequests() throws Exception {
		HelsinkiITSCData itsc = new HelsinkiITSCData();
		assertBox(itsc, itsc.getOriginBoundingBox());
		// The destination box must lie strictly inside the pack's area on all four sides: left and
		// bottom greater, right and top smaller.
		LatLonE6BoundingBox destinations = itsc.getDestinationBoundingBox();
		assertTrue(itsc.getLeftCoordinateE6() < destinations.left && destinations.right < itsc.getRightCoordinateE6()
				&& itsc.getBottomCoordinateE6() < destinations.bottom && destinations.top < itsc.getTopCoordinateE6());

		TerneuzenData terneuzen = new TerneuzenData();
		assertBox(terneuzen, terneuzen.getOriginBoundingBox());
		// Terneuzen has no destination box, so both ends of each fixed request are checked against
		// the pack's area instead.
		assertNull(terneuzen.getDestinationBoundingBox());
		for (JourneyRequest request : terneuzen.getRequests())
			assertTrue(terneuzen.locationInside(request.getOrigin()) && terneuzen.locationInside(request.getDestination()));
	}

	/**
	 * Compares the fields one by one, because LatLonE6BoundingBox does not override equals.
	 */
	private static void assertBox(TestCaseData pack, LatLonE6BoundingBox box) {
		assertEquals(pack.getLeftCoordinateE6(), box.left);
		assertEquals(pack.getTopCoordinateE6(), box.top);
		assertEquals(pack.getRightCoordinateE6(), box.right);
		assertEquals(pack.getBottomCoordinateE6(), box.bottom);
	}
}
