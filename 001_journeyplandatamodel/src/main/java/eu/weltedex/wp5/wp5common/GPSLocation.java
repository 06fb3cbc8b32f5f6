/*
 * Holds a point as WGS84 degrees plus optional projected coordinates, immutable once built, with
 * JAXB reading and writing the fields directly. Degrees can be given as they are or as integer
 * millionths, and the E6 getters turn them back into rounded millionths. Equality compares all
 * four coordinates.
 */
package eu.weltedex.wp5.wp5common;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * WGS84 coordinates in degrees, optionally with projected coordinates. The E6 form holds the
 * degrees in millionths, rounded. A bare location has no node id: getId gives -1.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GPSLocation implements Location {

	private static final long serialVersionUID = -2652462170931328870L;

	@XmlElement(required = true)
	private final double latitude;

	@XmlElement(required = true)
	private final double longitude;

	/**
	 * Null when no projection was computed.
	 */
	@XmlElement
	private final Double projectedLatitude;

	@XmlElement
	private final Double projectedLongitude;

	/**
	 * JAXB needs a no-argument constructor. It then sets the final fields by reflection.
	 */
	@SuppressWarnings("unused")
	private GPSLocation() {
		// 0, 0 are int literals, so this runs the E6 constructor; the result is still 0.0 degrees
		// with no projection.
		this(0, 0);
	}

	public GPSLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.projectedLatitude = null;
		this.projectedLongitude = null;
	}

	public GPSLocation(int latitudeE6, int longitudeE6) {
		// Dividing by the double 1E6 avoids integer division: 60169976 gives 60.169976.
		this(latitudeE6 / 1E6, longitudeE6 / 1E6);
	}

	public GPSLocation(double latitude, double longitude, double projectedLatitude, double projectedLongitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.projectedLatitude = projectedLatitude;
		this.projectedLongitude = projectedLongitude;
	}

	@Override
	public long getId() {
		return -1L;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Integer getLatitudeE6() {
		// Math.round of the scaled double returns a long that is cast to int: 24.923521 gives
		// 24923521, and degrees within ±180 stay well inside int range.
		return (int) Math.round(latitude * 1E6);
	}

	public Integer getLongitudeE6() {
		return (int) Math.round(longitude * 1E6);
	}

	public boolean hasProjectedCoordinates() {
		return projectedLatitude != null && projectedLongitude != null;
	}

	public double getProjectedLatitude() {
		// Unboxing a null field throws NullPointerException, so check hasProjectedCoordinates
		// first.
		return projectedLatitude;
	}

	public double getProjectedLongitude() {
		return projectedLongitude;
	}

	@Override
	public String toString() {
		return "[" + latitude + ", " + longitude + "]";
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		GPSLocation rhs = (GPSLocation) obj;
		// The projected pair is compared with Objects.equals, so two locations without projection
		// compare equal on the degrees alone.
		return latitude == rhs.latitude && longitude == rhs.longitude
				&& Objects.equals(projectedLatitude, rhs.projectedLatitude)
				&& Objects.equals(projectedLongitude, rhs.projectedLongitude);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(latitude, longitude, projectedLatitude, projectedLongitude);
	}
}
