/*
 * Models a walking leg between map nodes that adds no state of its own: the mode is always WALK
 * and the resource status is always RESOURCING_NOT_NEEDED. Equality and hashing come from
 * JourneyLeg, whose class check keeps a walking leg from equalling an IndividualJourneyLeg with
 * the same base data.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg;

import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyLegVisitor;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.util.List;

public class WalkJourneyLeg extends JourneyLeg<IndividualAtomicTravelAction, MapNode> {

  private static final long serialVersionUID = -7306949144479845928L;

  public WalkJourneyLeg(final JourneyProperties<MapNode> journeyProperties,
                        final List<IndividualAtomicTravelAction> atomicTravelActions,
                        final Criteria criteria) {
    super(journeyProperties, atomicTravelActions, criteria);
  }

  @Override
  public void visitJourneyLeg(final JourneyLegVisitor journeyLegVisitor) {
    // The visitor overload is chosen at compile time from this class's type.
    journeyLegVisitor.visitJourneyLeg(this);
  }

  @Override
  public JourneyLeg<IndividualAtomicTravelAction, MapNode> createJourneyLegWithNewCriteria(
      final List<IndividualAtomicTravelAction> atomicTravelActions, final Criteria criteria) {
    // With no fields of its own, the copy needs only the current journey properties plus the new
    // actions and criteria.
    return new WalkJourneyLeg(getJourneyProperties(), atomicTravelActions, criteria);
  }

  @Override
  public String toString() {
    return String.format("Walk %s", super.toString());
  }

  @Override
  public ResourceStatus getResourceStatus() {
    return ResourceStatus.RESOURCING_NOT_NEEDED;
  }

  @Override
  public ModeOfTransport getModeOfTransport() {
    return WalkModeOfTransport.WALK;
  }
}
