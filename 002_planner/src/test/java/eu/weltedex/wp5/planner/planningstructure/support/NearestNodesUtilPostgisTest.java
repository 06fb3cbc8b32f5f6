/*
 * Checks the PostGIS nearest-node lookup from end to end. The rows that printSqlForNearestNodes
 * prints for a small one-way car road are captured, parsed and inserted into nodes_nearest. The
 * util that the factory builds is then queried for an origin, a destination, a far-away point and
 * a distance, and a lookup blocked by a table lock is checked to recover once the lock is
 * released. A second test needs no server: it checks what the factory does when it cannot connect,
 * with and without a graph to fall back on.
 */
package eu.weltedex.wp5.planner.planningstructure.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.GraphBuilder;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.PermittedMode;
import eu.weltedex.wp5.planner.planningstructure.support.impl.NearestNodesUtilPostgisImpl;
import eu.weltedex.wp5.planner.planningstructure.support.impl.NearestNodesUtilSequentialImpl;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The PostGIS nearest-node util over the table nodes_nearest on the server that WP5_POSTGRES_ADDRESS
 * names (skipped without it; .ci/postgres starts such a server and loads nodes_nearest_schema.sql),
 * and the factory's fallback when the database cannot be reached.
 */
class NearestNodesUtilPostgisTest {

	/**
	 * Read once when the class loads. A null value means no server is configured, so the database
	 * test is skipped rather than failed.
	 */
	private static final String ADDRESS = System.getenv("WP5_POSTGRES_ADDRESS");

	/** Three nodes along a one-way car road 1 -> 2 -> 3, some 70 m apart. */
	private static Graph<GraphNode, GraphEdge> road() {
		GraphBuilder<GraphNode, GraphEdge> builder = new GraphBuilder<>();
		// Longitudes step by 0.001 degrees from 14.0, so node 1 lies at 14.000, node 2 at 14.001
		// and node 3 at 14.002, all at latitude 50.0.
		for (long id = 1; id <= 3; id++)
			builder.addNode(new GraphNode(id, new GPSLocation(50.0, 14.0 + (id - 1) * 0.001), null, Set.of()));
		// Edges run forward only, so node 1 has no incoming edge and node 3 no outgoing one; the
		// expected rows and the destination assertion below rest on this.
		builder.addEdge(new GraphEdge(1, 2, 72, 50, Set.of(PermittedMode.CAR)));
		builder.addEdge(new GraphEdge(2, 3, 72, 50, Set.of(PermittedMode.CAR)));
		return builder.createGraph();
	}

