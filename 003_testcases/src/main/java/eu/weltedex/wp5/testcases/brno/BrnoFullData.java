/*
 * Supplies the full Brno test case: no fixed requests, the shared BrnoFullSettings object, a
 * bounding box and a one-day planning window. The constructor can point at a local OSM file and
 * can open a PostgreSQL connection for public transport data. Random requests come from a resource
 * file chosen by journey plan template. Any failure while loading them returns an empty list
 * instead of throwing.
 */
package eu.weltedex.wp5.testcases.brno;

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

public class BrnoFullData extends TestCaseData {

    /**
     * Delegates with both flags false, so neither the OSM file nor the database connection is
     * assigned here.
     */
    public BrnoFullData() throws IOException, ClassNotFoundException, SQLException {
        this(false, false);
    }

    public BrnoFullData(boolean osmFromFile, boolean createDbConnection) throws ClassNotFoundException, SQLException, IOException {

        if (osmFromFile) {
            this.osmFile = new File("brno-full.osm");
        }

        if (createDbConnection) {
            // The connection is opened during construction, so connection failures propagate out
            // of the constructor.
            this.ptDbConnection = DatabaseUtils.getConnectionForPostgreSqlDatabase(
                    "jdbc:postgresql://203.0.113.2:5432/jmk_prototype_planner",
                    "weltedex",
                    "DB_PASSWORD_PLACEHOLDER");
        }

        // These are the bounds of the area: top exceeds bottom and right exceeds left.
        this.top = 49667764;
        this.left = 15593266;
        this.right = 17629949;
        this.bottom = 48720389;

        // Set up start and end time for journey plans.
        this.startTime = new DateMidnight(2013, 4, 11, DateTimeZone.forID("Europe/Prague"));
        // With the start above, the window spans midnight to midnight Prague time, covering only
        // 11 April 2013.
        this.endTime = new DateMidnight(2013, 4, 12, DateTimeZone.forID("Europe/Prague"));
    }

    @Override
    public List<JourneyRequest> getRequests() {
        // This list is always empty, so only getRandomRequests supplies requests for this case.
        return new ArrayList<JourneyRequest>();
    }

    @Override
    public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate journeyPlanTemplate) {
    
    // For template WALK_PT this gives /BrnoFull/brno-full-WALK_PT.txt, if WALK_PT is its string
    // form.
    String file = String.format("/BrnoFull/brno-full-%s.txt", journeyPlanTemplate);
    List<JourneyRequest> requests = new ArrayList<JourneyRequest>();
    try {
        // Any exception, not only a missing resource, falls through to the empty list.
        return loadRandomJourneyRequests(file, journeyPlanTemplate);
    } catch (Exception e) {
        return requests;
    }
    
    }

    @Override
    public JourneyPlannerSettings getSettings() {
        return BrnoFullSettings.getInstance();
    }

}
