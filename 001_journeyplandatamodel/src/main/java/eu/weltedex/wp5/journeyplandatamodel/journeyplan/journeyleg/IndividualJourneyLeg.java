/*
 * Models a journey leg travelled with an individual mode of transport between map nodes. It adds
 * the mode, vehicle, vehicle description, reservation and resource status to the properties,
 * atomic travel actions and criteria kept by JourneyLeg. All fields are final, so a leg with other
 * criteria has to be built through createJourneyLegWithNewCriteria, which copies every
 * leg-specific field across. Visitors reach this type through visitJourneyLeg, and equality and
 * hashing extend the base comparison with the five extra fields.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg;

import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.identificators.VehicleID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyLegVisitor;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.util.List;
import java.util.Objects;

public class IndividualJourneyLeg extends JourneyLeg<IndividualAtomicTravelAction, MapNode> {

  private static final long serialVersionUID = -249106749149151409L;

  /**
   * Returned both by getIndividualModeOfTransport and, widened to ModeOfTransport, by
   * getModeOfTransport.
   */
  private final IndividualModeOfTransport individualModeOfTransport;
  private final VehicleID vehicleID;
  /**
   * May be null, since the second constructor never sets a description.
   */
  private final String vehicleDescription;
  private final GUID reservationID;
  private final ResourceStatus resourceStatus;

  /**
   * Full constructor: the only one that records a vehicle description, and the one used when a leg
   * is copied with new criteria.
   */
  public IndividualJourneyLeg(final JourneyProperties<MapNode> journeyProperties,
                              final List<IndividualAtomicTravelAction> atomicTravelActions,
                              final Criteria criteria,
                              final IndividualModeOfTransport individualModeOfTransport,
                              final VehicleID vehicleID,
                              final String vehicleDescription,
                              final GUID reservationID,
                              final ResourceStatus resourceStatus) {

    super(journeyProperties, atomicTravelActions, criteria);
    this.individualModeOfTransport = individualModeOfTransport;
    this.vehicleID = vehicleID;
    this.vehicleDescription = vehicleDescription;
    this.reservationID = reservationID;
    this.resourceStatus = resourceStatus;

  }

  /**
   * Differs from the first constructor by omitting vehicleDescription and by taking resourceStatus
   * before reservationID, so callers must watch the argument order; the description is left null.
   */
  public IndividualJourneyLeg(final JourneyProperties<MapNode> journeyProperties,
                              final List<IndividualAtomicTravelAction> atomicTravelActions,
                              final Criteria criteria,
                              final IndividualModeOfTransport individualModeOfTransport,
                              final VehicleID vehicleID,
                              final ResourceStatus resourceStatus,
                              final GUID reservationID) {
    super(journeyProperties, atomicTravelActions, criteria);

    this.individualModeOfTransport = individualModeOfTransport;
    this.vehicleID = vehicleID;
    this.resourceStatus = resourceStatus;
    this.reservationID = reservationID;
    this.vehicleDescription = null;

  }

  @Override
  public void visitJourneyLeg(final JourneyLegVisitor journeyLegVisitor) {
    // The overload is picked at compile time from this class's type, so the visitor receives an
    // IndividualJourneyLeg rather than a plain JourneyLeg.
    journeyLegVisitor.visitJourneyLeg(this);
  }

  public VehicleID getVehicleID() {
    return vehicleID;
  }

  public IndividualModeOfTransport getIndividualModeOfTransport() {
    return individualModeOfTransport;
  }

  @Override
  public JourneyLeg<IndividualAtomicTravelAction, MapNode> createJourneyLegWithNewCriteria(final List<IndividualAtomicTravelAction> atomicTravelActions,
                                                                                           final Criteria criteria) {
    // Keeps the journey properties and all individual fields and replaces only the actions and
    // criteria; the existing leg is left unchanged.
    return new IndividualJourneyLeg(getJourneyProperties(), atomicTravelActions, criteria,
            individualModeOfTransport, vehicleID, vehicleDescription, reservationID, resourceStatus);
  }

  @Override
  public String toString() {
    return String.format("%s %s", individualModeOfTransport, super.toString());
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Using getClass rather than instanceof means an instance of any subclass is never equal to a
    // plain IndividualJourneyLeg.
    if (obj == null || obj.getClass() != getClass()) {
      return false;
    }
    IndividualJourneyLeg rhs = (IndividualJourneyLeg) obj;
    // super.equals repeats the identity and class checks and then compares properties, criteria
    // and actions; Objects.equals treats two null fields as equal.
    return super.equals(obj)
            && Objects.equals(individualModeOfTransport, rhs.individualModeOfTransport)
            && Objects.equals(vehicleID, rhs.vehicleID)
            && Objects.equals(vehicleDescription, rhs.vehicleDescription)
            && Objects.equals(reservationID, rhs.reservationID)
            && Objects.equals(resourceStatus, rhs.resourceStatus);
  }

  @Override
  public int hashCode() {
    // Folds in the base hash so that legs which are equal under equals also get equal hashes.
    return Objects.hash(super.hashCode(), individualModeOfTransport, vehicleID, vehicleDescription, reservationID, resourceStatus);
  }

  @Override
  public ResourceStatus getResourceStatus() {
    return resourceStatus;
  }

  public GUID getReservationID() {
    return reservationID;
  }

  @Override
  public ModeOfTransport getModeOfTransport() {
    return individualModeOfTransport;
  }

  public String getVehicleDescription() {
    return vehicleDescription;
  }
}
