/*
 * Builds a public-transport request between two named stops, labelled "PTMedium1". Its departure
 * time comes from JourneyRequestUtil called with 8 and 10.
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
 * Medium difficulty PT request 1.
 */
public class PTMedium1 {
	public static JourneyRequest getJourneyRequest() {
	    MapNode origin = new MapNode(new GPSLocation(60.21268,24.94331), "K??pyl??naukio", 20000000602L);
	    MapNode destination = new MapNode(new GPSLocation(60.17133,24.94277), "Rautatientori", 20000000027L);
	    // The three simple transit requests use the six-argument JourneyRequirements constructor,
	    // but this one uses the four-argument form, so their trailing 4.0 and 16.0 are not
	    // supplied. Its 2000 value matches PTSimple3.
	    JourneyRequirements requirements = new JourneyRequirements(5, new BigDecimal(2000), JourneyRequestUtil.getPTModesOfTransport(), CriteriaPriorities.DEP);
	    return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), origin, destination, JourneyRequestUtil.getDepartureTimeHM(8, 10), null, requirements, "PTMedium1");
    }
}
