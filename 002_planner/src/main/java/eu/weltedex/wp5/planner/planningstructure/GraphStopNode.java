package eu.weltedex.wp5.planner.planningstructure;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.util.Objects;

public class GraphStopNode extends Node {

    private static final long serialVersionUID = -3457378932679457583L;

    // Being a GraphStopNode (a stop node) it can have only one GTFS stop id.
    private final String stopID;

	/**
	 * optional field. The zone is the Fare Box zone. A zone_id is associated with a fare_id
	 * in the fare_rules.txt field
	 */
    private final String zoneID;

    /**
     * optional field. We assume it is a String but according to the GTFS specifications
     * it may be an Integer?
     */
    private final String stopCode;

    /**
     * required
     */
    private final String stopName;

    /**
     * optional field. @See WheelchairBoarding.
     */
    private final WheelchairBoarding wheelchairBoarding;

    /**
     * Null when the node is built with the constructor that takes no route ID.
     */
    private final String routeID;

	/**
	 * Creates a stop node without a route ID.
	 */
    public GraphStopNode(final long id,
			final GPSLocation gpsLocation,
			final String description,
			final String stopID,
			final String zoneID,
			final String stopCode,
			final String stopName,
			final WheelchairBoarding wheelchairBoarding
			) {
        // Passes null as routeID.
        this(id, gpsLocation, description, stopID, zoneID, stopCode, stopName, wheelchairBoarding, null);

    }

    public GraphStopNode(final long id,
			final GPSLocation gpsLocation,
			final String description,
			final String stopID,
			final String zoneID,
			final String stopCode,
			final String stopName,
			final WheelchairBoarding wheelchairBoarding,
			final String routeID
			) {

		super(id, gpsLocation, description);
		this.stopID = stopID;
		this.zoneID = zoneID;
		this.stopCode = stopCode;
		this.stopName = stopName;
		this.wheelchairBoarding = wheelchairBoarding;
		this.routeID = routeID;
	}

	public String getStopID() {
		return stopID;
	}

	public String getZoneID() {
		return zoneID;
	}

	public String getStopCode() {
		return stopCode;
	}

	public String getStopName() {
		return stopName;
	}

	public WheelchairBoarding getWheelchairBoarding() {
		return wheelchairBoarding;
	}

	public String getRouteID() {
		return routeID;
	}

	@Override
	public String toString() {
		return "GraphStopNode ["+ super.toString() + "; GTFSstopID=" + stopID+", routeID="+routeID+"]";
	}

	@Override
	public final boolean equals(final Object obj) {

		if (obj == this) {
			return true;
		}

		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}
		
		
		final GraphStopNode rhs = (GraphStopNode) obj;
		
		// All fields take part, including Node's own equality. Two nulls count as equal, so the
		// same stop on two routes gives two distinct nodes.
		return super.equals(obj) &&
	            Objects.equals(stopID, rhs.stopID) &&
	            Objects.equals(zoneID, rhs.zoneID) &&
	            Objects.equals(stopCode, rhs.stopCode) &&
	            Objects.equals(stopName, rhs.stopName) &&
	            Objects.equals(routeID, rhs.routeID) &&
	            Objects.equals(wheelchairBoarding, rhs.wheelchairBoarding);
		
	}

	@Override
	public final int hashCode() {
		// Hashes exactly the fields equals compares, so equal nodes share a hash.
		return Objects.hash(super.hashCode(), stopID, zoneID, stopCode, stopName, routeID, wheelchairBoarding);
	}
}
