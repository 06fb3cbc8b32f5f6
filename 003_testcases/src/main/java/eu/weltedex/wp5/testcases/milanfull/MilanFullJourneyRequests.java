/*
 * Defines four fixed Milan journey requests as public static fields, built once in a static
 * initializer. They use fixed locations, Europe/Rome departure times and three user GUIDs. All
 * four share one JourneyRequirements that allows every individual, public-transport and walking
 * mode. Each request ID is derived from the request's name, so the same name gives the same ID on
 * every run. getRequests returns a new list of three of these requests on each call.
 */
package eu.weltedex.wp5.testcases.milanfull;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.TimeWindow;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MilanFullJourneyRequests {
	/**
	 * These locations go straight into JourneyRequest as GPSLocation values, not wrapped in a
	 * MapNode with a node ID as in the Helsinki cases.
	 */
	private static GPSLocation c1 = new GPSLocation(45.481920, 9.188340);
	private static GPSLocation c2 = new GPSLocation(45.422913, 9.105514);
	private static GPSLocation c3 = new GPSLocation(45.464766, 9.188555);
	private static GPSLocation a1 = new GPSLocation(45.461380, 9.279195);
	private static GPSLocation a2 = new GPSLocation(45.627394, 8.712281);

	private static DateTimeZone zone = DateTimeZone.forID("Europe/Rome");
	/**
	 * ExactTime values at 8:30, 14:00 and 23:00 in the fixed zone. The zone makes each instant
	 * independent of the JVM's default time zone.
	 */
	private static TimeWindow peak = new ExactTime(new DateTime(2013, 6, 26, 8, 30, 0, zone));
	private static TimeWindow offPeak = new ExactTime(new DateTime(2013, 6, 26, 14, 0, 0, zone));
	private static TimeWindow night = new ExactTime(new DateTime(2013, 6, 26, 23, 0, 0, zone));

	/**
	 * reb is the user of one request, fra of two and rob of one.
	 */
	public static GUID reb = new GUID(UUID.fromString("15c3e616-871c-41e9-a04a-3a52bfa0ab02"));
	public static GUID rob = new GUID(UUID.fromString("b8eb7ae6-8366-46e3-8b3c-98fa531a2997"));
	public static GUID fra = new GUID(UUID.fromString("f1582ee8-8cf2-4507-b13e-78fa7679d862"));

	/**
	 * Assigned once in the static block and passed to all four requests as the same object.
	 */
	private static JourneyRequirements journeyRequirements;

	public static JourneyRequest shortC1C2PeakRebSun, longC2AOffPFraRain, longAC3PeakRobSun, longA2C3NightFraRain;

	static {
		// The set is a HashSet, so a mode that appears in more than one source set is kept only
		// once.
		Set<ModeOfTransport> allModes = new HashSet<ModeOfTransport>();
		allModes.addAll(IndividualModeOfTransport.getSet());
		allModes.addAll(PTModeOfTransport.getSet());
		allModes.add(WalkModeOfTransport.WALK);
		// The first two arguments are 3 and 50000, both larger than in the Helsinki requests.
		journeyRequirements = new JourneyRequirements(3, new BigDecimal(50000),
				allModes, CriteriaPriorities.DEP);

		// Static field initializers run in textual order before this block, so the locations,
		// times and GUIDs are already set when these constructors read them.
		shortC1C2PeakRebSun = new JourneyRequest(getRequestID("ShortC1C2PeakRebSun"), reb, c1, c2, peak, null, journeyRequirements, "ShortC1C2PeakRebSun");
		longC2AOffPFraRain = new JourneyRequest(getRequestID("LongC2AOffPFraRain"), fra, c2, a1, offPeak, null, journeyRequirements, "LongC2AOffPFraRain");
		longAC3PeakRobSun = new JourneyRequest(getRequestID("LongAC3PeakRobSun"), rob, a1, c3, peak, null, journeyRequirements, "LongAC3PeakRobSun");
		longA2C3NightFraRain = new JourneyRequest(getRequestID("LongA2C3NightFraRain"), fra, a2, c3, night, null, journeyRequirements, "LongA2C3NightFraRain");
	}

	// deterministic ID derived from the request name
	private static GUID getRequestID(String journeyRequestName) {
		// Both halves of the UUID get the same String.hashCode value, an int widened to long, so a
		// negative hash fills the upper 32 bits with ones. String.hashCode is fixed by the Java
		// specification, so IDs stay stable between runs. Two names with equal hashes would get
		// equal IDs.
		return new GUID(new UUID(journeyRequestName.hashCode(), journeyRequestName.hashCode()));
	}

	public static List<JourneyRequest> getRequests() {
		// A fresh list on each call, always in the same order. longA2C3NightFraRain is not added
		// and is reachable only through its field.
		List<JourneyRequest> requests = new ArrayList<JourneyRequest>();
		requests.add(shortC1C2PeakRebSun);
		requests.add(longC2AOffPFraRain);
		requests.add(longAC3PeakRobSun);

		return requests;
	}
}
