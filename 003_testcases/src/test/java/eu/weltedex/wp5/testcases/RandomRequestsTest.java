/*
 * Checks that each data pack yields its expected number of random requests for one template, and
 * that those requests are named, moded, placed and timed within the pack. It also checks that
 * PT_ONLY yields no requests, and that the park-and-ride tables map source ids to target ids. A
 * second test writes three malformed P+R CSV tables to a temporary directory and expects each to
 * be rejected with a matching message prefix.
 */
package eu.weltedex.wp5.testcases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.barcelonafull.BarcelonaFullData;
import eu.weltedex.wp5.testcases.barcelonafull.api.BarcelonaFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.brno.BrnoFullData;
import eu.weltedex.wp5.testcases.brno.api.BrnoFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.helsinkifull.HelsinkiFullData;
import eu.weltedex.wp5.testcases.helsinkifull.api.HelsinkiFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.helsinkiitsc.HelsinkiITSCData;
import eu.weltedex.wp5.testcases.helsinkimedium.HelsinkiMediumData;
import eu.weltedex.wp5.testcases.milanfull.MilanFullData;
import eu.weltedex.wp5.testcases.milanfull.api.MilanFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.terneuzen.TerneuzenData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.joda.time.ReadableInstant;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Random requests and P+R tables read from the packs' bundled files.
 */
class RandomRequestsTest {

	/**
	 * Pairs each pack with a template it holds random requests for and the number of requests
	 * expected; only HelsinkiMediumData expects three, every other pack two.
	 */
	static Stream<Arguments> packsWithTheirTemplate() throws Exception {
		return Stream.of(
				Arguments.of(new BarcelonaFullData(), JourneyPlanTemplate.BIKE_ONLY, 2),
				Arguments.of(new BarcelonaFullDataGoogleDirectionsTesting(), JourneyPlanTemplate.WALK_PT, 2),
				Arguments.of(new BrnoFullData(), JourneyPlanTemplate.TAXI_ONLY, 2),
				Arguments.of(new BrnoFullDataGoogleDirectionsTesting(), JourneyPlanTemplate.WALK_PT, 2),
				Arguments.of(new HelsinkiFullData(), JourneyPlanTemplate.WALK_PT, 2),
				Arguments.of(new HelsinkiFullDataGoogleDirectionsTesting(), JourneyPlanTemplate.WALK_PT, 2),
				Arguments.of(new HelsinkiITSCData(), JourneyPlanTemplate.CAR_ONLY, 2),
				Arguments.of(new HelsinkiMediumData(), JourneyPlanTemplate.WALK_ONLY, 3),
				Arguments.of(new MilanFullData(), JourneyPlanTemplate.CAR_ONLY, 2),
				Arguments.of(new MilanFullDataGoogleDirectionsTesting(), JourneyPlanTemplate.WALK_PT, 2),
				Arguments.of(new TerneuzenData(), JourneyPlanTemplate.BIKE_ONLY, 2));
	}

	@ParameterizedTest
	@MethodSource("packsWithTheirTemplate")
	void readsTheTemplatesRequestsInsideThePacksAreaAndTime(TestCaseData pack, JourneyPlanTemplate template,
			int count) throws Exception {
		// The finally block tears the public-transport database down even when an assertion fails,
		// but only for packs that opened a connection.
		try {
			List<JourneyRequest> requests = pack.getRandomRequests(template);
			assertEquals(count, requests.size());
			for (int i = 0; i < count; i++) {
				JourneyRequest request = requests.get(i);
				// Names are numbered from one, so index 0 must be "random1" and index 1 "random2".
				assertEquals("random" + (i + 1), request.getName());
				assertEquals(JourneyPlanTemplate.getModesOfTransport(template),
						request.getRequirements().getAllowedModesOfTransports());
				assertTrue(pack.locationInside(request.getOrigin()) && pack.locationInside(request.getDestination()));
				ReadableInstant departure = request.getDeparture().getWindowStart();
				// isBefore and isAfter are strict, so a window start exactly at the pack's start
				// or end time still passes.
				assertFalse(departure.isBefore(pack.getStartTime()) || departure.isAfter(pack.getEndTime()));
			}
			// None of the listed packs is paired with PT_ONLY, and each must answer it with an
			// empty list rather than null.
			assertEquals(List.of(), pack.getRandomRequests(JourneyPlanTemplate.PT_ONLY));
		}
		finally {
			if (pack.getPtDbConnection() != null)
				pack.tearDownPtDatabase();
		}
	}

	@Test
	void packsMapTheirParkAndRideTablesAndRejectMalformedTables(@TempDir Path dir) throws Exception {
		// Milan's table maps nodes to nodes and Barcelona's maps ways to nodes, each with two
		// entries; Brno has no entries and must give an empty map.
		assertEquals(Map.of(21226597L, 1254402811L, 21226711L, 1254402890L),
				new MilanFullData().getParkAndRideNodeToNodeMapping());
		assertEquals(Map.of(30237489L, 204488715L, 259478114L, 204488902L),
				new BarcelonaFullData().getParkAndRideWayToNodeMapping());
		assertEquals(Map.of(), new BrnoFullData().getParkAndRideNodeToNodeMapping());

		// Each row holds a CSV text and the expected message prefix. The first header says
		// "source" where "source_id" is wanted. The second data row has two cells under three
		// columns. The third header is reordered yet accepted, so the failure comes from the
		// non-numeric "one".
		for (String[] table : new String[][] {
				{ "source_element;source;target_id\nnode;1;2\n", "bad table header" },
				{ "source_element;source_id;target_id\nnode;1\n", "bad table row" },
				{ "target_id;source_element;source_id\n2;node;one\n", "bad cell in table row" } }) {
			// Every case overwrites the same file, so each load sees only its own table.
			Path file = Files.writeString(dir.resolve("p+r.csv"), table[0]);
			IllegalArgumentException rejected = assertThrows(IllegalArgumentException.class,
					() -> TestCaseData.loadParkAndRideNodeToNodeMapping(file.toUri().toURL()));
			// The actual message is passed as the failure text, so a wrong prefix shows what was
			// thrown.
			assertTrue(rejected.getMessage().startsWith(table[1]), rejected.getMessage());
		}
	}
}
