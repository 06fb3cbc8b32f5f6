/*
 * Value key for a directed edge, equal only for the same ordered pair of node ids; Graph and
 * GraphBuilder store and look up edges by it.
 */
package eu.weltedex.wp5.graphcommon.graph;

import java.io.Serializable;

/**
 * Identifies a directed edge by the ids of its initial and terminal nodes.
 */
public final class EdgeId implements Serializable {

	private static final long serialVersionUID = 1409626409432867911L;

	private final long fromNodeId;

	private final long toNodeId;

	public EdgeId(final long fromNodeId, final long toNodeId) {
		this.fromNodeId = fromNodeId;
		this.toNodeId = toNodeId;
	}

	@Override
	public String toString() {
		return "[" + fromNodeId + "-->" + toNodeId + "]";
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}
		final EdgeId rhs = (EdgeId) obj;
		return fromNodeId == rhs.fromNodeId && toNodeId == rhs.toNodeId;
	}

	@Override
	public int hashCode() {
		// Order matters: (1, 2) hashes to 1*31+2 = 33 but (2, 1) to 63.
		return Long.hashCode(fromNodeId) * 31 + Long.hashCode(toNodeId);
	}
}
