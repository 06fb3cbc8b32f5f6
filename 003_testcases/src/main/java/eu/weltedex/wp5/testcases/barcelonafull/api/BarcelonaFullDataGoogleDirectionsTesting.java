/*
 * Supplies the Barcelona test case for Google Directions testing: a fixed request list, a shared
 * settings object, park-and-ride data, a bounding box and a one-day time window. The constructor
 * can point at a local OSM file and can open a PostgreSQL connection for public transport data.
 * Everything else is set no matter which flags are passed. Random requests are read from a
 * resource file chosen by journey plan template. Any failure while loading them yields an empty
 * list.
 */
package eu.weltedex.wp5.testcases.barcelonafull.api;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.TestCaseData;
import eu.weltedex.wp5.testcases.barcelonafull.BarcelonaFullJourneyRequests;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class BarcelonaFullDataGoogleDirectionsTesting extends TestCaseData {

    /**
     * Delegates with both flags false, so neither the OSM file nor the database connection is
     * assigned here.
     */
    public BarcelonaFullDataGoogleDirectionsTesting() throws IOException, ClassNotFoundException, SQLException {
        this(false, false);
    }

    public BarcelonaFullDataGoogleDirectionsTesting(
            boolean osmFromFile, boolean createDbConnection)
            throws IOException, ClassNotFoundException, SQLException {

        if (osmFromFile) {
            this.osmFile = new File("barcelona-full.osm");
        }
        // This resource is set whatever flags are passed, unlike the OSM file and the connection.
        this.parkAndRideResource = "/BarcelonaFull/barcelona-full-p+r.csv";

        if (createDbConnection) {
            // The connection is opened during construction, so failures propagate out of the
            // constructor.
            this.ptDbConnection = DatabaseUtils
                    .getConnectionForPostgreSqlDatabase(
                            "jdbc:postgresql://203.0.113.1:5432/wp5_barcelona_prototype",
                            "weltedex", "DB_PASSWORD_PLACEHOLDER");
        }

        // These are the bounds of the area: top exceeds bottom and right exceeds left.
        this.top = 41452200;
        this.left = 2107700;
        this.right = 2237100;
        this.bottom = 41372200;

        this.startTime = new DateTime(2013, 6, 26, 6, 0, 0,
                DateTimeZone.forID("Europe/Madrid"));
        // Together with the start, the window runs from 06:00 to 22:00 Madrid time on one day, 16
        // hours in all.
        this.endTime = new DateTime(2013, 6, 26, 22, 0, 0,
                DateTimeZone.forID("Europe/Madrid"));
    }

    @Override
    public List<JourneyRequest> getRequests() {
        return BarcelonaFullJourneyRequests.getRequests();
    }

    @Override
    public JourneyPlannerSettings getSettings() {
        return BarcelonaFullSettingsGoogleDirectionsTesting.getInstance();
    }

    @Override
    public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate journeyPlanTemplate) {
    
    // The template's string form names the file, for example barcelona-full-WALK_PT.txt for
    // WALK_PT if that is its string form.
    String file = String.format("/BarcelonaFullDirections/barcelona-full-%s.txt", journeyPlanTemplate);
    List<JourneyRequest> requests = new ArrayList<JourneyRequest>();
    try {
        // Any exception, not just a missing file, falls through to the empty list below.
        return loadRandomJourneyRequests(file, journeyPlanTemplate);
    } catch (Exception e) {
        return requests;
    }
    
}

}
