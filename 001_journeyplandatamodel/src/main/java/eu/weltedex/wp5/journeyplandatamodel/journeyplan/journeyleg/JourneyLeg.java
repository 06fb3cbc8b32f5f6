/*
 * Abstract base for one leg of a journey plan, parameterised by the kind of atomic travel action
 * it holds and the location type of its journey properties. It keeps the properties, action list
 * and criteria in final fields. Each subclass supplies the visitor dispatch, the copy with new
 * criteria, the resource status and the mode of transport.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg;

import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyLegVisitor;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public abstract class JourneyLeg<TAtomicTravelAction, TLocation> implements Serializable {

  private static final long serialVersionUID = -2368539214857167263L;
  private final JourneyProperties<TLocation> journeyProperties;
  private final List<TAtomicTravelAction> atomicTravelActions;
  private final Criteria criteria;

  public JourneyLeg(final JourneyProperties<TLocation> journeyProperties, final List<TAtomicTravelAction> atomicTravelActions,
                    final Criteria criteria) {
    this.journeyProperties=journeyProperties;
    // The list is stored as given rather than copied, so later changes made by the caller show up
    // in getAtomicTravelActions, equals and hashCode.
    this.atomicTravelActions=atomicTravelActions;
    this.criteria = criteria;
  }

  public abstract void visitJourneyLeg(JourneyLegVisitor journeyLegVisitor);

  public Criteria getCriteria() {
    return criteria;
  }

  public JourneyProperties<TLocation> getJourneyProperties() {
    return journeyProperties;
  }

  public List<TAtomicTravelAction> getAtomicTravelActions() {
    return atomicTravelActions;
  }

  public int getAtomicTravelActionsCount() {
    // A null action list counts as zero actions instead of throwing.
    return atomicTravelActions != null ? atomicTravelActions.size() : 0;
  }

  /**
   * Subclasses build a new leg with the same journey properties and their own fields, so criteria
   * are never changed in place.
   */
  public abstract JourneyLeg<TAtomicTravelAction, TLocation> createJourneyLegWithNewCriteria(final List<TAtomicTravelAction> atomicTravelActions, final Criteria criteria);

  @Override
  public String toString() {
    // A null list prints as "[no ATA]"; the result is properties with times, then criteria, then
    // actions, with no separators between them.
    final String actions = atomicTravelActions != null ? atomicTravelActions.toString() : "[no ATA]";
        return journeyProperties.toStringWithTimes() + criteria.toString() + actions;
  }

  public abstract ResourceStatus getResourceStatus();

  public abstract ModeOfTransport getModeOfTransport();

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // An exact class match keeps two different leg types from comparing equal even when all of
    // their base fields match.
    if (obj == null || obj.getClass() != getClass()) {
      return false;
    }
    JourneyLeg<?, ?> rhs = (JourneyLeg<?, ?>) obj;
    return Objects.equals(journeyProperties, rhs.journeyProperties)
            && Objects.equals(criteria, rhs.criteria)
            && Objects.equals(atomicTravelActions, rhs.atomicTravelActions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(journeyProperties, criteria, atomicTravelActions);
  }
}
