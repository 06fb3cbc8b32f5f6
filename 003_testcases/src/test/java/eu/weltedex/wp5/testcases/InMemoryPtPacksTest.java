package eu.weltedex.wp5.testcases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.testcases.grid.GridData;
import eu.weltedex.wp5.testcases.grid.TestCase;
import eu.weltedex.wp5.testcases.grid.WalkOnlyTestCase;
import eu.weltedex.wp5.testcases.helsinkimedium.HelsinkiMediumData;
import eu.weltedex.wp5.wp5common.Location;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The packs that load their PT database into memory from bundled SQL: load, query, tear down and
 * load again; their maps, P+R tables and fixed requests.
 */
class InMemoryPtPacksTest {

	@Test
	void gridLoadsItsTimetableMapAndRequestsAndTearsDown() throws Exception {
		GridData grid = new GridData();
		try {
			assertEquals(List.of("13", "19", "20", "21", "27", "28"), tripStops(grid, "Vehicle_Trip_24"));
			assertEquals(Map.of(7L, 7L, 22L, 21L), grid.getParkAndRideNodeToNodeMapping());
			assertEquals(Map.of(15L, 102L), grid.getParkAndRideWayToNodeMapping());

			List<JourneyRequest> requests = grid.getRequests();
			assertEquals(List.of("WalkOnly", "BikeOnly", "CarOnly", "TaxiOnly", "BusWalk", "MetroTramsWalk",
					"WalkBikeShare", "CarWalkPT"), requests.stream().map(JourneyRequest::getName).toList());
			Map<JourneyRequest, JourneyResponse> all = grid.getAllRequestsAndResponses();
			assertEquals(6, all.size());
			all.forEach((request, response) -> {
				assertEquals(request.getRequestID(), response.getRequestID());
				assertEquals(1, response.getJourneyPlansCount(), request.getName());
			});
			grid.getCarWalkPtRequestsAndResponses().forEach((request, response) ->
					assertEquals(0, response.getJourneyPlansCount()));

			// the map holds the 36 grid nodes of the test cases, joined into one net
			Map<Long, double[]> nodes = osmNodes(grid.getOsmFile());
			assertEquals(36, nodes.size());
			TestCase testCase = new WalkOnlyTestCase();
			for (Field field : TestCase.class.getFields())
				if (field.getType() == MapNode.class)
					assertTrue(holds(nodes, (MapNode) field.get(testCase)), field.getName());
			assertEquals(nodes.keySet(), reached(grid.getOsmFile()));
		}
		finally {
			grid.tearDownPtDatabase();
		}
		GridData again = new GridData();
		again.tearDownPtDatabase();
	}

	@Test
	void helsinkiMediumLoadsItsTimetableMapAndRequestsAndTearsDown() throws Exception {
		HelsinkiMediumData helsinki = new HelsinkiMediumData();
		try {
			assertEquals(List.of("112", "27", "138"), tripStops(helsinki, "M1_0802"));
			List<JourneyRequest> requests = helsinki.getRequests();
			assertEquals(12, requests.size());
			Map<Long, double[]> nodes = osmNodes(helsinki.getOsmFile());
			Set<Long> reached = reached(helsinki.getOsmFile());
			for (JourneyRequest request : requests) {
				for (Location location : List.of(request.getOrigin(), request.getDestination())) {
					assertTrue(helsinki.locationInside(location), request.getName());
					assertTrue(holds(nodes, location) && reached.contains(location.getId()), request.getName());
				}
			}
		}
		finally {
			helsinki.tearDownPtDatabase();
		}
		new HelsinkiMediumData().tearDownPtDatabase();
	}

	private static List<String> tripStops(TestCaseData pack, String tripId) throws Exception {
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

	private static Document parse(File osm) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(osm);
	}

	private static Map<Long, double[]> osmNodes(File osm) throws Exception {
		Map<Long, double[]> nodes = new HashMap<>();
		NodeList list = parse(osm).getElementsByTagName("node");
		for (int i = 0; i < list.getLength(); i++) {
			Element node = (Element) list.item(i);
			nodes.put(Long.valueOf(node.getAttribute("id")), new double[] {
					Double.parseDouble(node.getAttribute("lat")), Double.parseDouble(node.getAttribute("lon")) });
		}
		return nodes;
	}

	private static boolean holds(Map<Long, double[]> nodes, Location location) {
		double[] node = nodes.get(location.getId());
		return node != null && node[0] == location.getLatitude() && node[1] == location.getLongitude();
	}

	/** The nodes reached over the ways from the first way's nodes. */
	private static Set<Long> reached(File osm) throws Exception {
		List<Set<Long>> ways = new ArrayList<>();
		NodeList list = parse(osm).getElementsByTagName("way");
		for (int i = 0; i < list.getLength(); i++) {
			NodeList refs = ((Element) list.item(i)).getElementsByTagName("nd");
			Set<Long> way = new HashSet<>();
			for (int j = 0; j < refs.getLength(); j++)
				way.add(Long.valueOf(((Element) refs.item(j)).getAttribute("ref")));
			ways.add(way);
		}
		Set<Long> reached = new HashSet<>(ways.get(0));
		for (boolean grown = true; grown;) {
			grown = false;
			for (Set<Long> way : ways)
				if (way.stream().anyMatch(reached::contains))
					grown |= reached.addAll(way);
		}
		return reached;
	}
}
