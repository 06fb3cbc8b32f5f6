/*
 * Builds one bicycle-only request between two map nodes, each given by coordinates, an empty name
 * and a numeric node id.
 */
package eu.weltedex.wp5.testcases.helsinkifull.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class BikeHard {
	public static JourneyRequest getJourneyRequest() {

		// Origin longitude 24.6433757 lies west of the data class's left bound of 24.8421°.
		MapNode origin = new MapNode(new GPSLocation(60.1689858, 24.6433757), "", 628196386L);
		// This destination, shared with PrivateCarHard, has latitude 60.2955665, north of the top
		// bound of 60.2536°.
		MapNode destination = new MapNode(new GPSLocation(60.2955665, 25.0251011), "", 86895816L);
		// Uses the six-argument requirements form, as WalkHard does, with trailing 4.0 and 16.0
		// that the four-argument requests omit.
		JourneyRequirements requirements = new JourneyRequirements(	2, new BigDecimal(1000), JourneyRequestUtil.getBikeOnly(),
																	CriteriaPriorities.DEP, 4.0, 16.0);
		return new JourneyRequest(	JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(),
									origin, destination, JourneyRequestUtil.getDepartureTime(), null,
									requirements, "BikeHard");
	}
}
