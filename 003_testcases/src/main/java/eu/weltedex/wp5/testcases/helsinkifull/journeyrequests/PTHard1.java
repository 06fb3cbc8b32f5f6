/*
 * Builds a public-transport request from a point outside the data bounding box to one inside it,
 * leaving at a fixed time.
 */
package eu.weltedex.wp5.testcases.helsinkifull.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.math.BigDecimal;

public class PTHard1 {

	public static JourneyRequest getJourneyRequest() {
		// Plain GPS points rather than MapNodes, so no node id is supplied. Latitude 60.124719 is
		// south of, and longitude 24.440148 west of, the bounds.
		Location origin = new GPSLocation(60.124719, 24.440148);
		// Shared with PTHard2. 60.168818 and 24.939718 both fall inside the bounds.
		Location destination = new GPSLocation(60.168818, 24.939718);
		JourneyRequirements requirements = new JourneyRequirements(	5, new BigDecimal(2000),
																	JourneyRequestUtil.getPTModesOfTransport(),
																	CriteriaPriorities.DEP);
		// PTHard1, PTHard2 and PTHard3 all pass 8 and 10 to getDepartureTimeHM, while the
		// MapNode-based requests call getDepartureTime().
		return new JourneyRequest(JourneyRequestUtil.getRequestID(),
									JourneyRequestUtil.getUserID(), origin, destination,
									JourneyRequestUtil.getDepartureTimeHM(8, 10), null, requirements,
									"PTHard1");
	}
}
