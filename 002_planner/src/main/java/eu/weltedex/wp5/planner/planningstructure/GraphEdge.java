package eu.weltedex.wp5.planner.planningstructure;

import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.planner.speedprofile.DefaultSpeedProfileImpl;
import eu.weltedex.wp5.planner.speedprofile.SpeedProfile;

import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

/**
 * Class that represents edges in the planning graph.
 */
public class GraphEdge extends TimeDependentEdge {

	private static final long serialVersionUID = 3291838553166356753L;

	private final double allowedMaxSpeedInKmph;

	private final Set<PermittedMode> permittedModes;

	private final SpeedProfile speedProfile;

	/**
	 * Constructor that allows to instantiate a specific graph edge, but also to
	 * choose a specific speed profile (as an implementation of the
	 * {@code SpeedProfile} interface). Notice that, if one does not provide the
	 * speed profile, a default one is used.
	 *
	 * @param fromNodeId the ID of the initial node of this edge
	 * @param toNodeId the ID of the terminal node of this edge
	 * @param lengthInMetres the length of this edge, in metres
	 * @param allowedMaxSpeedInKmph the maximum speed on this edge allowed to any modes of transport, in kmph
	 * @param permittedModes a set of modes of transport that are allowed to travel on this edge
	 * @param speedProfile the speed profile that describes how the traffic (and therefore the speed) on this edge changes at different times
	 */
	public GraphEdge(final long fromNodeId, final long toNodeId, final double lengthInMetres, final double allowedMaxSpeedInKmph,
			final Set<PermittedMode> permittedModes, final SpeedProfile speedProfile) {

		super(fromNodeId, toNodeId, lengthInMetres);
		this.allowedMaxSpeedInKmph = allowedMaxSpeedInKmph;
		// The set is stored as passed. Later changes by the caller show through here and through
		// getPermittedModes.
		this.permittedModes = permittedModes;
		this.speedProfile = speedProfile;
	}

	/**
	 * Constructor that allows to instantiate a specific graph edge. Notice that
	 * the speed profile is automatically assumed to be a default one (see the
	 * {@code DefaultSpeedProfileImpl} class).
	 *
	 * @param fromNodeId the ID of the initial node of this edge
	 * @param toNodeId the ID of the terminal node of this edge
	 * @param lengthInMetres the length of this edge, in metres
	 * @param allowedMaxSpeedInKmph the maximum speed on this edge allowed to any modes of transport, in kmph
	 * @param permittedModes a set of modes of transport that are allowed to travel on this edge
	 */
	public GraphEdge(final long fromNodeId, final long toNodeId, final double lengthInMetres, final double allowedMaxSpeedInKmph,
			final Set<PermittedMode> permittedModes) {

		this(fromNodeId, toNodeId, lengthInMetres, allowedMaxSpeedInKmph, permittedModes,
				DefaultSpeedProfileImpl.getInstance());
	}

	/**
	 * @return the speed limit for this edge, in kmph
	 */
	public double getAllowedMaxSpeedInKmph() {
		return allowedMaxSpeedInKmph;
	}

	/**
	 * @return a set of modes of transport that can travel on this edge
	 */
	public Set<PermittedMode> getPermittedModes() {
		return permittedModes;
	}

	@Override
	public ReadableInstant findNearestArrivalTimeAtTerminalNode(final ReadableInstant timeAtInitialNode,
			final double cruisingSpeedInKmph) {

		// Traffic is only considered if the cruising speed is at least 30 km/h.
		// Notice that the "cruisingSpeedInKmph" is the speed of the vehicle we
		// are currently planning the route for, while the "allowedMaxSpeedInKmph"
		// is what is described in the graph edge associated to the road graph.
		double averageSpeed = cruisingSpeedInKmph;
		// Below 30 km/h the cruising speed is used unchanged, ignoring the edge limit and the
		// profile. From 30 km/h up, the profile's speed replaces the vehicle's own speed entirely.
		if (cruisingSpeedInKmph >= 30) {

			// The profile is asked for the speed at the terminal node at the departure time.
			averageSpeed = speedProfile.getAverageSpeedInKmphAtTime(allowedMaxSpeedInKmph, toNodeId, timeAtInitialNode);
		}

		// km/h is divided by 3.6 to get m/s, then the seconds are scaled to milliseconds and
		// truncated. For example, 1000 m at 36 km/h is 10 m/s, 100 s, 100000 ms. A zero speed
		// gives an infinite quotient, which the cast turns into Long.MAX_VALUE.
		return new DateTime(timeAtInitialNode).plus((long) (lengthInMetres / (averageSpeed / 3.6) * 1000));

	}

