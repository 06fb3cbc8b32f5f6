/*
 * Models a public transport leg between stop nodes, adding the transport mode, the service
 * identifier and a resource status to the base leg data. A shorter constructor defaults the status
 * to RESOURCING_NOT_NEEDED. createJourneyLegWithNewCriteria carries the current status and the
 * other fields into a new leg with replaced actions and criteria. Visitor dispatch, string form,
 * equality and hashing each build on JourneyLeg, and equals and hashCode are declared final.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg;

import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.journeyplandatamodel.identificators.ServiceID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyLegVisitor;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.PTAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.util.List;
import java.util.Objects;

public class PTJourneyLeg extends JourneyLeg<PTAtomicTravelAction, StopNode>  {

    private static final long serialVersionUID = 4648669337213236204L;

    private final PTModeOfTransport ptModeOfTransport;
    private final ServiceID serviceID;
    /**
     * Set explicitly by the full constructor or defaulted by the shorter one; returned by
     * getResourceStatus.
     */
    private final ResourceStatus resourceStatus;

    public PTJourneyLeg(final JourneyProperties<StopNode> journeyProperties,
                        final List<PTAtomicTravelAction> atomicTravelActions,
                        final Criteria criteria,
                        final PTModeOfTransport ptModeOfTransport,
                        final ServiceID serviceID,
                        final ResourceStatus resourceStatus) {
        super(journeyProperties, atomicTravelActions, criteria);
        this.ptModeOfTransport = ptModeOfTransport;
        this.serviceID = serviceID;
        this.resourceStatus = resourceStatus;
    }

    public PTJourneyLeg(final JourneyProperties<StopNode> journeyProperties,
                        final List<PTAtomicTravelAction> atomicTravelActions,
                        final Criteria criteria,
                        final PTModeOfTransport ptModeOfTransport,
                        final ServiceID serviceID){

        // Delegates to the full constructor, so a leg built without a status reports
        // RESOURCING_NOT_NEEDED.
        this(journeyProperties, atomicTravelActions, criteria, ptModeOfTransport, serviceID, ResourceStatus.RESOURCING_NOT_NEEDED);
    }

    @Override
    public void visitJourneyLeg(JourneyLegVisitor journeyLegVisitor) {
        // Resolves at compile time to the visitor overload for this class's type.
        journeyLegVisitor.visitJourneyLeg(this);
    }

    public ServiceID getServiceID() {
        return serviceID;
    }

    public PTModeOfTransport getPtModeOfTransport() {
        return ptModeOfTransport;
    }

    @Override
    public JourneyLeg<PTAtomicTravelAction, StopNode> createJourneyLegWithNewCriteria(final List<PTAtomicTravelAction> atomicTravelActions, final Criteria criteria) {
        // Passes resourceStatus through explicitly, so a copy keeps the original status instead of
        // falling back to the default of the shorter constructor.
        return new PTJourneyLeg(getJourneyProperties(), atomicTravelActions, criteria, ptModeOfTransport, serviceID, resourceStatus);
    }

    @Override
    public String toString() {
        // The output is the mode, then the service ID in single quotes, then the base text; a null
        // service ID prints as 'null'.
        return String.format("%s '%s' %s", ptModeOfTransport, serviceID, super.toString());
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        PTJourneyLeg rhs = (PTJourneyLeg) obj;
        return super.equals(obj)
                && Objects.equals(ptModeOfTransport, rhs.ptModeOfTransport)
                && Objects.equals(serviceID, rhs.serviceID)
                && Objects.equals(resourceStatus, rhs.resourceStatus);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), ptModeOfTransport, serviceID, resourceStatus);
    }

    @Override
    public ResourceStatus getResourceStatus() {
        return resourceStatus;
    }

    @Override
    public ModeOfTransport getModeOfTransport() {
        return ptModeOfTransport;
    }
}
