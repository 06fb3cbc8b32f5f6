/*
 * Builds a private-car-only request with the same nodes, first two requirement values and
 * departure-time source as BikeMedium, labelled "PrivateCarMedium".
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class PrivateCarMedium {

	public static JourneyRequest getJourneyRequest() {
		MapNode origin = new MapNode(new GPSLocation(60.1699756,24.9235212), "", 1385421031L);
	    MapNode destination = new MapNode(new GPSLocation(60.2122564,24.9500868), "", 34772801L);
	    // BikeMedium uses the six-argument requirements constructor, but this uses the
	    // four-argument form, so the trailing 4.0 and 16.0 values are left out.
	    JourneyRequirements requirements = new JourneyRequirements(2, new BigDecimal(1000), JourneyRequestUtil.getPrivateCarOnly(), CriteriaPriorities.DEP);
	    return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), origin, destination, JourneyRequestUtil.getDepartureTime(), null, requirements, "PrivateCarMedium");
	}
}
