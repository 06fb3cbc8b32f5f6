package eu.weltedex.wp5.planner.directionsapi.datamodel;

import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.wp5common.GPSLocation;

/**
 * A location in the directions API: the start or end of a leg or a step.
 * 
 */
public class DirectionsAPIWaypoint {
	GPSLocation location;

	public DirectionsAPIWaypoint(GPSLocation location) {
		this.location = location;
	}

	/**
	 * A map node with no id, known by its coordinates alone.
	 */
	public MapNode getLocationAsMapNode() {
		return new MapNode(location);
	}

	/**
	 * A stop with no stop, zone or OSM id, known by its coordinates alone.
	 */
	public StopNode getLocationAsStop() {
		return new StopNode(location);
	}

	@Override
	public String toString() {
		return location.toString();
	}
}
