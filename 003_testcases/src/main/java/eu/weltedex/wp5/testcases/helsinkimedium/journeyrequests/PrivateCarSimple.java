/*
 * Builds one fixed journey request that may only use a private car and is prioritised by
 * CriteriaPriorities.DEP. The origin and destination are each a map node made of a GPS location
 * and a numeric node ID. The request ID, user ID and departure time come from JourneyRequestUtil.
 * The request's name is the class name.
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

public class PrivateCarSimple {

	public static JourneyRequest getJourneyRequest() {
		MapNode originLocation = new MapNode(new GPSLocation(60.1935262, 24.903447), "", 29416858L);
		MapNode destinationLocation = new MapNode(new GPSLocation(60.1946205, 24.9597014), "", 34517797L);

		// The first two arguments and the priority are the same as in the taxi cases. Only the
		// mode set differs from TaxiSimple, which uses the same two nodes.
		JourneyRequirements journeyRequirements = new JourneyRequirements(2, new BigDecimal(1000),
				JourneyRequestUtil.getPrivateCarOnly(), CriteriaPriorities.DEP
				);
		// The sixth argument is null here, as in every request built in these files.
		return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), originLocation,
				destinationLocation, JourneyRequestUtil.getDepartureTime(), null, journeyRequirements, "PrivateCarSimple");
	}
}
