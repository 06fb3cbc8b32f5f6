package eu.weltedex.wp5.planner.journeyplanbuilder;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;

import java.util.List;

/**
 *
 *
 * JourneyLegFactories build a journey leg from a sequence of edges for a given mode of transport
 *
 * @see JourneyLeg
 *
 *
 */
public abstract class JourneyLegFactory {

    /**
     * The timeDependent graph
     */
    protected final Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph;

    /**
     * Constructor
     *
     * @param timeDependentGraph
     */
    public JourneyLegFactory(Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph) {
        // Subclasses resolve node ids against this graph. It must hold every node that appears in
        // a path passed to buildJourneyLeg.
        this.timeDependentGraph = timeDependentGraph;
    }

    /**
     * Builds a journey leg
     *
     * @param path
     * @param modeOfTransport
     * @return
     */
    public abstract JourneyLeg<?, ?> buildJourneyLeg(List<TimedEdge> path, ModeOfTransport modeOfTransport);

}
