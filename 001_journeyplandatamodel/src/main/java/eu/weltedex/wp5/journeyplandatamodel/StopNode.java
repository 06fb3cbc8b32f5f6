/*
 * Represents a public-transport stop as a Location made of GPS coordinates, stop and zone
 * identifiers, and an osmNodeID that serves as the Location id. Coordinate getters delegate to the
 * GPSLocation, so a null coordinates value makes them throw NullPointerException.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

public class StopNode implements Location {

	private static final long serialVersionUID = 5033264058970216634L;

	@XmlElement(required = true)
	private final GPSLocation coordinates;

	@XmlElement(required = true)
	private final String stopID;

	@XmlElement(required = true)
	private final String zoneID;

	@XmlElement(required = true)
	private final long osmNodeID;


	public StopNode(GPSLocation coordinates, String stopID, String zoneID, long osmNodeID) {
		this.coordinates = coordinates;
		this.stopID = stopID;
		this.zoneID = zoneID;
		this.osmNodeID = osmNodeID;
	}

	/**
	 * Builds a stop known only by its position, with placeholder stop and zone ids and osmNodeID
	 * -1.
	 */
	public StopNode(GPSLocation coordinates) {
		this(coordinates, "noStopID", "noZoneID", -1L);
	}

	public String getStopID() {
		return stopID;
	}

	public String getZoneID() {
		return zoneID;
	}

	public GPSLocation getCoordinates() {
		return coordinates;
	}

	public double getLatitude() {
		return coordinates.getLatitude();
	}

	public double getLongitude() {
		return coordinates.getLongitude();
	}

	@Override
	public Integer getLatitudeE6() {
		return coordinates.getLatitudeE6();
	}

	@Override
	public Integer getLongitudeE6() {
		return coordinates.getLongitudeE6();
	}
	
	@Override
	public long getId() {
		return osmNodeID;
	}

	@Override
	public String toString() {
		// Prints the osmNodeID alone, so a stop built from coordinates only prints -1, and
		// distinct stops that share an osmNodeID print the same.
		return String.format("%d", osmNodeID);
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == this)
			return true;
		if ((obj == null) || (obj.getClass() != this.getClass()))
			return false;
		final StopNode rhs = (StopNode) obj;
		// All four fields must match, even though getId returns only osmNodeID; two stops with the
		// same id but different stopID values are unequal.
		return Objects.equals(stopID, rhs.stopID) && Objects.equals(zoneID, rhs.zoneID)
				&& Objects.equals(osmNodeID, rhs.osmNodeID) && Objects.equals(coordinates, rhs.coordinates);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(stopID, zoneID, osmNodeID, coordinates);
	}

	public double getProjectedLatitude() {
		return coordinates.getProjectedLatitude();
	}

	public double getProjectedLongitude() {
		return coordinates.getProjectedLongitude();
	}

	public boolean hasProjectedCoordinates() {
		return coordinates.hasProjectedCoordinates();
	}
	
}
