/*
 * Contract for time-dependent road speed: a traffic level per hour, a centre node set built from
 * all nodes, and the average speed toward a destination node.
 */
package eu.weltedex.wp5.planner.speedprofile;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.io.Serializable;
import java.util.Collection;

import org.joda.time.ReadableInstant;

public interface SpeedProfile extends Serializable {
	
	double getAverageSpeedInKmphAtTime(double maxSpeedInKmph, long destinationNodeId, ReadableInstant time);
	
	void updateNodesInCityCentre(Collection<? extends Node> allNodes);

	int getTrafficAtHour(int hourOfDay);
	
}
