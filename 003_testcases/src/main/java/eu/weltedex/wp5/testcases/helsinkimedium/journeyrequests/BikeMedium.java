/*
 * Builds a bike-only request between two unnamed map nodes. It uses the same endpoints as
 * PrivateCarMedium, so the two modes plan the same trip.
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class BikeMedium {

	public static JourneyRequest getJourneyRequest() {
		// The trip runs mostly north: latitude grows from 60.1699756 to 60.2122564, about 0.042
		// degrees, while longitude changes by only about 0.027.
		MapNode origin = new MapNode(new GPSLocation(60.1699756,24.9235212), "", 1385421031L);
	    MapNode destination = new MapNode(new GPSLocation(60.2122564,24.9500868), "", 34772801L);
	    JourneyRequirements requirements = new JourneyRequirements(2, new BigDecimal(1000), JourneyRequestUtil.getBikeOnly(), CriteriaPriorities.DEP, 4.0, 16.0);
	    return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), origin, destination, JourneyRequestUtil.getDepartureTime(), null, requirements, "BikeMedium");
	}
}
