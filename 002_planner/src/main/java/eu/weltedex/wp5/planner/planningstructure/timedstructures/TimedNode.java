/*
 * Pairs a graph node with the time and mode by which it was reached, plus running totals of
 * distance, walking distance and numberOfPtLegs. Id and coordinate getters are forwarded to the
 * wrapped node, not to inherited Node state, so a TimedNode can be passed wherever a Node is
 * expected. The shifting constructor copies every field but moves the arrival time forward. Beyond
 * the superclass parts, equality and hashing look only at node id and arrival mode.
 */
package eu.weltedex.wp5.planner.planningstructure.timedstructures;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

public class TimedNode extends Node {
	private static final long serialVersionUID = 8101727846524999373L;

	private final Node node;
	private final ReadableInstant arrivalTime;
	private final ModeOfTransport arrivalMode;

	private final double distanceReachedInMeters;
	private final double walkingDistanceReachedInMeters;
	private final int numberOfPtLegs;

	public TimedNode(Node node, ReadableInstant arrivalTime,
			ModeOfTransport arrivalMode, double distanceReachedInMeters,
			double walkingDistanceReachedInMeters, int numberOfPtLegs) {
		this.node = node;
		this.arrivalTime = arrivalTime;
		this.arrivalMode = arrivalMode;
		this.distanceReachedInMeters = distanceReachedInMeters;
		this.walkingDistanceReachedInMeters = walkingDistanceReachedInMeters;
		this.numberOfPtLegs = numberOfPtLegs;
	}

	public TimedNode(Node node, ReadableInstant arrivalTime,
			ModeOfTransport arrivalMode) {
		// Both distances and the leg count start at zero.
		this(node, arrivalTime, arrivalMode, 0, 0, 0);
	}

	public TimedNode(TimedNode timedNode, long plusMillis) {
		this.node = timedNode.getNode();
		// Joda DateTime is immutable, so plusMillis returns a new instant and the source node's
		// time is left unchanged; for example, 08:00 plus 90000 ms gives 08:01:30.
		this.arrivalTime = new DateTime(timedNode.getArrivalTime()).plusMillis((int) plusMillis);
		this.arrivalMode = timedNode.getArrivalMode();
		this.distanceReachedInMeters = timedNode.getDistanceReachedInMeters();
		this.walkingDistanceReachedInMeters = timedNode
				.getWalkingDistanceReachedInMeters();
		this.numberOfPtLegs = timedNode.getNumberOfPtLegs();
	}

	@Override
	public long getId() {
		return node.getId();
	}

	@Override
	public double getLatitude() {
		return node.getLatitude();
	}

	@Override
	public double getLongitude() {
		return node.getLongitude();
	}

	@Override
	public double getProjectedLatitude() {
		return node.getProjectedLatitude();
	}

	@Override
	public double getProjectedLongitude() {
		return node.getProjectedLongitude();
	}

	@Override
	public boolean hasProjectedCoordinates() {
		return node.hasProjectedCoordinates();
	}

	public ReadableInstant getArrivalTime() {
		return arrivalTime;
	}

	public double getDistanceReachedInMeters() {
		return distanceReachedInMeters;
	}

	public double getWalkingDistanceReachedInMeters() {
		return walkingDistanceReachedInMeters;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Combines the same fields that equals compares: the superclass parts, the arrival mode
		// and the node id.
		int result = super.hashCode();
		result = prime * result
				+ ((arrivalMode == null) ? 0 : arrivalMode.hashCode());
		result = prime * result + (int) (node.getId());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TimedNode other = (TimedNode) obj;
		// Arrival time, distances and leg count are not compared, so two arrivals at one node by
		// the same mode at different times are equal if the superclass check passes.
		if (node.getId() != other.node.getId()) {
			return false;
		}
		if (arrivalMode == null) {
			if (other.arrivalMode != null) {
				return false;
			}
		} else if (!arrivalMode.equals(other.arrivalMode)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// %.0f rounds both distances to whole metres in the text.
		return String.format("TimedNode (%d, %s, %s, %.0f, %.0f, %d)", node.getId(), arrivalTime.toString(), arrivalMode, distanceReachedInMeters, walkingDistanceReachedInMeters, numberOfPtLegs);
	}

	public int getNumberOfPtLegs() {
		return numberOfPtLegs;
	}

	public ModeOfTransport getArrivalMode() {
		return arrivalMode;
	}

	public Node getNode() {
		return node;
	}
}
