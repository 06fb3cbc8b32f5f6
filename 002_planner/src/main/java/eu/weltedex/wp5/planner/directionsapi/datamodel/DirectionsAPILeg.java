package eu.weltedex.wp5.planner.directionsapi.datamodel;

import java.util.List;

/**
 * Represents a single leg of a route in the directions API: the way between two waypoints, made of
 * steps.
 * 
 */
public class DirectionsAPILeg {
	Integer distanceInMetres;
	Integer durationInSeconds;
	DirectionsAPIWaypoint start;
	DirectionsAPIWaypoint end;
	List<DirectionsAPIStep> steps;

	public DirectionsAPILeg(Integer distanceInMetres, Integer durationInSeconds, DirectionsAPIWaypoint start, DirectionsAPIWaypoint end, List<DirectionsAPIStep> steps) {
		this.distanceInMetres = distanceInMetres;
		this.durationInSeconds = durationInSeconds;
		this.start = start;
		this.end = end;
		this.steps = steps;
	}

	public Integer getDistanceInMetres() {
		return distanceInMetres;
	}

	public Integer getDurationInSeconds() {
		return durationInSeconds;
	}

	public DirectionsAPIWaypoint getStartLocation() {
		return start;
	}

	public DirectionsAPIWaypoint getEndLocation() {
		return end;
	}

	public List<DirectionsAPIStep> getSteps() {
		return steps;
	}
}
