package eu.weltedex.wp5.testcases.barcelonafull;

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
 * BarcelonaFull test case data pack.
 */
public class BarcelonaFullData extends TestCaseData {

    /**
     * Creates the data pack without an OSM file and without
     * a database connection.
     *
     * @throws IOException             if there was a problem reading the input
     * @throws ClassNotFoundException  if there is missing JDBCs for PostgreSQL
     * @throws SQLException            if database connection fails
     */
    public BarcelonaFullData() throws IOException, ClassNotFoundException, SQLException {

        // load with default parameters
        this(false, false);

    }

    /**
     * Creates with the option of disabling real loading from files.
     *
     * @param osmFromFile     whether to use the OSM map file
     * @param createDbConnection
     *                        whether a database connection should be created
     *
     * @throws IOException             if there was a problem reading the input
     * @throws ClassNotFoundException  if there is missing JDBCs for PostgreSQL
     * @throws SQLException            if database connection fails
     */
    public BarcelonaFullData(boolean osmFromFile, boolean createDbConnection)
            throws IOException, ClassNotFoundException, SQLException {

        // Resolved relative to the working directory. Without the flag, osmFile stays null.
        if (osmFromFile)
            this.osmFile = new File("barcelona-full.osm");

        // Set regardless of the flags, so the P+R mapping getters always read this table.
        this.parkAndRideResource = "/BarcelonaFull/barcelona-full-p+r.csv";

        // Without the flag, ptDbConnection stays null, and callers must handle that.
        if (createDbConnection) {
            this.ptDbConnection = DatabaseUtils.getConnectionForPostgreSqlDatabase(
                    "jdbc:postgresql://203.0.113.10:5432/wp5_barcelona_prototype",
                    "DB_USERNAME", "DB_PASSWORD");
        }

          // The bounding box is in E6 units: 42017000 is 42.017 degrees. The box spans latitude
          // 41.154–42.017 and longitude 1.479–2.832.
          this.top = 42017000;
          this.bottom = 41154000;
          this.left = 1479000;
          this.right = 2832000;
        // The window runs from midnight 26 June to midnight 27 June 2013 in the Madrid zone,
        // replacing the unbounded defaults.
        this.startTime = new DateMidnight(2013, 6, 26,
                DateTimeZone.forID("Europe/Madrid"));
        this.endTime = new DateMidnight(2013, 6, 27,
                DateTimeZone.forID("Europe/Madrid"));
    }

    @Override
    public List<JourneyRequest> getRequests() {
        return BarcelonaFullJourneyRequests.getRequests();
    }

    @Override
    public JourneyPlannerSettings getSettings() {
        return BarcelonaFullSettings.getInstance();
    }

    /**
     * The template's string form selects the file, e.g.
     * "/BarcelonaFull/barcelona-full-<template>.txt".
     */
    @Override
    public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate template) {

        // create the resource name from the journey template
        String path = String.format("/BarcelonaFull/barcelona-full-%s.txt", template);

        // a list for journey requests
        List<JourneyRequest> list = new ArrayList<JourneyRequest>();

        // try to load
        try {
            return loadRandomJourneyRequests(path, template);

        } catch (Exception e) {
            // Any failure, including a missing resource or a malformed line, gives an empty list,
            // never partial results.
            return list; // if fails, return empty list

        }
    }
}
