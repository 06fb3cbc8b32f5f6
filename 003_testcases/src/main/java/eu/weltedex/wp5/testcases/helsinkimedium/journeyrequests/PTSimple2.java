/*
 * Builds a public-transport request that shares its origin stop, departure arguments and
 * requirements with PTSimple1. It differs only in its destination stop and its "PTSimple2" label.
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
 * Simple difficulty PT request 2.
 * Ilmalan seisake to Kalervonkatu.
 */
public class PTSimple2 {
	public static JourneyRequest getJourneyRequest() {
	    MapNode origin = new MapNode(new GPSLocation(60.20785,24.92075), "Ilmalan seisake", 20000000395L);
	    // This stop lies 0.02641 degrees of longitude east of the origin (24.94716 − 24.92075),
	    // against 0.00893 for PTSimple1's destination, so it is the longer east-west trip of the
	    // two.
	    MapNode destination = new MapNode(new GPSLocation(60.20885,24.94716), "Kalervonkatu", 20000000607L);
	    JourneyRequirements requirements = new JourneyRequirements(5, new BigDecimal(500), JourneyRequestUtil.getPTModesOfTransport(), CriteriaPriorities.DEP, 4.0, 16.0);
	    return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), origin, destination, JourneyRequestUtil.getDepartureTimeHM(8, 20), null, requirements, "PTSimple2");
	}
}
