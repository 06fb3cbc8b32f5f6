package eu.weltedex.wp5.wp5common;

import java.io.Serializable;

/**
 * A place on the map with an id, known by its WGS84 coordinates in degrees and, where a projection
 * was computed, by its projected coordinates.
 */
public interface Location extends Serializable {

	public long getId();

	public double getLatitude();

	public double getLongitude();

	/**
	 * @return the latitude in millionths of a degree
	 */
	public Integer getLatitudeE6();

	/**
	 * @return the longitude in millionths of a degree
	 */
	public Integer getLongitudeE6();

	public double getProjectedLatitude();

	public double getProjectedLongitude();

	public boolean hasProjectedCoordinates();
}
