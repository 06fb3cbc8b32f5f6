/*
 * Base for city profiles that derive an average speed from a road's maximum speed, an hourly
 * traffic level, and whether the destination lies in a centre box. Subclasses supply the traffic
 * table and fill nodesInCentre through getNodesInCentre; the static formula reads the table back
 * through the profile passed to it.
 */
package eu.weltedex.wp5.planner.speedprofile;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

abstract public class SimpleSpeedProfile implements SpeedProfile {
	private static final long serialVersionUID = 2412208259520855302L;

	private static final double DEFAULT_MIN_SPEED_IN_KMPH = 20;
	private static final double DEFAULT_MAX_SPEED_RATIO = 0.80;

	/**
	 * Holds the ids of nodes inside the centre box; it is empty until updateNodesInCityCentre
	 * replaces it with a new set.
	 */
	protected Set<Long> nodesInCentre = new HashSet<Long>();

	@Override
	public double getAverageSpeedInKmphAtTime(double maxSpeedInKmph,
			long destinationNodeId, ReadableInstant time) {
		return getAverageSpeedInKmphAtTime(	maxSpeedInKmph, DEFAULT_MAX_SPEED_RATIO,
											DEFAULT_MIN_SPEED_IN_KMPH, nodesInCentre.contains(destinationNodeId), this, time);
	}

	@Override
	abstract public void updateNodesInCityCentre(Collection<? extends Node> allNodes);

	public static Set<Long> getNodesInCentre(int left, int top, int right, int bottom, Collection<? extends Node> nodes) {
		Set<Long> nodesInCentre = new HashSet<Long>();
		for (Node node: nodes) {
			// Bounds are inclusive; top must be the larger latitude, or no node matches.
			if (left <= node.getLongitudeE6() && node.getLongitudeE6() <= right && bottom <= node.getLatitudeE6() && node.getLatitudeE6() <= top) {
				nodesInCentre.add(node.getId());
			}
		}
		return nodesInCentre;
	}

	public static double getAverageSpeedInKmphAtTime(double maxSpeedInKmph, double maxSpeedRatio, double minSpeedInKmph, 
			boolean destinationNodeIdInCentre, SpeedProfile speedProfile, ReadableInstant time) {
		// Drops to the scaled maximum when that is not above the minimum, so the range never
		// inverts; for example, 30 km/h at ratio 0.8 gives 24 for both ends.
		double actualMinSpeedInKmph = (maxSpeedInKmph * maxSpeedRatio <= minSpeedInKmph ? maxSpeedInKmph * maxSpeedRatio : minSpeedInKmph);
		double actualMaxSpeedInKmph = maxSpeedInKmph * maxSpeedRatio;

		DateTime dateTime = new DateTime(time.getMillis(), time.getZone());
		int traffic = speedProfile.getTrafficAtHour(dateTime.getHourOfDay());
		// At hour 23 this asks for hour 24, which every shown table treats as level 1.
		int trafficNextHour = speedProfile.getTrafficAtHour(dateTime.getHourOfDay() + 1);
		int minutes = dateTime.getMinuteOfHour();

		// Outside the centre, levels 2 and 3 go down by one, so level 3 is never used there.
		if (traffic >= 2 && !destinationNodeIdInCentre) {
			traffic--;
		}
		if (trafficNextHour >= 2 && !destinationNodeIdInCentre) {
			trafficNextHour--;
		}

		// Blends this hour with the next by minutes, then maps levels 1..3 onto 1..0; for example,
		// 07:30 in the Barcelona centre gives 2 + 1*0.5 = 2.5 and a scale of 0.25.
		double trafficInterpolatedScaled = 1.0 - (traffic + ((trafficNextHour - traffic) * (minutes / 60.0)) - 1.0) / 2.0;

		// Example: 50 km/h, ratio 0.8 and minimum 30 give a range of 30–40, and a scale of 0.25
		// yields 32.5.
		return actualMinSpeedInKmph + (((actualMaxSpeedInKmph - actualMinSpeedInKmph) * trafficInterpolatedScaled));
	}

}
