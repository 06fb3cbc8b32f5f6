/*
 * Abstract base for one step of travel between two locations of type TLocation, holding origin and
 * destination properties plus optional criteria. Subclasses add their own data and implement
 * createAtomicTravelActionWithNewCriteria to copy themselves with different criteria. Their equals
 * and hashCode extend the checks defined here on the two shared fields.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction;

import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.io.Serializable;
import java.util.Objects;

/**
 * Base class to represent one atomic action from origin to destination (atomic point)
 */
public abstract class AtomicTravelAction<TLocation> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final JourneyProperties<TLocation> journeyProperties;
	private final Criteria criteria;

	public AtomicTravelAction(JourneyProperties<TLocation> journeyProperties, Criteria criteria) {
		super();
		this.journeyProperties = journeyProperties;
		this.criteria = criteria;
	}

	public JourneyProperties<TLocation> getJourneyProperties() {
		return this.journeyProperties;
	}

	public Criteria getCriteria() {
		return this.criteria;
	}

	/**
	 * Implementations return a new instance with the same journey properties and subclass data,
	 * leaving this one unchanged.
	 */
	public abstract AtomicTravelAction<TLocation> createAtomicTravelActionWithNewCriteria(Criteria criteria);

	@Override
	public String toString() {
		return "<" + this.journeyProperties + "::" + this.criteria + ">";
	}

    @Override
    public boolean equals(Object obj) {
        if(obj == this) return true;
        // The exact-class check stops different subclasses from being equal when only their shared
        // fields match. It also ensures a subclass calling super.equals passes an argument of its
        // own class.
        if(obj == null || obj.getClass() != this.getClass()) return false;

        AtomicTravelAction<?> rhs = (AtomicTravelAction<?>)obj;
        return Objects.equals (journeyProperties, rhs.journeyProperties) &&
                Objects.equals (criteria, rhs.criteria);
    }

    @Override
    public int hashCode() {
        return Objects.hash (journeyProperties, criteria);
    }
}
