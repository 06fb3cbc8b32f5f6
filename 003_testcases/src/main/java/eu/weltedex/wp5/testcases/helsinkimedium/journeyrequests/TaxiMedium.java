/*
 * Builds one fixed journey request that may only use a taxi and is prioritised by
 * CriteriaPriorities.DEP. Its origin and destination differ from the TaxiSimple pair. The request
 * ID, user ID and departure time come from JourneyRequestUtil. The request's name is the class
 * name.
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class TaxiMedium {

	public static JourneyRequest getJourneyRequest() {
		MapNode originLocation = new MapNode(new GPSLocation(60.1699756, 24.9235212), "", 1385421031L);
		MapNode destinationLocation = new MapNode(new GPSLocation(60.2122564, 24.9500868), "", 34772801L);

		// The requirement values are the same as in TaxiSimple and PrivateCarSimple. Only the
		// origin and destination nodes distinguish this case.
		JourneyRequirements journeyRequirements = new JourneyRequirements(2, new BigDecimal(1000),
				JourneyRequestUtil.getTaxiOnly(), CriteriaPriorities.DEP
				);
		return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), originLocation,
				destinationLocation, JourneyRequestUtil.getDepartureTime(), null, journeyRequirements, "TaxiMedium");
	}
}
