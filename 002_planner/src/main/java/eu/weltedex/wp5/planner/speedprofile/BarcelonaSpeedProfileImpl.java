/*
 * Barcelona profile that uses the shared speed formula with a 0.80 speed ratio and a 30 km/h
 * minimum, an hourly traffic table, and a centre box filled from the graph's nodes.
 */
package eu.weltedex.wp5.planner.speedprofile;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.util.Collection;

import org.joda.time.ReadableInstant;

public class BarcelonaSpeedProfileImpl extends SimpleSpeedProfile {
	private static final long serialVersionUID = 5682243289333635688L;

	private static final double MIN_SPEED_IN_KMPH = 30;
	private static final double MAX_SPEED_RATIO = 0.80;

	@Override
	public double getAverageSpeedInKmphAtTime(double maxSpeedInKmph, long destinationNodeId, ReadableInstant time) {
		return getAverageSpeedInKmphAtTime(maxSpeedInKmph, MAX_SPEED_RATIO, MIN_SPEED_IN_KMPH, nodesInCentre.contains(destinationNodeId), this, time);
	}

	@Override
	public int getTrafficAtHour(int hour) {
		// Level 1 gives the full scaled speed; it covers hours 0–6, hour 23 and any out-of-range
		// hour such as 24.
		int traffic = 1;
		switch (hour) {
		case 7:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 22:
			traffic = 2;
			break;
		case 8:
		case 9:
		case 10:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
			traffic = 3;
			break;
		default:
			break;
		}
		return traffic;
	}

	@Override
	public void updateNodesInCityCentre(Collection<? extends Node> allNodes) {
		// Arguments run left, top, right, bottom; until this is called the inherited set is empty
		// and every destination counts as outside the centre.
		nodesInCentre = getNodesInCentre(	2107700, 41452200,
											2237100, 41372200, allNodes);
	}

}
