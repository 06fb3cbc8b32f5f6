/*
 * Builds a public-transport request from a point north-east of the data bounding box into it,
 * leaving at the same fixed time as PTHard1.
 */
package eu.weltedex.wp5.testcases.helsinkifull.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.math.BigDecimal;

public class PTHard2 {

	public static JourneyRequest getJourneyRequest() {
		// Latitude 60.376863 exceeds the top bound of 60.2536°, and longitude 25.264279 exceeds
		// the right bound of 24.9915°. PTHard3 reuses this point as its destination.
		Location origin = new GPSLocation(60.376863, 25.264279);
		// Same in-bounds destination as PTHard1, so the two requests differ only in origin.
		Location destination = new GPSLocation(60.168818, 24.939718);
		JourneyRequirements requirements = new JourneyRequirements(	5, new BigDecimal(2000),
																	JourneyRequestUtil.getPTModesOfTransport(),
																	CriteriaPriorities.DEP);
		// Only the origin and the "PTHard2" label distinguish this from PTHard1, since
		// requirements and time are identical.
		return new JourneyRequest(	JourneyRequestUtil.getRequestID(),
									JourneyRequestUtil.getUserID(), origin, destination,
									JourneyRequestUtil.getDepartureTimeHM(8, 10), null, requirements,
									"PTHard2");
	}
}
