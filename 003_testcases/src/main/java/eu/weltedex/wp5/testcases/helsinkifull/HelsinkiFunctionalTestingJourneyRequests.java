package eu.weltedex.wp5.testcases.helsinkifull;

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

/**
 * Factory for JourneyRequests for the <b>Helsinki full</b> test case
 * <p>
 * The base data are stored as {@link GPSLocation}s
 */
public class HelsinkiFunctionalTestingJourneyRequests
{
	
	// Locations
	private static GPSLocation a = new GPSLocation(60.317158, 24.966103);
	private static GPSLocation c1 = new GPSLocation(60.169908, 24.938702);
	private static GPSLocation c2 = new GPSLocation(60.198209, 24.934946);
	private static GPSLocation s1 = new GPSLocation(60.201403, 24.667046);
	private static GPSLocation s2 = new GPSLocation(60.376863, 25.264279);
	
	// Departure times
	private static DateTimeZone zone = DateTimeZone.forID("Europe/Helsinki");
	/**
	 * Summer time applies on this date, so 08:30 here is 05:30 UTC.
	 */
	private static TimeWindow peak = new ExactTime(new DateTime(2013, 6, 19, 8, 30, 0, zone));
	private static TimeWindow offPeak = new ExactTime(new DateTime(2013, 6, 19, 14, 0, 0, zone));
	private static TimeWindow night = new ExactTime(new DateTime(2013, 6, 19, 23, 0, 0, zone));
	// separate times for taxi requests
	private static TimeWindow peakTaxi = new ExactTime(new DateTime(2013, 6, 19, 8, 30, 0, zone));
	/**
	 * These hold the same instants as the non-taxi times. Separate fields let taxi departures
	 * change without touching the others.
	 */
	private static TimeWindow offPeakTaxi = new ExactTime(new DateTime(2013, 6, 19, 14, 0, 0, zone));
	private static TimeWindow nightTaxi = new ExactTime(new DateTime(2013, 6, 19, 23, 0, 0, zone));
	
	// Users
	public static GUID reb = new GUID(UUID.fromString("15c3e616-871c-41e9-a04a-3a52bfa0ab02"));
	/**
	 * These users, like the locations, times and requirements, must stay declared above the
	 * request fields. Static initializers run in text order, so a request built earlier would
	 * receive null.
	 */
	public static GUID rob = new GUID(UUID.fromString("b8eb7ae6-8366-46e3-8b3c-98fa531a2997"));
	public static GUID fra = new GUID(UUID.fromString("f1582ee8-8cf2-4507-b13e-78fa7679d862"));
	
	// bike
	private static JourneyRequirements bikeRequirements = new JourneyRequirements(0, new BigDecimal(0), IndividualModeOfTransport.bikeOnly(),
																					CriteriaPriorities.DEP); 
	// car
	private static JourneyRequirements carRequirements = new JourneyRequirements(0, new BigDecimal(0), IndividualModeOfTransport.carOnly(),
																					CriteriaPriorities.DEP);
	// public transport - max 4 transfers, max cost 10 000, all public transport modes
	private static JourneyRequirements ptRequirements = new JourneyRequirements(4, new BigDecimal(10000), PTModeOfTransport.getSet(),
																				CriteriaPriorities.DEP);
	// taxi													
	private static JourneyRequirements taxiRequirements = new JourneyRequirements(0, new BigDecimal(0), IndividualModeOfTransport.taxiOnly(),
																					CriteriaPriorities.DEP);
	// walk - only walking
	private static JourneyRequirements walkRequirements = new JourneyRequirements(0, new BigDecimal(100000), WalkModeOfTransport.getSet(),
																					CriteriaPriorities.DEP);
	// shared bike (and walk)
	private static JourneyRequirements sharedBikeRequirements = new JourneyRequirements(0, new BigDecimal(10000), IndividualModeOfTransport.sharedBikeAndWalk(),
																					CriteriaPriorities.DEP);
	// bike
	//
	// peak time
	// C1 - center 
	// C2 - center
	// reb
	public static JourneyRequest bikeC1C2PeakRebSun = new JourneyRequest(getRequestID("BikeC1C2PeakRebSun"), reb, c1, c2, peak, null, bikeRequirements, "BikeC1C2PeakRebSun");
	//
	// night time
	// C2 - center
	// S1
	// rob
	public static JourneyRequest bikeC2S1NightRobRain = new JourneyRequest(getRequestID("BikeC2S1NightRobRain"), rob, c2, s1, night, null, bikeRequirements, "BikeC2S1NightRobRain");
	//
	// off peak
	// S1
	// A
	// fra
	public static JourneyRequest bikeS1AOffPFraSun = new JourneyRequest(getRequestID("BikeS1AOffPFraSun"), fra, s1, a, offPeak, null, bikeRequirements, "BikeS1AOffPFraSun");
	
	
	// car 
	//
	// night time
	// C1 - center
	// C2 - center
	// fra
	public static JourneyRequest carC1C2NightFraRain = new JourneyRequest(getRequestID("CarC1C2NightFraRain"), fra, c1, c2, night, null, carRequirements, "CarC1C2NightFraRain");
	//
	// off peak
	// C1
	// S2
	// rob
	public static JourneyRequest carC1S2OffPRobSun = new JourneyRequest(getRequestID("CarC1S2OffPRobSun"), rob, c1, s2, offPeak, null, carRequirements, "CarC1S2OffPRobSun");
	//
	// peak time
	// S1
	// S2
	// reb
	public static JourneyRequest carS1S2PeakRebRain = new JourneyRequest(getRequestID("CarS1S2PeakRebRain"), reb, s1, s2, peak, null, carRequirements, "CarS1S2PeakRebRain");
	
