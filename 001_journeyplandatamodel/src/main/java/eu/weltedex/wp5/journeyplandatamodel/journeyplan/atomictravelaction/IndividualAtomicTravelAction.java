/*
 * Atomic travel action between map nodes that also carries the edge it runs along. The edge takes
 * part in equality, hash code and criteria copies.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction;

import eu.weltedex.wp5.journeyplandatamodel.Edge;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.util.Objects;

/**
 * One atomic point from origin to destination for an individual transport mode
 *
 */
public class IndividualAtomicTravelAction extends AtomicTravelAction<MapNode> {

	private final Edge edge;
	
	public IndividualAtomicTravelAction(JourneyProperties<MapNode> journeyProperties, Criteria criteria, Edge edge) {
		super(journeyProperties, criteria);
		
		this.edge = edge;
	}

	public Edge getEdge() {
		return this.edge;
	}

	@Override
	public AtomicTravelAction<MapNode> createAtomicTravelActionWithNewCriteria(Criteria criteria) {
		// The new instance shares the journey properties and edge with this one by reference; only
		// the criteria differ.
		return new IndividualAtomicTravelAction(getJourneyProperties(), criteria, this.edge);
	}

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) return true;
        if(obj == null || obj.getClass() != this.getClass()) return false;

        IndividualAtomicTravelAction rhs = (IndividualAtomicTravelAction)obj;
        // super.equals checks class, journey properties and criteria, so both actions must also
        // have equal edges.
        return  super.equals (obj) &&
                Objects.equals (edge, rhs.edge);
    }

    @Override
    public final int hashCode() {
        // The parent hash is combined with the edge, so actions that are equal here get equal hash
        // codes.
        return Objects.hash (super.hashCode(), edge);
    }
}
