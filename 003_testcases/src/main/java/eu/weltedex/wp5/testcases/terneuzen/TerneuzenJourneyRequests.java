/*
 * Builds four fixed journey requests between two points, each combining one user ID, one departure
 * time and one requirements set. All of them are held in static fields that the class initializer
 * fills in textual order, so the locations, times and requirements must be declared before the
 * requests that use them. getRequests gathers the requests into a list for TerneuzenData, and
 * request IDs are derived from the request names so they stay the same between runs.
 */
package eu.weltedex.wp5.testcases.terneuzen;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.TimeWindow;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TerneuzenJourneyRequests
{
	// setup locations
	private static GPSLocation c1 = new GPSLocation(51.33230, 3.83247);
	/**
	 * These are the request endpoints: every request below goes from c1 to c2, never the reverse.
	 */
	private static GPSLocation c2 = new GPSLocation(51.31532, 3.85247);
	private static DateTimeZone zone = DateTimeZone.forID("Europe/Amsterdam");

	// setup times
	private static TimeWindow peak = new ExactTime(new DateTime(2013, 01, 17, 8, 30, 0, zone));
	/**
	 * Each time is a single instant, not a range, built with the zone declared above, which must
	 * already be initialized.
	 */
	private static TimeWindow offPeak = new ExactTime(new DateTime(2013, 01, 17, 14, 0, 0, zone));
	private static TimeWindow night = new ExactTime(new DateTime(2013, 01, 17, 23, 0, 0, zone));

	// setup user IDs
	public static GUID reb = new GUID(UUID.fromString("15c3e616-871c-41e9-a04a-3a52bfa0ab02"));
	/**
	 * reb is used by two requests, the bike one and the taxi one, while fra is used by the car and
	 * walk ones; rob is not used by any request here.
	 */
	public static GUID rob = new GUID(UUID.fromString("b8eb7ae6-8366-46e3-8b3c-98fa531a2997"));
	public static GUID fra = new GUID(UUID.fromString("f1582ee8-8cf2-4507-b13e-78fa7679d862"));

	// setup JourneyRequirements
	private static JourneyRequirements bikeRequirements = new JourneyRequirements(0, new BigDecimal(
			0), IndividualModeOfTransport.bikeOnly(), CriteriaPriorities.DEP);
	/**
	 * All three vehicle requirement sets pass zero as the second argument, which
	 * JourneyRequestUtil uses as the maximum walking distance; only the walking set allows 100000.
	 */
	private static JourneyRequirements carRequirements = new JourneyRequirements(0, new BigDecimal(
			0), IndividualModeOfTransport.carOnly(), CriteriaPriorities.DEP);
	private static JourneyRequirements taxiRequirements = new JourneyRequirements(0, new BigDecimal(
			0), IndividualModeOfTransport.taxiOnly(), CriteriaPriorities.DEP);
	private static JourneyRequirements walkRequirements = new JourneyRequirements(0, new BigDecimal(
			100000), WalkModeOfTransport.getSet(), CriteriaPriorities.DEP);

	/**
	 * The last argument repeats the name given to getRequestID, so each request's name and ID
	 * always correspond.
	 */
	public static JourneyRequest bikeC1C2PeakRebSun = new JourneyRequest(getRequestID("BikeC1C2PeakRebSun"), reb, c1,
			c2, peak, null, bikeRequirements, "BikeC1C2PeakRebSun");
	public static JourneyRequest carC1C2NightFraRain = new JourneyRequest(getRequestID("CarC1C2NightFraRain"), fra, c1,
			c2, night, null, carRequirements, "CarC1C2NightFraRain");
	public static JourneyRequest taxiC1C2NightRebRain = new JourneyRequest(getRequestID("TaxiC1C2NightRebRain"), reb,
			c1, c2, night, null, taxiRequirements, "TaxiC1C2NightRebRain");
	public static JourneyRequest walkC1C2OffPFraSun = new JourneyRequest(getRequestID("WalkC1C2OffPFraSun"), fra, c1,
			c2, offPeak, null, walkRequirements, "WalkC1C2OffPFraSun");


	/**
	 * The ID is deterministic: String.hashCode is specified by the language, so a given name maps
	 * to the same UUID on every run.
	 */
	private static GUID getRequestID(final String journeyRequestName)
	{
		// The int hash fills both halves after sign extension to long, so a negative hash gives
		// all-ones upper bits in each half; two names with equal hashes would get the same ID.
		return new GUID(new UUID(journeyRequestName.hashCode(), journeyRequestName.hashCode()));
	}


	public static List<JourneyRequest> getRequests()
	{
		// A new list is created on each call, so callers may change it, but it holds the shared
		// static request objects.
		final List<JourneyRequest> requests = new ArrayList<>();
		// The list order is bike, car, taxi, walk.
		requests.add(bikeC1C2PeakRebSun);
		requests.add(carC1C2NightFraRain);
		requests.add(taxiC1C2NightRebRain);
		requests.add(walkC1C2OffPFraSun);
		return requests;
	}

}