	// public transport
	//
	// peak time
	// C1
	// C2
	// rob
	public static JourneyRequest ptC1C2PeakRobSun = new JourneyRequest(getRequestID("PTC1C2PeakRobSun"), rob, c1, c2, peak, null, ptRequirements, "PTC1C2PeakRobSun");
	//
	// off peak
	// S1
	// A
	// fra
	public static JourneyRequest ptS1AOffPFraRain = new JourneyRequest(getRequestID("PTS1AOffPFraRain"), fra, s1, a, offPeak, null, ptRequirements, "PTS1AOffPFraRain");
	//
	// night time
	// C2
	// S1
	// reb
	public static JourneyRequest ptC2S1NightRebSun = new JourneyRequest(getRequestID("PTC2S1NightRebSun"), reb, c2, s1, night, null, ptRequirements, "PTC2S1NightRebSun");
	//
	// off peak
	// C2
	// C1
	// reb
	public static JourneyRequest ptC2C1OffPRebRain = new JourneyRequest(getRequestID("PTC2C1OffPRebRain"), reb, c2, c1, offPeak, null, ptRequirements, "PTC2C1OffPRebRain");
	//
	// peak time
	// C2
	// S2
	// reb
	public static JourneyRequest ptC2S2PeakRebSun = new JourneyRequest(getRequestID("PTC2S2PeakRebSun"), reb, c2, s2, peak, null, ptRequirements, "PTC2S2PeakRebSun");
	//
	// off peak
	// C1
	// S2
	// fra
	public static JourneyRequest ptC1S2OffPFraRain = new JourneyRequest(getRequestID("PTC1S2OffPFraRain"), fra, c1, s2, offPeak, null, ptRequirements, "PTC1S2OffPFraRain");
	//
	// peak time
	// S2
	// A
	// rob
	public static JourneyRequest ptS2APeakRobSun = new JourneyRequest(getRequestID("PTS2APeakRobSun"), rob, s2, a, peak, null, ptRequirements, "PTS2APeakRobSun");
	
	
	// taxi
	//
	// night time
	// C1
	// C2
	// reb
	public static JourneyRequest taxiC1C2NightRebRain = new JourneyRequest(getRequestID("TaxiC1C2NightRebRain"), reb, c1, c2, nightTaxi, null, taxiRequirements, "TaxiC1C2NightRebRain");
	//
	// off peak
	// C2
	// S1
	// rob
	public static JourneyRequest taxiC2S1OffPRobSun = new JourneyRequest(getRequestID("TaxiC2S1OffPRobSun"), rob, c2, s1, offPeakTaxi, null, taxiRequirements, "TaxiC2S1OffPRobSun");
	//
	// peak time
	// A
	// C1
	// fra
	public static JourneyRequest taxiAC1PeakFraRain = new JourneyRequest(getRequestID("TaxiAC1PeakFraRain"), fra, a, c1, peakTaxi, null, taxiRequirements, "TaxiAC1PeakFraRain");
	
	
	// walk
	//
	// off peak
	// C1
	// C2
	// fra
	public static JourneyRequest walkC1C2OffPFraSun = new JourneyRequest(getRequestID("WalkC1C2OffPFraSun"), fra, c1, c2, offPeak, null, walkRequirements, "WalkC1C2OffPFraSun");
	//
	// night time
	// C2
	// S1
	// rob
	public static JourneyRequest walkC2S1NightRobRain = new JourneyRequest(getRequestID("WalkC2S1NightRobRain"), rob, c2, s1, night, null, walkRequirements, "WalkC2S1NightRobRain");
	//
	// peak time
	// C1
	// S2
	// reb
	public static JourneyRequest walkC1S2PeakRebSun = new JourneyRequest(getRequestID("WalkC1S2PeakRebSun"), reb, c1, s2, peak, null, walkRequirements, "WalkC1S2PeakRebSun");
	
	
	// shared bike
	//
	// peak time
	// C2
	// S1
	// reb
	public static JourneyRequest sBikeC2S1PeakRebRain = new JourneyRequest(getRequestID("SBikeC2S1PeakRebRain"), reb, c2, s1, peak, null, sharedBikeRequirements, "SBikeC2S1PeakRebRain");
	//
	// off peak
	// C1
	// S2
	// rob
	public static JourneyRequest sBikeC1S2OffPRobSun = new JourneyRequest(getRequestID("SBikeC1S2OffPRobSun"), rob, c1, s2, offPeak, null, sharedBikeRequirements, "SBikeC1S2OffPRobSun");
	
	
	// car + PT
	public static JourneyRequest carPTS1C1PeakRobSun;
	/**
	 * Assigned in the static block below rather than inline, because their requirements need a
	 * mode set built in several steps.
	 */
	public static JourneyRequest carPTS2C2OffPFraRain;
	
