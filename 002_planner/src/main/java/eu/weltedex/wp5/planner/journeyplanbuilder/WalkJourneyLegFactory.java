/*
 * Builds a walking leg in two steps. The shared IndividualJourneyLegFactory first builds an
 * individual leg from the same path, and its journey properties, atomic actions and criteria are
 * then copied into a WalkJourneyLeg.
 */
package eu.weltedex.wp5.planner.journeyplanbuilder;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;

import java.util.List;

import org.apache.log4j.Logger;

public class WalkJourneyLegFactory extends JourneyLegFactory {

    private static final Logger log = Logger.getLogger(WalkJourneyLegFactory.class.getName());
    /**
     * Supplied by the caller and used for all leg construction; this class adds no per-edge logic
     * of its own.
     */
    private final IndividualJourneyLegFactory individualJourneyLegFactory;

    public WalkJourneyLegFactory(Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph,
                                 IndividualJourneyLegFactory individualJourneyLegFactory) {
        super(timeDependentGraph);
        this.individualJourneyLegFactory = individualJourneyLegFactory;
    }

    @Override
    public JourneyLeg<?, ?> buildJourneyLeg(List<TimedEdge> path, ModeOfTransport modeOfTransport) {
        // The delegate's result is cast, so it must be an IndividualJourneyLeg or this throws
        // ClassCastException.
        IndividualJourneyLeg individualJourneyLeg = (IndividualJourneyLeg)
                individualJourneyLegFactory.buildJourneyLeg(path, IndividualModeOfTransport.BIKE);

        // Only properties, actions and criteria are carried over; other data on the individual leg
        // is not copied into the walk leg.
        return new WalkJourneyLeg(
                individualJourneyLeg.getJourneyProperties(),
                individualJourneyLeg.getAtomicTravelActions(),
                individualJourneyLeg.getCriteria()
        );
    }
}
