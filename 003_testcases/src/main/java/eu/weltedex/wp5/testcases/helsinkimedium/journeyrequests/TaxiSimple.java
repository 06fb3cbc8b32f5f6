/*
 * Builds one fixed journey request that may only use a taxi, between the same two map nodes as
 * PrivateCarSimple. The request ID, user ID and departure time come from JourneyRequestUtil. The
 * request's name is the class name, so it can be compared with the private-car case on the same
 * route.
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class TaxiSimple {

	public static JourneyRequest getJourneyRequest() {
		MapNode originLocation = new MapNode(new GPSLocation(60.1935262, 24.903447), "", 29416858L);
		MapNode destinationLocation = new MapNode(new GPSLocation(60.1946205, 24.9597014), "", 34517797L);

		JourneyRequirements journeyRequirements = new JourneyRequirements(2, new BigDecimal(1000),
				JourneyRequestUtil.getTaxiOnly(), CriteriaPriorities.DEP);
		return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), originLocation,
				destinationLocation, JourneyRequestUtil.getDepartureTime(), null, journeyRequirements, "TaxiSimple");
	}
}
