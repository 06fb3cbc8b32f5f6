/*
 * Builds a public-transport request between two named stops, labelled "PTSimple3". It departs with
 * arguments 8 and 0, the lowest minute argument among the four transit requests.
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
 * Simple difficulty PT request 3.
 * Kamppi to Kalasatama.
 */
public class PTSimple3 {
	
	public static JourneyRequest getJourneyRequest() {
	    MapNode origin = new MapNode(new GPSLocation(60.1689,24.93149), "Kamppi", 20000000112L);
	    MapNode destination = new MapNode(new GPSLocation(60.18761,24.97721), "Kalasatama", 20000000138L);
	    // The 2000 value is four times the 500 used by PTSimple1 and PTSimple2, while the other
	    // requirement values match theirs.
	    JourneyRequirements requirements = new JourneyRequirements(5, new BigDecimal(2000), JourneyRequestUtil.getPTModesOfTransport(), CriteriaPriorities.DEP, 4.0, 16.0);
	    return new JourneyRequest(JourneyRequestUtil.getRequestID(), JourneyRequestUtil.getUserID(), origin, destination, JourneyRequestUtil.getDepartureTimeHM(8, 0), null, requirements, "PTSimple3");
	}
}
