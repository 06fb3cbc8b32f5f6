/*
 * Describes a shared-bike request between the same two grid points as the walk case, gps6 and
 * gps29, with a window from 11:00 to 14:00. Its expected response holds no journey plans.
 */
package eu.weltedex.wp5.testcases.grid;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.TimeWindow;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Shared bike journey across the grid, expecting no journey plans.
 *
 */
public class WalkBikeShareTestCase extends TestCase {

    /**
     * Both ends are ExactTime values used as TimeWindow, on the same day as the base-class time
     * helpers.
     */
    public final TimeWindow departureBikeShare = new ExactTime(new DateTime(2012, 11, 16, 11, 0));
    public final TimeWindow arrivalBikeShare = new ExactTime(new DateTime(2012, 11, 16, 14, 0));

    public WalkBikeShareTestCase() {
        // The mode set holds only SHARED_BIKE, unlike the walk case, which allows only WALK.
        requirements = new JourneyRequirements(
                4,
                new BigDecimal(3000),
                createSet(IndividualModeOfTransport.SHARED_BIKE),
                CriteriaPriorities.DEP
        );
        journeyRequest = new JourneyRequest(guid, userid, gps6, gps29, departureBikeShare, arrivalBikeShare, requirements, "WalkBikeShare");
        // The expected response reuses the request's own id and an empty, growable plan list.
        // expectedPrice is not set here, so it stays null.
        journeyResponse = new JourneyResponse(journeyRequest.getRequestID(), new ArrayList<JourneyPlan>());
    }
}
