package eu.weltedex.wp5.graphcommon.graph.elements;

import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.util.Objects;

/**
 * A node of the graph: its id, its GPS location and a description. The location getters read the
 * GPS location; subclasses that wrap another node override them.
 */
public class Node implements Location {

	private static final long serialVersionUID = 5863296817436227150L;

	private final long id;

	private final GPSLocation gpsLocation;

	private final String description;

	public Node(final long id, final GPSLocation gpsLocation, final String description) {
		this.id = id;
		this.gpsLocation = gpsLocation;
		this.description = description;
	}

	/**
	 * For subclasses that take their id and location from elsewhere: no location, id 0.
	 */
	protected Node() {
		this(0, null, null);
	}

	@Override
	public long getId() {
		return id;
	}

	public GPSLocation getGpsLocation() {
		return gpsLocation;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public double getLatitude() {
		return gpsLocation.getLatitude();
	}

	@Override
	public double getLongitude() {
		return gpsLocation.getLongitude();
	}

	/**
	 * Computed from getLatitude, so a subclass overriding that getter gets a matching value.
	 */
	@Override
	public Integer getLatitudeE6() {
		return (int) Math.round(getLatitude() * 1E6);
	}

	@Override
	public Integer getLongitudeE6() {
		return (int) Math.round(getLongitude() * 1E6);
	}

	@Override
	public double getProjectedLatitude() {
		return gpsLocation.getProjectedLatitude();
	}

	@Override
	public double getProjectedLongitude() {
		return gpsLocation.getProjectedLongitude();
	}

	@Override
	public boolean hasProjectedCoordinates() {
		return gpsLocation.hasProjectedCoordinates();
	}

	@Override
	public String toString() {
		return "Node [id=" + id + ", gps=" + gpsLocation + ", description=" + description + "]";
	}

	/**
	 * Nodes of the same class are equal when id, location and description match.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}
		final Node rhs = (Node) obj;
		return id == rhs.id && Objects.equals(gpsLocation, rhs.gpsLocation)
				&& Objects.equals(description, rhs.description);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, gpsLocation, description);
	}
}
