/*
 * Assembles the grid test data set. The constructor loads the OSM map and the park-and-ride
 * resource, builds an in-memory public-transport database from three SQL scripts, and fixes the
 * time span of the data. The getter methods create fresh test-case objects on every call and
 * return either their requests or request-response pairs in insertion-ordered maps. Results are
 * grouped as individual modes, public transport and mixed cases. Settings come from the shared
 * GridSettings instance.
 */
package eu.weltedex.wp5.testcases.grid;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.testcases.TestCaseData;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;
import eu.weltedex.wp5.testcases.util.ResourceToFile;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.DateTimeZone;

public class GridData extends TestCaseData {

    /**
     * Failures while copying resources or opening the database propagate as the declared
     * exceptions, so any failing step aborts construction.
     */
    public GridData() throws IOException, ClassNotFoundException, SQLException {
        osmFile = ResourceToFile.getFileFromResource(
                "/Grid/grid.osm"
        );

        // Only the resource path is stored for the park-and-ride data, whereas the OSM file is
        // turned into a File here.
        parkAndRideResource = "/Grid/grid-p+r.csv";

        ////////////////////////////////////////////////////////////////////////////////////////////

        List<File> sqlFiles = new ArrayList<File>();
        // The schema script is listed first, then indexes, then data, since indexes and inserts
        // need the tables to exist.
        sqlFiles.add(
                ResourceToFile.getFileFromResource(
                        "/Grid/grid_schema.sql"
                )
        );
        sqlFiles.add(
                ResourceToFile.getFileFromResource(
                        "/Grid/grid_indexes.sql"
                )
        );
        sqlFiles.add(
                ResourceToFile.getFileFromResource(
                        "/Grid/grid_data.sql"
                )
        );

        // The URL and credentials all come from the GridSettings singleton, so the database
        // connection settings are changed there, not here.
        ptDbConnection = DatabaseUtils.getConnectionForInMemoryDatabase(
                GridSettings.getInstance().PT_DB_URL_INMEMORY,
                GridSettings.getInstance().PT_DB_USERNAME_INMEMORY,
                GridSettings.getInstance().PT_DB_PASSWORD_INMEMORY,
                sqlFiles
        );
        ////////////////////////////////////////////////////////////////////////////////////////////

        startTime = new DateMidnight(2013, 1, 17, DateTimeZone.forID("Europe/Prague"));
        // With startTime at midnight on 17 January 2013, the span is two days in Prague time and
        // includes the CarWalkPT departure on 18 January.
        endTime = new DateMidnight(2013, 1, 19, DateTimeZone.forID("Europe/Prague"));
    }

    /**
     * Requests are added walk, bike, car, taxi, whatever order the test cases are created in; each
     * call creates new test-case objects.
     */
    public List<JourneyRequest> getIndividualRequests() {
        List<JourneyRequest> requests = new ArrayList<JourneyRequest>();

        BikeOnlyTestCase bikeOnlyTestCase = new BikeOnlyTestCase();
        CarOnlyTestCase privateCarOnlyTestCase = new CarOnlyTestCase();
        TaxiOnlyTestCase taxiOnlyTestCase = new TaxiOnlyTestCase();
        WalkOnlyTestCase walkOnlyTestCase = new WalkOnlyTestCase();

        requests.add(walkOnlyTestCase.getJourneyRequest());
        requests.add(bikeOnlyTestCase.getJourneyRequest());
        requests.add(privateCarOnlyTestCase.getJourneyRequest());
        requests.add(taxiOnlyTestCase.getJourneyRequest());

        return requests;
    }



    /**
     * Returns two public-transport requests in order: bus with walking, then metro and trams with
     * walking.
     */
    public List<JourneyRequest> getPtRequests() {
        List<JourneyRequest> requests = new ArrayList<JourneyRequest>();

        BusWalkTestCase busWalkTestCase = new BusWalkTestCase();
        MetroTramsWalkTestCase metroTramsWalkTestCase = new MetroTramsWalkTestCase();

        requests.add(busWalkTestCase.getJourneyRequest());
        requests.add(metroTramsWalkTestCase.getJourneyRequest());

        return requests;
    }

    /**
     * Returns eight requests in order: the four individual ones, the two public-transport ones,
     * then walk-bike-share and car-walk-PT.
     */
    @Override
    public List<JourneyRequest> getRequests() {
        List<JourneyRequest> requests = new ArrayList<JourneyRequest>();

        WalkBikeShareTestCase bikeShareTestCase = new WalkBikeShareTestCase();
        CarWalkPTTestCase carWalkPTTestCase = new CarWalkPTTestCase();

        // Individual
        requests.addAll(getIndividualRequests());
        requests.addAll(getPtRequests());
        requests.add(bikeShareTestCase.getJourneyRequest());
        requests.add(carWalkPTTestCase.getJourneyRequest());

        return requests;
    }



