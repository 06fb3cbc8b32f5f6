/*
 * Supplies the Helsinki test case to the shared TestCaseData code. The constructor fills the
 * inherited osmFile, ptDbConnection, bounding box and time window. The overrides hand out the
 * fixed journey requests, the singleton settings from HelsinkiFullSettingsGoogleDirectionsTesting
 * and per-template random requests. The fields are assigned after super() returns, so they replace
 * whatever the base constructor left in them.
 */
package eu.weltedex.wp5.testcases.helsinkifull.api;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.TestCaseData;
import eu.weltedex.wp5.testcases.helsinkifull.HelsinkiFunctionalTestingJourneyRequests;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class HelsinkiFullDataGoogleDirectionsTesting extends TestCaseData {

	public HelsinkiFullDataGoogleDirectionsTesting() throws IOException, ClassNotFoundException, SQLException {
		// The no-argument form sets neither the OSM file nor the database connection.
		this(false, false);
	}

	public HelsinkiFullDataGoogleDirectionsTesting(	boolean osmFromFile,
													boolean createDbConnection) throws 	IOException,
																						ClassNotFoundException,
																						SQLException {
		super();

		// Only when osmFromFile is set is the map taken from helsinki-full.osm, a relative path
		// resolved against the working directory.
		if (osmFromFile) {
			osmFile = new File("helsinki-full.osm");
		}

		if (createDbConnection) {
			ptDbConnection = DatabaseUtils.getConnectionForPostgreSqlDatabase(	"jdbc:postgresql://203.0.113.10:5432/wp5_helsinki_prototype",
																				"DB_USER", "DB_PASSWORD");
		}

		// Bounds are degrees times 10^6: 60253600 is 60.2536°, and 0.2536 × 60 = 15.216', then
		// 0.216 × 60 = 12.96", matching the note.
		top = 60253600; // N60°15 12.96"
		left = 24842100; // E24°50 31.56"
		right = 24991500; // E24°59 29.40"
		bottom = 60151200; // N60°09 4.32"

		// Both times use the Europe/Helsinki zone, giving a sixteen-hour window from 06:00 to
		// 22:00 local time on one day.
		startTime = new DateTime(2013, 6, 19, 6, 0, 0, DateTimeZone.forID("Europe/Helsinki"));
		endTime = new DateTime(2013, 6, 19, 22, 0, 0, DateTimeZone.forID("Europe/Helsinki"));
	}

	@Override
	public List<JourneyRequest> getRequests() {
		return HelsinkiFunctionalTestingJourneyRequests.getRequests();
	}

	@Override
	public JourneyPlannerSettings getSettings() {
		return HelsinkiFullSettingsGoogleDirectionsTesting.getInstance();
	}

	@Override
	public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate template) {
		// The template's string form goes into the resource name, so each template needs its own
		// file under /HelsinkiFullDirections.
		String path = String.format("/HelsinkiFullDirections/helsinki-full-%s.txt", template);
		
		List<JourneyRequest> list = new ArrayList<JourneyRequest>();
		// Any exception while loading, including a missing file, is caught, and the empty list is
		// returned instead.
		try {
			return loadRandomJourneyRequests(path, template);
		} catch (Exception e) {}

		return list;
	}
}
