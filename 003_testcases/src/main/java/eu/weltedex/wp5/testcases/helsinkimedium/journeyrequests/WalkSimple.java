/*
 * Builds one fixed walking-only journey request between two map nodes. Its requirements are
 * identical to WalkMedium's, including the extra 4.0 and 16.0 arguments, so only the endpoints
 * separate the two cases. The request ID, user ID and departure time come from JourneyRequestUtil.
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class WalkSimple {

	public static JourneyRequest getJourneyRequest() {
		MapNode originLocation = new MapNode(new GPSLocation(60.2028287,24.8981978), "", 314932619L);
		MapNode destinationLocation = new MapNode(new GPSLocation(60.1840492,24.9522456), "", 1529213927L);
		JourneyRequirements journeyRequirements = new JourneyRequirements(3, new BigDecimal(15000),
				JourneyRequestUtil.getWalkModeOfTransport(), CriteriaPriorities.DEP,
				4.0, 16.0);
		return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), originLocation,
				destinationLocation, JourneyRequestUtil.getDepartureTime(), null, journeyRequirements, "WalkSimple");
	}
}