    /**
     * A LinkedHashMap keeps insertion order, so callers iterating the map see the pairs in the
     * order they were added.
     */
    public Map<JourneyRequest, JourneyResponse> getWalkBikeShareRequestsAndResponses() {
        Map<JourneyRequest, JourneyResponse> requestsAndResponses =
                new LinkedHashMap<JourneyRequest, JourneyResponse>();

        WalkBikeShareTestCase bikeShareTestCase = new WalkBikeShareTestCase();

        requestsAndResponses.put(bikeShareTestCase.getJourneyRequest(),
                bikeShareTestCase.getJourneyResponse());

        return requestsAndResponses;
    }



    public Map<JourneyRequest, JourneyResponse> getCarWalkPtRequestsAndResponses() {
        Map<JourneyRequest, JourneyResponse> requestsAndResponses =
                new LinkedHashMap<JourneyRequest, JourneyResponse>();

        CarWalkPTTestCase carWalkPTTestCase = new CarWalkPTTestCase();

        requestsAndResponses.put(carWalkPTTestCase.getJourneyRequest(),
                carWalkPTTestCase.getJourneyResponse());

        return requestsAndResponses;
    }



    /**
     * Pairs come in the same walk, bike, car, taxi order as getIndividualRequests; each request is
     * matched with the response from the same test-case object.
     */
    public Map<JourneyRequest, JourneyResponse> getIndividualRequestsAndResponses() {
        Map<JourneyRequest, JourneyResponse> requestsAndResponses =
                new LinkedHashMap<JourneyRequest, JourneyResponse>();

        WalkOnlyTestCase walkOnlyTestCase = new WalkOnlyTestCase();
        BikeOnlyTestCase bikeOnlyTestCase = new BikeOnlyTestCase();
        CarOnlyTestCase privateCarOnlyTestCase = new CarOnlyTestCase();
        TaxiOnlyTestCase taxiOnlyTestCase = new TaxiOnlyTestCase();

        requestsAndResponses.put(walkOnlyTestCase.getJourneyRequest(),
                walkOnlyTestCase.getJourneyResponse());
        requestsAndResponses.put(bikeOnlyTestCase.getJourneyRequest(),
                bikeOnlyTestCase.getJourneyResponse());
        requestsAndResponses.put(privateCarOnlyTestCase.getJourneyRequest(),
                privateCarOnlyTestCase.getJourneyResponse());
        requestsAndResponses.put(taxiOnlyTestCase.getJourneyRequest(),
                taxiOnlyTestCase.getJourneyResponse());

        return requestsAndResponses;
    }


    public Map<JourneyRequest, JourneyResponse> getPtRequestsAndResponses() {
        Map<JourneyRequest, JourneyResponse> requestsAndResponses =
                new LinkedHashMap<JourneyRequest, JourneyResponse>();

        BusWalkTestCase busWalkTestCase = new BusWalkTestCase();
        MetroTramsWalkTestCase metroTramsWalkTestCase = new MetroTramsWalkTestCase();

        requestsAndResponses.put(busWalkTestCase.getJourneyRequest(),
                busWalkTestCase.getJourneyResponse());
        requestsAndResponses.put(metroTramsWalkTestCase.getJourneyRequest(),
                metroTramsWalkTestCase.getJourneyResponse());

        return requestsAndResponses;
    }


    /**
     * Holds only the six individual and public-transport pairs; the walk-bike-share and
     * car-walk-PT pairs are available only from their own methods.
     */
    public Map<JourneyRequest, JourneyResponse> getAllRequestsAndResponses() {
        Map<JourneyRequest, JourneyResponse> requestsAndResponses =
                new LinkedHashMap<JourneyRequest, JourneyResponse>();

        requestsAndResponses.putAll(getIndividualRequestsAndResponses());
        requestsAndResponses.putAll(getPtRequestsAndResponses());

        return requestsAndResponses;
    }



    @Override
    public JourneyPlannerSettings getSettings() {
        // Every GridData instance returns the same shared settings object.
        return GridSettings.getInstance();
    }


    /**
     * The template is ignored, and a new empty list is returned.
     */
    @Override
    public List<JourneyRequest> getRandomRequests(JourneyPlanTemplate template) {
        // Stub: no random requests for the grid
        return new ArrayList<JourneyRequest>();
    }

}
