/*
 * Describes a smaller Helsinki test case whose map and transit data ship as classpath resources.
 * The OSM extract is copied to a file, and three SQL scripts build an in-memory transit database
 * using the URL and credentials held by HelsinkiMediumSettings, so constructing the object sets up
 * that database at once. The time window spans two whole days. getRequests returns twelve
 * hand-built requests covering walk, bike, private car, taxi and public transport, while random
 * requests are read from a resource file named after the journey plan template.
 */
package eu.weltedex.wp5.testcases.helsinkimedium;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.TestCaseData;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.BikeMedium;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.BikeSimple;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.PTMedium1;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.PTSimple1;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.PTSimple2;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.PTSimple3;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.PrivateCarMedium;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.PrivateCarSimple;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.TaxiMedium;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.TaxiSimple;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.WalkMedium;
import eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests.WalkSimple;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;
import eu.weltedex.wp5.testcases.util.ResourceToFile;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.DateTimeZone;

public class HelsinkiMediumData extends TestCaseData {
	
	public HelsinkiMediumData() throws IOException, ClassNotFoundException, SQLException {
		this.osmFile = ResourceToFile.getFileFromResource("/HelsinkiMedium/helsinki-medium.osm");
		
		// The scripts are listed as schema, then data, then indexes, and the database helper
		// receives them in that order.
		List<File> sqlFiles = new ArrayList<File>();
		sqlFiles.add(ResourceToFile.getFileFromResource("/HelsinkiMedium/helsinki-medium_schema.sql"));
		sqlFiles.add(ResourceToFile.getFileFromResource("/HelsinkiMedium/helsinki-medium_data.sql"));
		sqlFiles.add(ResourceToFile.getFileFromResource("/HelsinkiMedium/helsinki-medium_indexes.sql"));
		
		// Reading all three values from the settings singleton ties this connection to whatever
		// HelsinkiMediumSettings holds when this constructor runs.
		this.ptDbConnection = DatabaseUtils.getConnectionForInMemoryDatabase(HelsinkiMediumSettings.getInstance().PT_DB_URL_INMEMORY, HelsinkiMediumSettings.getInstance().PT_DB_USERNAME_INMEMORY, HelsinkiMediumSettings.getInstance().PT_DB_PASSWORD_INMEMORY, sqlFiles);
		
		this.top = 60216272;
		this.left = 24892131;
		this.right = 24982024;
		this.bottom = 60168728;
		
		// Midnight on 18 January to midnight on 20 January in Helsinki time covers exactly two
		// days, the 18th and the 19th.
		this.startTime = new DateMidnight(2013, 1, 18, DateTimeZone.forID("Europe/Helsinki"));
		this.endTime = new DateMidnight(2013, 1, 20, DateTimeZone.forID("Europe/Helsinki"));
	}

	@Override
	public List<JourneyRequest> getRequests() {
		// Each call builds new request objects from the factory classes and adds them in a fixed
		// order: two walk, two bike, two private car, two taxi, then four public-transport
		// requests, twelve in all.
		List<JourneyRequest> requests = new LinkedList<JourneyRequest>();
	    
	    requests.add(WalkSimple.getJourneyRequest());
	    requests.add(WalkMedium.getJourneyRequest());
	    
	    requests.add(BikeSimple.getJourneyRequest());
	    requests.add(BikeMedium.getJourneyRequest());
	    
	    requests.add(PrivateCarSimple.getJourneyRequest());
	    requests.add(PrivateCarMedium.getJourneyRequest());
	    
	    requests.add(TaxiSimple.getJourneyRequest());
	    requests.add(TaxiMedium.getJourneyRequest());
	    
	    requests.add(PTSimple1.getJourneyRequest());
	    requests.add(PTSimple2.getJourneyRequest());
	    requests.add(PTSimple3.getJourneyRequest());
	    requests.add(PTMedium1.getJourneyRequest());
	    
	    return requests;
	}

	@Override
	public JourneyPlannerSettings getSettings() {
		return HelsinkiMediumSettings.getInstance();
	}

	@Override
	public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate template) {
		// Follows the same pattern as the ITSC case, with the resource under "/HelsinkiMedium/"
		// and prefixed "helsinki-medium-".
		String path = String.format("/HelsinkiMedium/helsinki-medium-%s.txt", template);
		
		List<JourneyRequest> list = new ArrayList<JourneyRequest>();
		
		try {
			return loadRandomJourneyRequests(path, template);
		} catch (Exception e) {
			return list;
		}
	}
}
