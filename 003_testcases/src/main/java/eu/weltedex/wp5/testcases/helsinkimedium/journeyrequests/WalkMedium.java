/*
 * Builds one fixed walking-only journey request between two map nodes, each a GPS location with a
 * node ID. It uses the JourneyRequirements overload with two extra double arguments. The request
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

public class WalkMedium {

	public static JourneyRequest getJourneyRequest() {
		MapNode originLocation = new MapNode(new GPSLocation(60.1729222, 24.9198726), "", 295569057L);
		MapNode destinationLocation = new MapNode(new GPSLocation(60.2093854,24.967086), "", 461464659L);
		// The first two arguments are 3 and 15000, instead of the 2 and 1000 used by the car and
		// taxi cases. The trailing 4.0 and 16.0 are the same as in WalkSimple.
		JourneyRequirements journeyRequirements = new JourneyRequirements(3, new BigDecimal(15000),
				JourneyRequestUtil.getWalkModeOfTransport(), CriteriaPriorities.DEP,
				4.0, 16.0);
		return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), originLocation,
				destinationLocation, JourneyRequestUtil.getDepartureTime(), null, journeyRequirements, "WalkMedium");
	}
}
