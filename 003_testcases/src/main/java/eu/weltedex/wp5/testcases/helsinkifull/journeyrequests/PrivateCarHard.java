/*
 * Builds a private-car-only request between two map nodes, using the default departure time from
 * JourneyRequestUtil.
 */
package eu.weltedex.wp5.testcases.helsinkifull.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class PrivateCarHard {
	public static JourneyRequest getJourneyRequest() {

		// Origin longitude 24.6044749 lies west of the left bound of 24.8421°, so it falls outside
		// the data bounding box.
		MapNode origin = new MapNode(new GPSLocation(60.1747148, 24.6044749), "", 54672283L);
		// Same node id and coordinates as BikeHard's destination, above the top bound of 60.2536°.
		MapNode destination = new MapNode(new GPSLocation(60.2955665, 25.0251011), "", 86895816L);
		// Uses the four-argument form, with the same 2 and 1000 as BikeHard but without its
		// trailing 4.0 and 16.0.
		JourneyRequirements requirements = new JourneyRequirements(	2, new BigDecimal(1000),
																	JourneyRequestUtil.getPrivateCarOnly(),
																	CriteriaPriorities.DEP);
		return new JourneyRequest(	JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(),
									origin, destination, JourneyRequestUtil.getDepartureTime(), null,
									requirements, "PrivateCarHard");
	}
}
