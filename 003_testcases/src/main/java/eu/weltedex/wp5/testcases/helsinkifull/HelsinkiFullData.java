/*
 * Supplies the Helsinki full data set. The constructor fills the inherited bounding box and time
 * range, and, only when its flags ask for them, an OSM file reference and a PostgreSQL connection.
 * The overrides return the fixed functional requests, the shared settings instance, and random
 * requests loaded per template from a resource path.
 */
package eu.weltedex.wp5.testcases.helsinkifull;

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

import org.joda.time.DateMidnight;
import org.joda.time.DateTimeZone;

/**
 * Data setting for <b>HELSINKI FULL</b>.
 * <p>
 * The OSM file and the database connection are only set up when requested
 * by the boolean flags in the Constructor.
 */
public class HelsinkiFullData extends TestCaseData
{
	/**
	 * Constructor.
	 * Sets estimated Bounding Box and Date, without OSM file or database connection.
	 */
	public HelsinkiFullData() throws IOException, ClassNotFoundException, SQLException
	{
		// Delegates with both flags false, so this class sets neither osmFile nor ptDbConnection.
		this(false, false);
	}

	public HelsinkiFullData(boolean osmFromFile, boolean createDbConnection)	throws IOException, ClassNotFoundException, SQLException
	{
		if (osmFromFile) {
			// The relative path resolves against the working directory, and nothing is opened
			// here, so a missing file only shows up when it is read.
			osmFile = new File("helsinki-full.osm");
		}

		if (createDbConnection) {
			// The connection is made at construction time, so any failure here aborts the
			// constructor.
			ptDbConnection = DatabaseUtils.getConnectionForPostgreSqlDatabase("jdbc:postgresql://203.0.113.10:5432/wp5_helsinki_prototype", "<DB_USER>", "<DB_PASSWORD>");
		}
		
		top = 60442000;
		left = 24261000;
		right = 25398000;
		bottom = 59955000;

		// Both bounds fall at midnight in the Helsinki zone, and the end lies three days after the
		// start.
		startTime = new DateMidnight(2013, 1, 17, DateTimeZone.forID("Europe/Helsinki"));
		endTime = new DateMidnight(2013, 1, 20, DateTimeZone.forID("Europe/Helsinki"));
	}

	@Override
	public List<JourneyRequest> getRequests()
	{
		return HelsinkiFunctionalTestingJourneyRequests.getRequests();
	}

	@Override
	public JourneyPlannerSettings getSettings()
	{
		return HelsinkiFullSettings.getInstance();
	}

	@Override
	public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate template)
	{
		// The template's string form picks the file; a template printing as X gives
		// /HelsinkiFull/helsinki-full-X.txt.
		String path = String.format("/HelsinkiFull/helsinki-full-%s.txt", template);
		List<JourneyRequest> list = new ArrayList<>();		
		try {
			return loadRandomJourneyRequests(path, template);
		} catch (Exception e) {
			// Any exception while loading is swallowed, and the caller gets an empty list instead.
			return list;
		}
	}

}