	@Test
	void printedRowsLoadedIntoTheTableGiveTheNearestOriginAndDestination() throws Exception {
		assumeTrue(ADDRESS != null, "WP5_POSTGRES_ADDRESS is not set");
		// printSqlForNearestNodes writes its rows to standard output, so System.out is swapped for
		// an autoflushing buffer while it runs.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			NearestNodesUtilPostgisImpl.printSqlForNearestNodes(road(),
					new JourneyPlanTemplate[] { JourneyPlanTemplate.CAR_ONLY }, false, false);
		} finally {
			// Restored in finally so that a throwing print call does not leave later output of the
			// JVM captured.
			System.setOut(out);
		}
		// Only lines starting with NEARESTNODE are rows; any other printed output is dropped.
		List<String> rows = printed.toString().lines().filter(line -> line.startsWith("NEARESTNODE")).toList();
		// Compared as sets, so row order does not matter. Node 1 appears only with the incoming
		// column FALSE, node 3 only with TRUE, and node 2, which has edges both ways, appears with
		// both.
		assertEquals(Set.of("NEARESTNODE (1, 50.000000, 14.000000, 3, FALSE),",
				"NEARESTNODE (2, 50.000000, 14.001000, 3, TRUE),", "NEARESTNODE (2, 50.000000, 14.001000, 3, FALSE),",
				"NEARESTNODE (3, 50.000000, 14.002000, 3, TRUE),"), new HashSet<>(rows));

		String url = "jdbc:postgresql://" + ADDRESS + "/nodes_nearest";
		try (Connection connection = DatabaseUtils.getConnectionForPostgreSqlDatabase(url, "weltedex", "DB_PASSWORD_PLACEHOLDER")) {
			// Emptying the table first keeps rows left by earlier runs from changing which node is
			// nearest.
			connection.createStatement().executeUpdate("DELETE FROM nodes_nearest");
			PreparedStatement insert = connection.prepareStatement(
					"INSERT INTO nodes_nearest (osm_id, latitude, longitude, template, incoming) VALUES (?, ?, ?, ?, ?)");
			for (String row : rows) {
				// Strips the leading "NEARESTNODE (" and the trailing "),", then splits on ", ";
				// the first row gives 1, 50.000000, 14.000000, 3 and FALSE for the five columns.
				String[] values = row.substring("NEARESTNODE (".length(), row.length() - 2).split(", ");
				insert.setLong(1, Long.parseLong(values[0]));
				insert.setDouble(2, Double.parseDouble(values[1]));
				insert.setDouble(3, Double.parseDouble(values[2]));
				insert.setInt(4, Integer.parseInt(values[3]));
				// Boolean.parseBoolean ignores case, so TRUE and FALSE parse to true and false.
				insert.setBoolean(5, Boolean.parseBoolean(values[4]));
				insert.executeUpdate();
			}
		}

		// Uses the same URL the rows were loaded through; with the server reachable the factory
		// returns the PostGIS implementation.
		NearestNodesUtil util = NearestNodesUtilFactory.getUtil(url, "weltedex", "DB_PASSWORD_PLACEHOLDER", 100);
		assertInstanceOf(NearestNodesUtilPostgisImpl.class, util);
		// next to node 1, which has no incoming edge: the nearest destination is node 2
		GPSLocation nearNode1 = new GPSLocation(50.0, 14.0002);
		// Node 1 is 0.0002 degrees away and has an outgoing edge, so it is the nearest origin.
		assertEquals(1L, util.chooseNearestOriginId(nearNode1, JourneyPlanTemplate.CAR_ONLY));
		assertEquals(2L, util.chooseNearestDestinationId(nearNode1, JourneyPlanTemplate.CAR_ONLY));
		// 0.01 degrees north of node 1, outside the query's radius of 0.003 degrees
		assertNull(util.chooseNearestOriginId(new GPSLocation(50.01, 14.0), JourneyPlanTemplate.CAR_ONLY));
		// 0.0002 degrees of longitude at 50 degrees north are some 14.3 m
		assertEquals(14.3, ((NearestNodesUtilPostgisImpl) util).getNearestOsmNodeId(nearNode1, JourneyPlanTemplate.CAR_ONLY, false).distanceInMeters, 0.1);

		// A lookup that times out on the locked table leaves its connection fit for the next one.
		try (Connection connection = DatabaseUtils.getConnectionForPostgreSqlDatabase(url, "weltedex", "DB_PASSWORD_PLACEHOLDER");
				Connection locker = DatabaseUtils.getConnectionForPostgreSqlDatabase(url, "weltedex", "DB_PASSWORD_PLACEHOLDER")) {
			// In PostgreSQL, lock_timeout is in milliseconds, so a query waiting on the lock gives
			// up after 100 ms instead of blocking the test.
			connection.createStatement().execute("SET lock_timeout = 100");
			// With autocommit off, the lock taken next is held until rollback. LOCK TABLE with no
			// mode takes ACCESS EXCLUSIVE, which also blocks reads.
			locker.setAutoCommit(false);
			locker.createStatement().execute("LOCK TABLE nodes_nearest");
			NearestNodesUtilPostgisImpl lookup = new NearestNodesUtilPostgisImpl(connection, 100);
			// The timed-out lookup reports null rather than throwing.
			assertNull(lookup.chooseNearestOriginId(nearNode1, JourneyPlanTemplate.CAR_ONLY));
			// After the lock is released, the same lookup object on the same connection must find
			// node 1 again.
			locker.rollback();
			assertEquals(1L, lookup.chooseNearestOriginId(nearNode1, JourneyPlanTemplate.CAR_ONLY));
		}
	}

	@Test
	void unreachableDatabaseFallsBackToTheGivenGraphOrThrowsWithoutOne() {
		// Port 1 on the loopback address normally has no server listening, so the connection fails
		// at once.
		String url = "jdbc:postgresql://127.0.0.1:1/no_such_database";
		// When a graph is given, the factory falls back to a sequential search over that graph.
		assertInstanceOf(NearestNodesUtilSequentialImpl.class,
				NearestNodesUtilFactory.getUtil(url, "nobody", "none", road(), 100));
		// With no graph there is nothing to fall back on, so the factory throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> NearestNodesUtilFactory.getUtil(url, "nobody", "none", 100));
	}
}
