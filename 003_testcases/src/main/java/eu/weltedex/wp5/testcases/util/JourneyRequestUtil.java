/*
 * Helpers that build journey requests for tests, providing fixed request and user IDs,
 * mode-of-transport sets and departure instants in the Europe/Helsinki zone.
 * createNewJourneyRequest combines these into a request whose walking limit depends on the mode
 * set. Every mode-set helper returns a new HashSet, so callers can add or remove modes without
 * affecting other calls.
 */
package eu.weltedex.wp5.testcases.util;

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
import eu.weltedex.wp5.testcases.helsinkifull.HelsinkiFunctionalTestingJourneyRequests;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class JourneyRequestUtil
{

	/**
	 * Get GUID for Request ID
	 *
	 * @return GUID the GUID
	 */
	public static GUID getRequestID()
	{
		// The UUID is constant, so every request built by createNewJourneyRequest carries the same
		// ID, unlike the name-based IDs in TerneuzenJourneyRequests.
		return new GUID(new UUID(111L, 222L));
	}


	/**
	 * Get GUID for User ID
	 *
	 * @return GUID the GUID
	 */
	public static GUID getUserID()
	{
		// Reuses the reb ID from HelsinkiFunctionalTestingJourneyRequests, so all generated
		// requests share one user.
		return HelsinkiFunctionalTestingJourneyRequests.reb;
	}


	/**
	 * Get a Set of all individual Modes of Transport
	 *
	 * @return Set<ModeOfTransport>
	 */
	public static Set<ModeOfTransport> getIndividualModesOfTransport()
	{
		// The values are copied into a HashSet because Arrays.asList only gives a fixed-size list
		// view; the set holds every value returned by values().
		return new HashSet<>(Arrays.asList(IndividualModeOfTransport.values()));
	}


	public static Set<ModeOfTransport> getPTModesOfTransport()
	{
		return new HashSet<>(Arrays.asList(PTModeOfTransport.values()));
	}


	public static Set<ModeOfTransport> getAllModesOfTransport()
	{
		// This is the union of walk, individual and PT modes; duplicates collapse in the set, and
		// insertion order is not kept.
		final Set<ModeOfTransport> modes = new HashSet<ModeOfTransport>();
		modes.addAll(Arrays.asList(WalkModeOfTransport.values()));
		modes.addAll(Arrays.asList(IndividualModeOfTransport.values()));
		modes.addAll(Arrays.asList(PTModeOfTransport.values()));
		return modes;
	}


	public static Set<ModeOfTransport> getWalkModeOfTransport()
	{
		// The mode is wrapped in a HashSet because Collections.singleton is immutable; this
		// single-WALK set is the one createNewJourneyRequest gives the long walking limit.
		return new HashSet<>(Collections.singleton(WalkModeOfTransport.WALK));
	}


	public static Set<ModeOfTransport> getPrivateCarOnly()
	{
		return new HashSet<>(Collections.singleton(IndividualModeOfTransport.CAR));
	}


	public static Set<ModeOfTransport> getBikeOnly()
	{
		return new HashSet<>(Collections.singleton(IndividualModeOfTransport.BIKE));
	}


	public static Set<ModeOfTransport> getTaxiOnly()
	{
		return new HashSet<>(Collections.singleton(IndividualModeOfTransport.TAXI));
	}


	/**
	 * Get default departure time of Helsinki Testing Requests
	 *
	 * @return a ExactTime with "Europe/Helsinki" Time.
	 */
	public static TimeWindow getDepartureTime()
	{
		// Returns the same instant on every call, 8:12:30 Helsinki local time.
		return new ExactTime(new DateTime(2013, 01, 17, 8, 12, 30, DateTimeZone.forID("Europe/Helsinki")));
	}


	public static TimeWindow getDepartureTimeHM(final int hour, final int minute)
	{
		// Joda rejects an hour outside 0 to 23 or a minute outside 0 to 59 with an exception;
		// seconds are always zero.
		return new ExactTime(new DateTime(2013, 01, 17, hour, minute, 0, DateTimeZone.forID("Europe/Helsinki")));
	}


	public static JourneyRequest createNewJourneyRequest(final String requestName, final int originLatE6,
			final int originLonE6, final int destinationLatE6, final int destinationLonE6)
	{
		// The defaults are departure at 8:00 Helsinki time and all modes; because that set holds
		// more than one mode, the walking limit comes out as 3000.
		return createNewJourneyRequest(requestName, originLatE6, originLonE6, destinationLatE6, destinationLonE6,
				getDepartureTimeHM(8, 0), getAllModesOfTransport());
	}


	public static JourneyRequest createNewJourneyRequest(final String requestName, final int originLatE6,
			final int originLonE6, final int destinationLatE6, final int destinationLonE6, final TimeWindow departureTime,
			final Set<ModeOfTransport> allowedModes)
	{
		// walking-only requests allow a much longer walking distance
		final BigDecimal maxWalkingDistance = (allowedModes.size() == 1 && allowedModes.contains(WalkModeOfTransport.WALK)) ? new BigDecimal(
				70000) : new BigDecimal(3000);
		// A set of just {WALK} gives 70000, while {WALK, BIKE} or an empty set gives 3000, because
		// the check needs exactly one element and that element must be WALK; a null set fails at
		// size() with a NullPointerException.
		final JourneyRequirements requirements = new JourneyRequirements(3, maxWalkingDistance,
				allowedModes, CriteriaPriorities.DEP);
		// The integer coordinates are passed straight to GPSLocation, latitude before longitude,
		// and the caller's name is stored as the request name.
		return new JourneyRequest(getRequestID(), getUserID(), new GPSLocation(
				originLatE6, originLonE6), new GPSLocation(destinationLatE6, destinationLonE6),
				departureTime, null, requirements, requestName);
	}

}
