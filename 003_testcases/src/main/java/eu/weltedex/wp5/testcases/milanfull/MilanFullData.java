/*
 * Supplies the Milan test case by filling inherited TestCaseData fields: an optional OSM file, the
 * park-and-ride resource path, an optional PostgreSQL connection and a map bounding box. Fixed
 * requests and settings are delegated to MilanFullJourneyRequests and MilanFullSettings. Random
 * requests are read from a per-template resource file.
 */
package eu.weltedex.wp5.testcases.milanfull;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.TestCaseData;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MilanFullData extends TestCaseData {

	/**
	 * The default keeps both switches off, so this constructor sets neither the OSM file nor the
	 * database connection.
	 */
	public MilanFullData() throws IOException, ClassNotFoundException, SQLException {
		this(false, false);
	}

	public MilanFullData(boolean osmFromFile, boolean createDbConnection) throws IOException, ClassNotFoundException, SQLException {
		if (osmFromFile)
			this.osmFile = new File("milan-full.osm");
		this.parkAndRideResource = "/MilanFull/milan-full-p+r.csv";

		// Nothing here catches a failure to open the connection, so the declared
		// ClassNotFoundException or SQLException leaves the constructor.
		if (createDbConnection)
			this.ptDbConnection = DatabaseUtils
				.getConnectionForPostgreSqlDatabase("jdbc:postgresql://203.0.113.10:5432/wp5_milan_prototype",
					"DB_USER", "DB_PASSWORD");

		// bounding box in micro-degrees
		this.top = 45826000;
		// Dividing by one million gives degrees. For example, top 45826000 is 45.826 and left
		// 8784000 is 8.784.
		this.left = 8784000;
		this.right = 9452000;
		this.bottom = 45319000;
	}

	@Override
	public List<JourneyRequest> getRequests() {
		return MilanFullJourneyRequests.getRequests();
	}

	@Override
	public JourneyPlannerSettings getSettings() {
		return MilanFullSettings.getInstance();
	}

	@Override
	public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate template) {
		// String.format uses the template's toString. A template printing as X gives
		// /MilanFull/milan-full-X.txt.
		final String path = String.format("/MilanFull/milan-full-%s.txt", template);
		List<JourneyRequest> journeyRequests = new ArrayList<JourneyRequest>();
		try {
			// If loading throws, the list created just above is returned unchanged and empty.
			journeyRequests = loadRandomJourneyRequests(path, template);
		} catch (Exception e) {
			// an empty list is returned when the requests cannot be loaded
		}

		return journeyRequests;
	}

}
