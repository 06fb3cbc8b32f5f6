package eu.weltedex.wp5.planner.directionsapi.datamodel;

import java.util.List;

/**
 * Represents a route in the directions API: its legs, one per pair of consecutive stopover
 * waypoints, and the travel mode it was asked for.
 * 
 */
public class DirectionsAPIRoute {
	DirectionsAPIMode modeOfTransport;
	List<DirectionsAPILeg> legs;

	public DirectionsAPIRoute(DirectionsAPIMode modeOfTransport, List<DirectionsAPILeg> legs) {
		this.modeOfTransport = modeOfTransport;
		this.legs = legs;
	}

	public DirectionsAPIMode getModeOfTransport() {
		return modeOfTransport;
	}

	public List<DirectionsAPILeg> getLegs() {
		return legs;
	}
}