	static {
		// Adding CAR to this copy leaves the collection returned by PTModeOfTransport.getSet()
		// unchanged.
		Set<ModeOfTransport> carPtModes = new HashSet<>(PTModeOfTransport.getSet());
		carPtModes.add(IndividualModeOfTransport.CAR);
		// max 3 transfers, 3000 cost
		JourneyRequirements carPtRequirements = new JourneyRequirements(3, new BigDecimal(3000), carPtModes, CriteriaPriorities.DEP);
		// The static block runs after every field initializer above it, so rob, s1, c1 and peak
		// are already set here.
		carPTS1C1PeakRobSun = new JourneyRequest(getRequestID("CarPTS1C1PeakRobSun"), rob, s1, c1, peak, null, carPtRequirements, "CarPTS1C1PeakRobSun");
		carPTS2C2OffPFraRain = new JourneyRequest(getRequestID("CarPTS2C2OffPFraRain"), fra, s2, c2, offPeak, null, carPtRequirements, "CarPTS2C2OffPFraRain");
	}
	
	
	/**
	 * From the given String returns very simple hash-code-like GUID.
	 */
	private static GUID getRequestID(String journeyRequestName)
	{
		// Both halves hold the same sign-extended String.hashCode. A name therefore maps to the
		// same ID on every run, and names with equal hash codes share an ID. For example, "a"
		// hashes to 97, giving 00000000-0000-0061-0000-000000000061. The name passed here should
		// match the request's own name argument so the ID stays tied to it.
		return new GUID(new UUID(journeyRequestName.hashCode(), journeyRequestName.hashCode()));
	}
	
	
	/**
	 * Returns the Journey Requests used for functional testing
	 */
	public static List<JourneyRequest> getRequests()
	{
		// A new list is built on each call, so callers may change it without affecting later
		// calls. Only the sixteen requests added below are returned; other public request fields
		// are reached directly.
		List<JourneyRequest> requests = new ArrayList<JourneyRequest>();
		
		requests.add(bikeC1C2PeakRebSun);
		requests.add(bikeC2S1NightRobRain);
		requests.add(bikeS1AOffPFraSun);
		
		requests.add(carC1C2NightFraRain);
		requests.add(carC1S2OffPRobSun);
		requests.add(carS1S2PeakRebRain);
		
		// The returned order follows these add calls, not the order in which the fields are
		// declared.
		requests.add(ptC1C2PeakRobSun);
		requests.add(ptC2C1OffPRebRain);
		requests.add(ptC2S1NightRebSun);
		requests.add(ptS1AOffPFraRain);
		
		requests.add(taxiC1C2NightRebRain);
		requests.add(taxiAC1PeakFraRain);
		requests.add(taxiC2S1OffPRobSun);
		
		requests.add(walkC1C2OffPFraSun);
		requests.add(walkC2S1NightRobRain);
		requests.add(walkC1S2PeakRebSun);
		
		return requests;
	}
	
	
	
}
