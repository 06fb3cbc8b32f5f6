/*
 * Builds a taxi-only request from a map node north of the data bounding box to one inside it.
 */
package eu.weltedex.wp5.testcases.helsinkifull.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class TaxiFromAirport {
	public static JourneyRequest getJourneyRequest() {

		// Latitude 60.3156235 is above the top bound of 60.2536°, while longitude 24.9678997 lies
		// within the east–west bounds.
		MapNode origin = new MapNode(new GPSLocation(60.3156235, 24.9678997), "", 12611353L);
		// 60.1698569 and 24.9382946 fall inside every bound, near PTHard1's destination.
		MapNode destination = new MapNode(new GPSLocation(60.1698569, 24.9382946), "", 2790106L);
		// Uses the four-argument form with the same 2 and 1000 as PrivateCarHard, only the mode
		// set differing.
		JourneyRequirements requirements = new JourneyRequirements(	2, new BigDecimal(1000), JourneyRequestUtil.getTaxiOnly(),
																	CriteriaPriorities.DEP);
		return new JourneyRequest(	JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(),
									origin, destination, JourneyRequestUtil.getDepartureTime(), null,
									requirements, "TaxiFromAirport");
	}
}
