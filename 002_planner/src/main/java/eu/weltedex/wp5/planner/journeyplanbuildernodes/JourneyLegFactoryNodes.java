/*
 * Base for factories that turn a list of timed nodes from the planner into a JourneyLeg, holding
 * the time-dependent graph that subclasses use to resolve node IDs.
 */
package eu.weltedex.wp5.planner.journeyplanbuildernodes;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNodesList;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

public abstract class JourneyLegFactoryNodes {
    final protected Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph;

    public JourneyLegFactoryNodes(Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph) {
        this.timeDependentGraph = timeDependentGraph;
    }

    /**
     * Implementations may consume timedPath while building; IndividualJourneyLegFactoryNodes
     * drains it and returns null for paths with fewer than two nodes.
     */
    public abstract JourneyLeg<?, ?> buildJourneyLeg(DijkstraTimedNodesList timedPath,
                                                     ModeOfTransport modeOfTransport,
                                                     String routeID);
}
