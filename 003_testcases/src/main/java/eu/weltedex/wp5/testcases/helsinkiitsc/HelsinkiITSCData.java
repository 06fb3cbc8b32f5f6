/*
 * Describes one journey-planner test case: its map area, a one-day window from 08:00 to 18:00
 * Helsinki time, an origin area and a smaller destination area, its settings, and its fixed and
 * random requests. No OSM file is attached. A PostgreSQL connection is opened only when the
 * constructor is asked for one, so an object built with the no-argument constructor carries no
 * database connection. Fixed requests come from the shared Helsinki functional-testing set, and
 * settings come from the HelsinkiITSCSettings singleton.
 */
package eu.weltedex.wp5.testcases.helsinkiitsc;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.TestCaseData;
import eu.weltedex.wp5.testcases.helsinkifull.HelsinkiFunctionalTestingJourneyRequests;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.support.LatLonE6BoundingBox;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class HelsinkiITSCData extends TestCaseData {
	private final LatLonE6BoundingBox originBoundingBox;
	private final LatLonE6BoundingBox destinationBoundingBox;
	
	public HelsinkiITSCData() throws IOException, ClassNotFoundException, SQLException {
		this(false);
	}
	
	/**
	 * With false, the inherited database connection is never assigned here, so callers that need
	 * public-transport data must pass true.
	 */
	public HelsinkiITSCData(boolean createDbConnection) throws IOException, ClassNotFoundException, SQLException {
		this.osmFile = null;
		
		if(createDbConnection) {
			this.ptDbConnection = DatabaseUtils.getConnectionForPostgreSqlDatabase("jdbc:postgresql://203.0.113.10:5432/wp5_helsinki_itsc", "weltedex", "DB_PASSWORD_PLACEHOLDER");
		}
		
		// The bounds keep top above bottom and right above left, e.g. 60442000 > 59955000 and
		// 25398000 > 24261000.
		this.top = 60442000;
		this.left = 24261000;
		this.right = 25398000;
		this.bottom = 59955000;
		
		this.startTime = new DateTime(2013, 1, 17, 8, 0, 0, DateTimeZone.forID("Europe/Helsinki"));
		this.endTime = new DateTime(2013, 1, 17, 18, 0, 0, DateTimeZone.forID("Europe/Helsinki"));
		
		//distinct bounding boxes for origin/destination
		this.originBoundingBox = new LatLonE6BoundingBox(this.left, this.top, this.right, this.bottom);
		// Arguments follow the origin box order (left, top, right, bottom), and each value lies
		// within the origin bounds, e.g. 24885000 ≥ 24261000 and 60149000 ≥ 59955000. The
		// destination area is therefore a sub-rectangle of the origin area, which here spans the
		// whole test-case region.
		this.destinationBoundingBox = new LatLonE6BoundingBox(24885000, 60222000, 24989000, 60149000);
	}

	@Override
	public List<JourneyRequest> getRequests() {
		return HelsinkiFunctionalTestingJourneyRequests.getRequests();
	}

	@Override
	public JourneyPlannerSettings getSettings() {
		return HelsinkiITSCSettings.getInstance();
	}

	@Override
	public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate template) {
		// The template's string form selects the resource: a template printing as X gives
		// "/HelsinkiITSC/helsinki-itsc-X.txt".
		String path = String.format("/HelsinkiITSC/helsinki-itsc-%s.txt", template);
		
		List<JourneyRequest> list = new ArrayList<JourneyRequest>();
		
		try {
			return loadRandomJourneyRequests(path, template);
		} catch (Exception e) {
			return list;
		}
	}
	
	public LatLonE6BoundingBox getOriginBoundingBox() {
		return originBoundingBox;
	}
	
	public LatLonE6BoundingBox getDestinationBoundingBox() {
		return destinationBoundingBox;
	}
}
