/*
 * Holds one step of a route as a mutable bean: transport mode and vehicle, start and end
 * waypoints, the list of GPS points along the step, instruction text, duration, distance, and
 * departure and arrival times in milliseconds. An instance is built with the no-argument
 * constructor and filled through setters, none of which check their input. The getters return
 * exactly what was last set.
 */
package eu.weltedex.wp5.planner.directionsapi.datamodel;

import eu.weltedex.wp5.wp5common.GPSLocation;

import java.util.List;

/**
 * Represents a single step in the directions API.
 * 
 */
public class DirectionsAPIStep {
	/**
	 * The fields are package-private, so classes in the same package can read or write them
	 * directly without going through the setters.
	 */
	String modeOfTransport;
	String vehicle;
	DirectionsAPIWaypoint start;
	DirectionsAPIWaypoint end;
	List<GPSLocation> polyline;
	String instructions;
	/**
	 * Duration and distance are boxed Integers, so they stay null until set, and toString then
	 * prints "null" in their place.
	 */
	Integer durationInSeconds;
	Integer distanceInMetres;
	/**
	 * These primitive longs read as 0 until their setters are called, so 0 cannot be told apart
	 * from a time that was never set.
	 */
	long departureTimeMillis;
	long arrivalTimeMillis;

	public DirectionsAPIStep() {}

	public long getArrivalTimeMillis() {
		return arrivalTimeMillis;
	}

	public void setArrivalTimeMillis(long arrivalTimeMillis) {
		this.arrivalTimeMillis = arrivalTimeMillis;
	}

	public long getDepartureTimeMillis() {
		return departureTimeMillis;
	}

	public void setDepartureTimeMillis(long departureTimeMillis) {
		this.departureTimeMillis = departureTimeMillis;
	}

	public Integer getDurationInSeconds() {
		return durationInSeconds;
	}

	public void setDurationInSeconds(Integer durationInSeconds) {
		this.durationInSeconds = durationInSeconds;
	}

	public Integer getDistanceInMetres() {
		return distanceInMetres;
	}

	public void setDistanceInMetres(Integer distanceInMetres) {
		this.distanceInMetres = distanceInMetres;
	}

	public void setStartLocation(DirectionsAPIWaypoint wp) {
		start = wp;
	}

	public DirectionsAPIWaypoint getStartLocation() {
		return start;
	}

	public void setEndLocation(DirectionsAPIWaypoint wp) {
		end = wp;
	}

	public DirectionsAPIWaypoint getEndLocation() {
		return end;
	}

	/**
	 * The list reference is stored as given, so later changes the caller makes to that list show
	 * through getGPSLocations.
	 */
	public void setGPSLocations(List<GPSLocation> poly) {
		polyline = poly;
	}

	public List<GPSLocation> getGPSLocations() {
		return polyline;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getTravelMode() {
		return null;
	}

	@Override
	public String toString() {
		// Builds, for example, "Step (WALK, 120 s, 150 m): (A)->(B)" from mode WALK, duration 120
		// and distance 150, where A and B are the waypoints' own toString output.
		return "Step (" + modeOfTransport + ", " + getDurationInSeconds() + " s, " + getDistanceInMetres() + " m): "
				+ "(" + getStartLocation() + ")->(" + getEndLocation() + ")";
	}

	public String getModeOfTransport() {
		return modeOfTransport;
	}

	public void setModeOfTransport(String modeOfTransport) {
		this.modeOfTransport = modeOfTransport;
	}

	public String getVehicle() {
		return vehicle;
	}

	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}
}
