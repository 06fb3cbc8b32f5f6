/*
 * Builds a public-transport request from stop node 20000000395 to stop node 20000000454, with the
 * same requirements as PTSimple2. The label "PTSimple1" identifies it in results.
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyrequests;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;

/**
 * Simple difficulty PT request 1.
 * Ilmalan seisake to Veturitie.
 */
public class PTSimple1 {
	
	public static JourneyRequest getJourneyRequest() {
	    MapNode origin = new MapNode(new GPSLocation(60.20785,24.92075), "Ilmalan seisake", 20000000395L);
	    MapNode destination = new MapNode(new GPSLocation(60.20661,24.92968), "Veturitie", 20000000454L);
	    JourneyRequirements requirements = new JourneyRequirements(5, new BigDecimal(500), JourneyRequestUtil.getPTModesOfTransport(), CriteriaPriorities.DEP, 4.0, 16.0);
	    // Departure uses arguments 8 and 20, the same as PTSimple2, so the two requests differ
	    // only in destination and their results can be compared directly.
	    return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), origin, destination, JourneyRequestUtil.getDepartureTimeHM(8, 20), null, requirements, "PTSimple1");
	}
}
