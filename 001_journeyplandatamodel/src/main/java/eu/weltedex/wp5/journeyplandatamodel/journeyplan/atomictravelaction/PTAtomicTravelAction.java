/*
 * Public transport atomic action between stop nodes, carrying the list of individual actions along
 * its path. The path takes part in equality, hashing and criteria copies.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction;

import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.util.List;
import java.util.Objects;

/**
 * PT atomic action from origin to destination
 *
 */
public class PTAtomicTravelAction extends AtomicTravelAction<StopNode> {

	private final List<IndividualAtomicTravelAction> path;
	
	public PTAtomicTravelAction(JourneyProperties<StopNode> journeyProperties, Criteria criteria, List<IndividualAtomicTravelAction> path) {
		super(journeyProperties, criteria);
		
		// The list is stored as given, not copied, so later changes made by the caller show
		// through getPath.
		this.path = path;
	}
	
	public List<IndividualAtomicTravelAction> getPath() {
		return this.path;
	}

	@Override
	public AtomicTravelAction<StopNode> createAtomicTravelActionWithNewCriteria(Criteria criteria) {
		// The copy shares the same path list instance as this object.
		return new PTAtomicTravelAction(getJourneyProperties(), criteria, this.path);
	}

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) return true;
        if(obj == null || obj.getClass() != this.getClass()) return false;

        PTAtomicTravelAction rhs = (PTAtomicTravelAction)obj;
        // List equality compares elements in order, so two actions with the same steps in a
        // different order are not equal.
        return super.equals (obj) && Objects.equals (path, rhs.path);
    }

    @Override
    public final int hashCode() {
        return Objects.hash (super.hashCode(), path);
    }
}
