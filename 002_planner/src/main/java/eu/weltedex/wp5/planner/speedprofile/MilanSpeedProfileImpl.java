/*
 * Milan profile with 0.90 of the road's maximum speed in light traffic, falling toward 30 km/h in
 * heavy traffic, and a centre box whose nodes keep the full traffic level.
 */
package eu.weltedex.wp5.planner.speedprofile;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.util.Collection;

import org.joda.time.ReadableInstant;

public class MilanSpeedProfileImpl extends SimpleSpeedProfile {
	private static final long serialVersionUID = 5682883289555635632L;

	private static final double MIN_SPEED_IN_KMPH = 30;
	private static final double MAX_SPEED_RATIO = 0.90;

	@Override
	public double getAverageSpeedInKmphAtTime(double maxSpeedInKmph, long destinationNodeId, ReadableInstant time) {
		return getAverageSpeedInKmphAtTime(	maxSpeedInKmph, MAX_SPEED_RATIO,
											MIN_SPEED_IN_KMPH, nodesInCentre.contains(destinationNodeId), this, time);
	}

	@Override
	public int getTrafficAtHour(int hour) {
		// Heavy traffic runs without a break from 8 to 19, with level 2 at hours 7, 20 and 21;
		// outside the centre the speed formula lowers these to 2 and 1.
		int traffic = 1;
		switch (hour) {
		case 7:
		case 20:
		case 21:
			traffic = 2;
			break;
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			traffic = 3;
			break;
		default:
			break;
		}
		return traffic;
	}

	@Override
	public void updateNodesInCityCentre(Collection<? extends Node> allNodes) {
		// Rebuilds the centre ids from the given nodes; until it runs, every destination counts as
		// outside the centre.
		nodesInCentre = getNodesInCentre(9138100, 45504200, 9242400, 45438100, allNodes);
	}
}
