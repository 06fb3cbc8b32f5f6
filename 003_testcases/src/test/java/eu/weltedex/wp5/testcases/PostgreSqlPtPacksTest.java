/*
 * Builds every pack that keeps its PT data on the PostgreSQL server, each with true as its last
 * argument. For each one it checks that the connection is valid both before and after
 * tearDownPtDatabase, so teardown leaves the server connection open and usable. The test then
 * closes each connection itself.
 */
package eu.weltedex.wp5.testcases;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import eu.weltedex.wp5.testcases.barcelonafull.BarcelonaFullData;
import eu.weltedex.wp5.testcases.barcelonafull.api.BarcelonaFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.brno.BrnoFullData;
import eu.weltedex.wp5.testcases.brno.api.BrnoFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.helsinkifull.HelsinkiFullData;
import eu.weltedex.wp5.testcases.helsinkifull.api.HelsinkiFullDataGoogleDirectionsTesting;
import eu.weltedex.wp5.testcases.helsinkiitsc.HelsinkiITSCData;
import eu.weltedex.wp5.testcases.milanfull.MilanFullData;
import eu.weltedex.wp5.testcases.milanfull.api.MilanFullDataGoogleDirectionsTesting;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The packs whose PT database lives on a PostgreSQL server, reached through WP5_POSTGRES_ADDRESS
 * (skipped without it; .ci/postgres starts such a server).
 */
class PostgreSqlPtPacksTest {

	@Test
	void packsOpenTheirPostgreSqlDatabaseAndTearDownLeavesItAlone() throws Exception {
		assumeTrue(System.getenv("WP5_POSTGRES_ADDRESS") != null, "WP5_POSTGRES_ADDRESS is not set");
		List<TestCaseData> packs = List.of(new BarcelonaFullData(false, true), new BrnoFullData(false, true),
				new HelsinkiFullData(false, true), new HelsinkiITSCData(true), new MilanFullData(false, true),
				new BarcelonaFullDataGoogleDirectionsTesting(false, true), new BrnoFullDataGoogleDirectionsTesting(false, true),
				new HelsinkiFullDataGoogleDirectionsTesting(false, true), new MilanFullDataGoogleDirectionsTesting(false, true));
		for (TestCaseData pack : packs) {
			// isValid(5) waits up to five seconds for the server to answer.
			assertTrue(pack.getPtDbConnection().isValid(5), pack.getClass().getSimpleName());
			pack.tearDownPtDatabase();
			// Teardown must not have closed this connection.
			assertTrue(pack.getPtDbConnection().isValid(5), pack.getClass().getSimpleName());
			// Since teardown leaves the connection open, the test closes it so that connections do
			// not pile up across packs.
			pack.getPtDbConnection().close();
		}
	}
}