	@Override
	public final ReadableDuration computeAverageTravelTime(final double cruisingSpeedInKmph) {

		// Departure is taken from the current clock, so results at or above 30 km/h can differ
		// between calls.
		final ReadableInstant departureTime = new DateTime();

		final ReadableInstant arrivalTime = findNearestArrivalTimeAtTerminalNode(departureTime, cruisingSpeedInKmph);

		return new Duration(departureTime, arrivalTime);
	}

	@Override
	public boolean checkFeasibility(final ModeOfTransport currentModeOfTransport) {

		// Walking is refused only when the permitted set is exactly {SHARED_BIKE}. An edge
		// allowing SHARED_BIKE plus any other mode stays walkable, unlike WALK_ONLY below.
		if (currentModeOfTransport.equals(WalkModeOfTransport.WALK)) {
			return !permittedModes.equals(ImmutableSet.of(PermittedMode.SHARED_BIKE));
		} else if (currentModeOfTransport.equals(IndividualModeOfTransport.BIKE)) {
			return permittedModes.contains(PermittedMode.BIKE);
		} else if (currentModeOfTransport.equals(IndividualModeOfTransport.CAR)) {
			return permittedModes.contains(PermittedMode.CAR);
		} else if (currentModeOfTransport.equals(IndividualModeOfTransport.MOTORCYCLE)) {
			return permittedModes.contains(PermittedMode.MOTORBIKE);
		} else if (currentModeOfTransport.equals(IndividualModeOfTransport.TAXI)) {
			return permittedModes.contains(PermittedMode.TAXI);
		} else if (currentModeOfTransport.equals(IndividualModeOfTransport.SHARED_BIKE)) {
			return permittedModes.contains(PermittedMode.SHARED_BIKE);
		} else if (currentModeOfTransport instanceof PTModeOfTransport) {
			return permittedModes.contains(PermittedMode.BUS);

		} else {
			// An AssertionError is an Error, so it passes through catch (Exception). A null mode
			// fails earlier, at the first equals call.
			throw new AssertionError(String.format("Unexpected mode of transport \"%s\".", currentModeOfTransport));
		}

	}

	@Override
	public String toString() {
		return "GraphEdge [allowedMaxSpeedInKmph=" + allowedMaxSpeedInKmph + ", permittedModes=" + permittedModes
				+ ", fromNodeId=" + fromNodeId + ", toNodeId=" + toNodeId + ", lengthInMetres=" + lengthInMetres + "]";
	}

	@Override
	public boolean checkFeasibility(final JourneyPlanTemplate journeyPlanTemplate) {
		boolean result = false;
		
		// A null template throws a NullPointerException. Templates without a case fall to default
		// and are infeasible.
		switch (journeyPlanTemplate) {

			case WALK_ONLY:
				// Any edge whose set contains SHARED_BIKE is excluded, even when other modes are
				// allowed too.
				result = !permittedModes.contains(PermittedMode.SHARED_BIKE);
				break;

			case BIKE_ONLY:
				result = permittedModes.contains(PermittedMode.BIKE);
				break;

			case WALK_BIKE_SHARE:
				// Every edge is accepted for this template, whatever its permitted modes.
				result = true;
				break;

			case TAXI_ONLY:
				result = permittedModes.contains(PermittedMode.TAXI);
				break;

			case CAR_ONLY:
				result = permittedModes.contains(PermittedMode.CAR);
				break;

			case WALK_PT:
				result = !permittedModes.contains(PermittedMode.SHARED_BIKE);
				break;

			default:
				break;
		}
		
		
		return result;
	}

	@Override
	public boolean checkFeasibility(Set<ModeOfTransport> allowedModesOfTransport) {
		// An empty set gives false. The loop stops at the first feasible mode, so an unexpected
		// mode throws only if it comes before one.
		for (ModeOfTransport mode : allowedModesOfTransport) {
			if (checkFeasibility(mode)) {
				return true;
			}
		}

		return false;
	}

	public SpeedProfile getSpeedProfile() {
		return speedProfile;
	}
}
