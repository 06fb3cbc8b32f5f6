/*
 * Extends the base graph node with the set of GTFS stop identifiers mapped to it and two flags,
 * one marking a bike sharing station and one marking park and ride. The four-argument constructor
 * sets both flags to false. equals and hashCode combine the base node's result with the stop-id
 * set. Both flags are left out of equality, hashing and toString, so two nodes that differ only in
 * a flag are equal. Both methods are final, so subclasses cannot change this rule.
 */
package eu.weltedex.wp5.planner.planningstructure;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.util.Objects;
import java.util.Set;

/**
 * Class that represents nodes in the planning graph.
 *
 */
public class GraphNode extends Node {

	private static final long serialVersionUID = 2499405830691032408L;

	// GTFS stop identifiers associated with this node; the set may be empty.
	private final Set<String> gtfsStopIDs;
	
	private final boolean isBikeSharingStation;
	
	private final boolean isParkAndRide;
	
	
	public GraphNode(final long id,
			final GPSLocation gpsLocation,
			final String description,
			final Set<String> gtfsStopIDs,
			final boolean isBikeSharingStation,
			final boolean isParkAndRide) {

		super(id, gpsLocation, description);

		this.gtfsStopIDs = gtfsStopIDs;
		this.isBikeSharingStation = isBikeSharingStation;
		this.isParkAndRide = isParkAndRide;
	}
	
	public GraphNode(final long id,
			final GPSLocation gpsLocation,
			final String description,
			final Set<String> gtfsStopIDs) {

		// Nodes built this way are neither bike sharing stations nor park and ride.
		this(id, gpsLocation, description, gtfsStopIDs, false, false);
	}
	
	public Set<String> getGtfsStopIDs() {
		return gtfsStopIDs;
	}

	@Override
	public String toString() {
		return "GraphNode [id=" + getId()
				+ ", gps=" + getGpsLocation()
				+ ", gtfsStopIDs=" + gtfsStopIDs + "]";
	}

	@Override
	public final boolean equals(final Object obj) {

	    if (obj == this) {
			return true;
	    }

	    // Check also that the obj is not null.
	    if (obj == null || obj.getClass() != this.getClass()) {
	          return false;
	    }

	    final GraphNode rhs = (GraphNode) obj;
	    // Objects.equals lets two null stop-id sets count as equal instead of throwing.
	    return super.equals(obj) &&
	            Objects.equals(gtfsStopIDs, rhs.gtfsStopIDs);

	}

	@Override
	public final int hashCode() {
		// Hashes the same fields that equals compares, so equal nodes get equal hashes.
		return Objects.hash(super.hashCode(), gtfsStopIDs);
	}
	
	public boolean isBikeSharingStation() {
		return isBikeSharingStation;
	}
	
	public boolean isParkAndRide() {
		return isParkAndRide;
	}
}
