/*
 * Builds three fixed Barcelona journey requests once, in the static initializer, and hands them
 * out through getRequests. The locations, time windows and GUIDs are static fields declared above
 * the static block, so Java initializes them first and the block can read them. All three requests
 * share one JourneyRequirements object that allows every mode, and each request's ID is derived
 * from its name by getRequestID.
 */
package eu.weltedex.wp5.testcases.barcelonafull;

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

public class BarcelonaFullJourneyRequests {

	/**
	 * Each location takes a value near 41 and then one near 2; in E6 units these fall inside
	 * BarcelonaFullData's box of 41154000 to 42017000 and 1479000 to 2832000.
	 */
	private static GPSLocation locationC1 = new GPSLocation(41.383893, 2.144980);
	private static GPSLocation locationC2 = new GPSLocation(41.423550, 2.180514);
	private static GPSLocation locationC3 = new GPSLocation(41.394904, 2.152928);
	private static GPSLocation locationA = new GPSLocation(41.303248, 2.076367);

	private static DateTimeZone zone = DateTimeZone.forID("Europe/Madrid");
	/**
	 * All times fall on the same day in the Madrid zone, inside BarcelonaFullData's one-day start
	 * and end window; peak is 08:30 and offPeak is 14:00.
	 */
	private static TimeWindow peak = new ExactTime(new DateTime(
			2013, 6, 26, 8, 30, 0, zone));
	private static TimeWindow offPeak = new ExactTime(new DateTime(
			2013, 6, 26, 14, 0, 0, zone));
	private static TimeWindow night = new ExactTime(new DateTime(
			2013, 6, 26, 23, 0, 0, zone));

	public static GUID reb = new GUID(UUID.fromString("15c3e616-871c-41e9-a04a-3a52bfa0ab02"));
	public static GUID rob = new GUID(UUID.fromString("b8eb7ae6-8366-46e3-8b3c-98fa531a2997"));
	public static GUID fra = new GUID(UUID.fromString("f1582ee8-8cf2-4507-b13e-78fa7679d862"));

	private static JourneyRequirements journeyRequirements;

	public static JourneyRequest shortC1C2PeakRebSun;
	public static JourneyRequest longC2AOffPFraRain;
	public static JourneyRequest longAC3PeakRobSun;

	static {
		Set<ModeOfTransport> allModes = new HashSet<ModeOfTransport>();
		allModes.addAll(IndividualModeOfTransport.getSet());
		allModes.addAll(PTModeOfTransport.getSet());
		allModes.add(WalkModeOfTransport.WALK);

		// all modes allowed, prioritized by departure
		journeyRequirements = new JourneyRequirements(3, new BigDecimal(50000),
				allModes, CriteriaPriorities.DEP);

		// The same name string seeds the GUID and is also the request's last argument, so renaming
		// a request changes its ID.
		shortC1C2PeakRebSun = new JourneyRequest(getRequestID("ShortC1C2PeakRebSun"),
				reb, locationC1, locationC2, peak, null, journeyRequirements,
				"ShortC1C2PeakRebSun");

		longC2AOffPFraRain = new JourneyRequest(getRequestID("LongC2AOffPFraRain"),
				fra, locationC2, locationA, offPeak, null, journeyRequirements,
				"LongC2AOffPFraRain");

		longAC3PeakRobSun = new JourneyRequest(getRequestID("LongAC3PeakRobSun"),
				rob, locationA, locationC3, peak, null, journeyRequirements,
				"LongAC3PeakRobSun");
	}

	/**
	 * Provides a GUID for a given Journey Request string.
	 *
	 * @param journeyRequestName name eg. Short-C1-C3-Morning-Sunny.
	 * @return GUID GUID based on the String hash value.
	 */
	private static GUID getRequestID(String journeyRequestName) {

		// String.hashCode is fixed by the Java spec, so a name gives the same GUID on every run;
		// the int is sign-extended to long and used for both UUID halves, so two names with equal
		// hash codes get equal GUIDs.
		return new GUID(new UUID(journeyRequestName.hashCode(),
				journeyRequestName.hashCode()));
	}

	/**
	 * Return the journey requests.
	 *
	 * @return the journey requests to solve
	 */
	public static List<JourneyRequest> getRequests() {

		// a list for journey requests
		List<JourneyRequest> requests = new ArrayList<JourneyRequest>();

		// add short journey request during the peak
		requests.add(shortC1C2PeakRebSun);

		// add long journey request during the off-peak
		requests.add(longC2AOffPFraRain);

		// add long journey request during the peak
		requests.add(longAC3PeakRobSun);

		// A new list is built on each call, so callers may change it freely, but the
		// JourneyRequest objects in it are the shared static ones.
		return requests;

	}
}
