/*
 * Carries one graph node through a time-dependent shortest-path search. The id and coordinates are
 * fixed, while arrival time, predecessor id, total and walking distance and arrival mode change
 * through their setters. compareTo orders nodes by arrival time, but equals and hashCode use only
 * the node id. So a priority queue sorts entries by time, while set or map lookups match any entry
 * with the same id.
 */
package eu.weltedex.wp5.planner.planningstructure;

import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;

import org.joda.time.ReadableInstant;

public class DijkstraTimedNode implements Comparable<DijkstraTimedNode> {

	private final long nodeId;
	private final double latitude;
	private final double longitude;
	private ReadableInstant arrivalTime;
	private long previousNodeId;
	private double distanceReached;
	private double distanceReachedByWalk;
	private ModeOfTransport arrivalModeOfTransport;

	public DijkstraTimedNode(long nodeId, double latitude, double longitude,
			ReadableInstant instant) {
		this.nodeId = nodeId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.arrivalTime = instant;
		// -1 marks that no predecessor has been set yet; both distances start at 0 and the arrival
		// mode at null.
		this.previousNodeId = -1;
		this.distanceReached = 0;
		this.distanceReachedByWalk = 0;
		this.arrivalModeOfTransport = null;

	}

	@Override
	public int compareTo(DijkstraTimedNode o) {
		// Earlier arrival sorts first; this node's arrival time must be set, or the call fails.
		return arrivalTime.compareTo(o.getArrivalTime());
	}

	public ReadableInstant getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(ReadableInstant instant) {
		this.arrivalTime = instant;
	}

	public long getNodeId() {
		return nodeId;
	}

	public long getPreviousNodeId() {
		return previousNodeId;
	}

	public void setPreviousNodeId(long previousNodeId) {
		this.previousNodeId = previousNodeId;
	}

	@Override
	public String toString() {
		// %.0f prints both distances rounded to whole numbers, so 1234.6 shows as 1235.
		return String.format("<%d, %s, %.0f, %.0f>", nodeId,
				arrivalTime.toString(), distanceReached, distanceReachedByWalk);
	}

	public double getDistanceReached() {
		return distanceReached;
	}

	public void setDistanceReached(double distanceReached) {
		this.distanceReached = distanceReached;
	}

	public ModeOfTransport getArrivalModeOfTransport() {
		return arrivalModeOfTransport;
	}

	public void setArrivalModeOfTransport(
			ModeOfTransport arrivalModeOfTransport) {
		this.arrivalModeOfTransport = arrivalModeOfTransport;
	}

	public double getDistanceReachedByWalk() {
		return distanceReachedByWalk;
	}

	public void setDistanceReachedByWalk(double distanceReachedByWalk) {
		this.distanceReachedByWalk = distanceReachedByWalk;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XORing its high and low halves; for id 5 the result
		// is 31 * 1 + 5 = 36.
		result = prime * result + (int) (nodeId ^ (nodeId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		DijkstraTimedNode other = (DijkstraTimedNode) obj;
		// Only the id decides equality, so two entries for the same node at different arrival
		// times are equal.
		if (nodeId != other.getNodeId()) {
			return false;
		}
		return true;
	}

}
