/*
 * Supplies the Milan test case with its data sources, a bounding box, a one-day time window and
 * its journey requests, filling fields inherited from TestCaseData in the constructor. The
 * no-argument constructor passes false for both flags, so it sets no OSM file and opens no
 * database connection. Settings come from the shared MilanFullSettingsGoogleDirectionsTesting
 * instance, and random requests are read from a resource whose name includes the template.
 */
package eu.weltedex.wp5.testcases.milanfull.api;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.TestCaseData;
import eu.weltedex.wp5.testcases.milanfull.MilanFullJourneyRequests;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MilanFullDataGoogleDirectionsTesting extends TestCaseData {

public MilanFullDataGoogleDirectionsTesting() throws IOException, ClassNotFoundException, SQLException {
	this(false, false);
}

public MilanFullDataGoogleDirectionsTesting(boolean osmFromFile, boolean createDbConnection) throws IOException,
	ClassNotFoundException, SQLException {
	// The OSM file is set only when osmFromFile is true; otherwise osmFile keeps whatever the base
	// class gives it.
	if (osmFromFile) {
		osmFile = new File("milan-full.osm");
	}
	parkAndRideResource = "/MilanFull/milan-full-p+r.csv";
	// The PT database connection is opened only on request.
	if (createDbConnection) {
		ptDbConnection = DatabaseUtils.getConnectionForPostgreSqlDatabase("jdbc:postgresql://203.0.113.10:5432/wp5_milan_prototype", "dbuser", "DB_PASSWORD_PLACEHOLDER");
	}

	top = 45504200;
	left = 9138100;
	right = 9242400;
	bottom = 45438100;

	// Both ends use the Europe/Rome zone and span 06:00 to 22:00 on one day.
	startTime = new DateTime(2013, 6, 26, 6, 00, 00, DateTimeZone.forID("Europe/Rome"));
	endTime = new DateTime(2013, 6, 26, 22, 00, 00, DateTimeZone.forID("Europe/Rome"));
}



@Override
public List<JourneyRequest> getRequests() {
	return MilanFullJourneyRequests.getRequests();
}

@Override
public JourneyPlannerSettings getSettings() {
	return MilanFullSettingsGoogleDirectionsTesting.getInstance();
}

@Override
public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate template) {
	// If the template's string form is WALK_PT, the path becomes
	// /MilanFullDirections/milan-full-WALK_PT.txt.
	String path = String.format("/MilanFullDirections/milan-full-%s.txt", template);
	List<JourneyRequest> list = new ArrayList<JourneyRequest>();
	// Any exception from loading is swallowed and the empty list is returned, so a caller cannot
	// tell a failed load from no requests.
	try {
		return loadRandomJourneyRequests(path, template);
	} catch ( Exception e ) {
		return list;
	}
}

}
