/*
 * Immutable directed link between two timed nodes that holds a travel duration in milliseconds; it
 * only stores these three values.
 */
package eu.weltedex.wp5.planner.planningstructure.timedstructures;

public class TimedEdge {
	private final TimedNode sourceNode;
	private final TimedNode targetNode;
	private final long durationInMillis;

	public TimedEdge(TimedNode sourceNode, TimedNode targetNode,
			long durationInMillis) {
		this.sourceNode = sourceNode;
		this.targetNode = targetNode;
		this.durationInMillis = durationInMillis;
	}

	public TimedNode getSourceNode() {
		return sourceNode;
	}

	public TimedNode getTargetNode() {
		return targetNode;
	}

	public long getDurationInMillis() {
		return durationInMillis;
	}

	@Override
	public String toString() {
		// Only the wrapped node ids are printed, so the duration and the arrival times do not
		// appear.
		return "[" + sourceNode.getId() + "-->" + targetNode.getId() + "]";
	}
}
