/*
 * Builds a bike-only request with the same requirements, departure-time source and null sixth
 * argument as BikeMedium. It differs only in its endpoints and its "BikeSimple" label.
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class BikeSimple {

	public static JourneyRequest getJourneyRequest() {
		// Both nodes lie at almost the same latitude (60.1935262 and 60.1946205, about 0.001
		// apart), so the trip runs east-west across about 0.056 degrees of longitude.
		MapNode origin = new MapNode(new GPSLocation(60.1935262,24.903447), "", 29416858L);
	    MapNode destination = new MapNode(new GPSLocation(60.1946205,24.9597014), "", 34517797L);
	    JourneyRequirements requirements = new JourneyRequirements(2, new BigDecimal(1000), JourneyRequestUtil.getBikeOnly(), CriteriaPriorities.DEP, 4.0, 16.0);
	    return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), origin, destination, JourneyRequestUtil.getDepartureTime(), null, requirements, "BikeSimple");
	}
}
