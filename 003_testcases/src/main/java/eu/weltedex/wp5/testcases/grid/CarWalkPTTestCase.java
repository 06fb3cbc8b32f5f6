/*
 * Builds a request for a trip from gps6 to gps29 that may combine car, walking, underground and
 * tram. It departs at an exact time on 18 January 2013 and has no arrival window. The expected
 * response holds no journey plans, and no expected price is set here.
 */
package eu.weltedex.wp5.testcases.grid;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.TimeWindow;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class CarWalkPTTestCase extends TestCase {

    // Journey Data //
////////////////////////////////////////////////////////////////////////////////////////////////////
    public final TimeWindow departure = new ExactTime(new DateTime(2013, 1, 18, 7, 55));
    /**
     * Arrival is null, so the departure time is the only time constraint on this request.
     */
    public final TimeWindow arrival = null;
    // <-----
////////////////////////////////////////////////////////////////////////////////////////////////////

    public CarWalkPTTestCase() {
        requirements = new JourneyRequirements(3, new BigDecimal(3000),
                createSet(IndividualModeOfTransport.CAR, WalkModeOfTransport.WALK, PTModeOfTransport.UNDERGROUND, PTModeOfTransport.TRAM),
                CriteriaPriorities.DEP);

        journeyRequest = new JourneyRequest(guid, userid, gps6, gps29, departure, arrival, requirements, "CarWalkPT");

        // An empty plan list is the expected outcome; the response is still tied to the request
        // through its ID.
        journeyResponse = new JourneyResponse(journeyRequest.getRequestID(), new ArrayList<>());
    }

}
