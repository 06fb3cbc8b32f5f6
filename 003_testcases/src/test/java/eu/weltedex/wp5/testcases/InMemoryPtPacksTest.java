/*
 * Exercises the Grid and medium Helsinki packs, which build their PT database in memory. Each pack
 * is queried through its own connection for one trip's stop order, its fixed requests are checked,
 * and its database is torn down in finally. For Grid the park-and-ride mappings and stored
 * responses are checked as well. A second pack is then built and torn down to show that loading
 * can be repeated within the same JVM.
 */
package eu.weltedex.wp5.testcases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.testcases.grid.GridData;
import eu.weltedex.wp5.testcases.helsinkimedium.HelsinkiMediumData;
import eu.weltedex.wp5.wp5common.Location;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The packs that load their PT database into memory from bundled SQL: load, query, tear down and
 * load again; their P+R tables and fixed requests.
 */
class InMemoryPtPacksTest {

	@Test
	void gridLoadsItsTimetableAndRequestsAndTearsDown() throws Exception {
		GridData grid = new GridData();
		try {
			assertEquals(List.of("13", "19", "20", "21", "27", "28"), tripStops(grid, "Vehicle_Trip_24"));
			assertEquals(Map.of(7L, 7L, 22L, 21L), grid.getParkAndRideNodeToNodeMapping());
			assertEquals(Map.of(15L, 102L), grid.getParkAndRideWayToNodeMapping());

			List<JourneyRequest> requests = grid.getRequests();
			assertEquals(List.of("WalkOnly", "BikeOnly", "CarOnly", "TaxiOnly", "BusWalk", "MetroTramsWalk",
					"WalkBikeShare", "CarWalkPT"), requests.stream().map(JourneyRequest::getName).toList());
			Map<JourneyRequest, JourneyResponse> all = grid.getAllRequestsAndResponses();
			// Only six of the eight requests have a stored response in this map.
			assertEquals(6, all.size());
			all.forEach((request, response) -> {
				assertEquals(request.getRequestID(), response.getRequestID());
				assertEquals(1, response.getJourneyPlansCount(), request.getName());
			});
			// Every stored CarWalkPT response is expected to hold no plans.
			grid.getCarWalkPtRequestsAndResponses().forEach((request, response) ->
					assertEquals(0, response.getJourneyPlansCount()));
		}
		finally {
			grid.tearDownPtDatabase();
		}
		// Building a new pack after teardown checks that teardown leaves nothing behind that would
		// stop a second load.
		GridData again = new GridData();
		again.tearDownPtDatabase();
	}

	@Test
	void helsinkiMediumLoadsItsTimetableAndRequestsAndTearsDown() throws Exception {
		HelsinkiMediumData helsinki = new HelsinkiMediumData();
		try {
			assertEquals(List.of("112", "27", "138"), tripStops(helsinki, "M1_0802"));
			List<JourneyRequest> requests = helsinki.getRequests();
			assertEquals(12, requests.size());
			for (JourneyRequest request : requests) {
				for (Location location : List.of(request.getOrigin(), request.getDestination())) {
					// Each request's origin and destination must both fall inside the pack's area.
					assertTrue(helsinki.locationInside(location), request.getName());
				}
			}
		}
		finally {
			helsinki.tearDownPtDatabase();
		}
		new HelsinkiMediumData().tearDownPtDatabase();
	}

	private static List<String> tripStops(TestCaseData pack, String tripId) throws Exception {
		// Also joins gtfs.stops, so a stop time whose stop is missing from that table drops out.
		// Ordering by stop_sequence gives the stops in travel order.
		PreparedStatement statement = pack.getPtDbConnection().prepareStatement(
				"SELECT st.stop_id FROM gtfs.stop_times st JOIN gtfs.trips t ON t.trip_id = st.trip_id"
						+ " JOIN gtfs.stops s ON s.stop_id = st.stop_id WHERE t.trip_id = ? ORDER BY st.stop_sequence");
		statement.setString(1, tripId);
		List<String> stops = new ArrayList<>();
		try (ResultSet rows = statement.executeQuery()) {
			while (rows.next())
				stops.add(rows.getString(1));
		}
		return stops;
	}
}
