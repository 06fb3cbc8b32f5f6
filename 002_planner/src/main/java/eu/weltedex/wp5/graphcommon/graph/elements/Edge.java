package eu.weltedex.wp5.graphcommon.graph.elements;

import eu.weltedex.wp5.graphcommon.graph.EdgeId;

import java.io.Serializable;

/**
 * A directed edge between two nodes, known by their ids, with its length in metres.
 */
public class Edge implements Serializable {

	private static final long serialVersionUID = -4417745936546305373L;

	protected final long fromNodeId;

	protected final long toNodeId;

	protected final double lengthInMetres;

	public Edge(final long fromNodeId, final long toNodeId, final double lengthInMetres) {
		this.fromNodeId = fromNodeId;
		this.toNodeId = toNodeId;
		this.lengthInMetres = lengthInMetres;
	}

	public long getFromNodeId() {
		return fromNodeId;
	}

	public long getToNodeId() {
		return toNodeId;
	}

	public double getLengthInMetres() {
		return lengthInMetres;
	}

	/**
	 * A graph holds at most one edge per ordered pair of nodes, so the pair identifies the edge.
	 */
	public EdgeId getEdgeId() {
		return new EdgeId(fromNodeId, toNodeId);
	}

	@Override
	public String toString() {
		return "Edge [fromNodeId=" + fromNodeId + ", toNodeId=" + toNodeId + ", lengthInMetres=" + lengthInMetres + "]";
	}

	/**
	 * Edges of the same class are equal when both ends and the length match.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}
		final Edge rhs = (Edge) obj;
		return fromNodeId == rhs.fromNodeId && toNodeId == rhs.toNodeId
				&& Double.compare(lengthInMetres, rhs.lengthInMetres) == 0;
	}

	@Override
	public int hashCode() {
		return getEdgeId().hashCode() * 31 + Double.hashCode(lengthInMetres);
	}
}
