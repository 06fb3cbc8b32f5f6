/*
 * Builds a walk-only request between two map nodes, both outside the data bounding box, at the
 * default departure time.
 */
package eu.weltedex.wp5.testcases.helsinkifull.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class WalkHard {
	public static JourneyRequest getJourneyRequest() {

		// Origin longitude 24.6238138 is west of the left bound of 24.8421°.
		MapNode origin = new MapNode(new GPSLocation(60.1746412, 24.6238138), "", 1259686734L);
		// Latitude 60.2938193 is above the top bound, and longitude 25.0269604 is east of the
		// right bound of 24.9915°.
		MapNode destination = new MapNode(new GPSLocation(60.2938193, 25.0269604), "", 748514810L);
		// 30000 is thirty times the 1000 used by BikeHard, while the trailing 4.0 and 16.0 match
		// BikeHard's.
		JourneyRequirements requirements = new JourneyRequirements(	3, new BigDecimal(30000),
																	JourneyRequestUtil.getWalkModeOfTransport(),
																	CriteriaPriorities.DEP, 4.0, 16.0);
		return new JourneyRequest(	JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(),
									origin, destination, JourneyRequestUtil.getDepartureTime(), null,
									requirements, "WalkHard");
	}
}
