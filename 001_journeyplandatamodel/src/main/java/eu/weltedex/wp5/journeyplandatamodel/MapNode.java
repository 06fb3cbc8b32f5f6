/*
 * Represents a street-map node as a Location made of GPS coordinates, a text description and a
 * numeric node id. Coordinate getters delegate to the GPSLocation, so they throw
 * NullPointerException when coordinates is null, as it is after the no-argument constructor. An id
 * of -1 marks a node without a map id, and toString then prints the coordinates instead of the id.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

public class MapNode implements Location {

	private static final long serialVersionUID = 4318050102029899318L;
	
	@XmlElement(required = true)
	private final GPSLocation coordinates;
	@XmlElement(required = true)
	private final String description;
	@XmlElement(required = true)
	private final long nodeID;

	public MapNode(GPSLocation coordinates, String description, long nodeID) {
		this.coordinates = coordinates;
		this.description = description;
		this.nodeID = nodeID;
	}

	public MapNode() {
		this.coordinates = null;
		this.description = "";
		this.nodeID = -1;
	}
	
	/**
	 * Builds a node known only by its position, with description "noDescription" and nodeID -1, so
	 * toString shows the coordinates.
	 */
	public MapNode(GPSLocation coordinates) {
		this(coordinates, "noDescription", -1L);
	}

	public GPSLocation getCoordinates() {
		return coordinates;
	}

	public String getDescription() {
		return description;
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
		return nodeID;
	}

	@Override
	public String toString() {
		// For example, nodeID 42 prints as 42, while -1 falls back to the coordinates' own text.
		if(nodeID == -1L)
			return coordinates.toString();
		else
			return String.format("%d", nodeID);
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == this)
			return true;
		if ((obj == null) || (obj.getClass() != this.getClass()))
			return false;
		final MapNode rhs = (MapNode) obj;
		// The description takes part in equality, so two nodes with the same id and coordinates
		// but different descriptions are unequal.
		return Objects.equals(nodeID, rhs.nodeID) && Objects.equals(description, rhs.description)
				&& Objects.equals(coordinates, rhs.coordinates);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(nodeID, description, coordinates);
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
