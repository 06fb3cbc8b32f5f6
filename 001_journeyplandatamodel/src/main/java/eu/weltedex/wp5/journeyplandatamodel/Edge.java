/*
 * Identifies a graph edge by pairing a GraphType with an EdgeID, both fixed at construction;
 * equality and hashing compare exactly these two fields, so edges can serve as keys in hash-based
 * sets and maps.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import eu.weltedex.wp5.journeyplandatamodel.identificators.EdgeID;

import java.util.Objects;

public class Edge {
	
	private final GraphType graphType;
	private final EdgeID edgeID;
	
	public Edge(GraphType graphType, EdgeID edgeID) {
		this.graphType=graphType;
		this.edgeID=edgeID;
	}

	public GraphType getGraphType() {
		return graphType;
	}

	public EdgeID getEdgeID() {
		return edgeID;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == this)
			return true;
		// The exact-class test means an instance of a subclass never equals an Edge, even when
		// both fields match.
		if ((obj == null) || (obj.getClass() != this.getClass()))
			return false;
		final Edge rhs = (Edge) obj;
		return Objects.equals(edgeID, rhs.edgeID)
				&& Objects.equals(graphType, rhs.graphType);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(edgeID, graphType);
	}
}
