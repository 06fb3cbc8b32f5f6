/*
 * Chooses the graph view a search runs on for a journey plan template. Four templates whose graphs
 * need only planner settings are built once in the constructor and handed to every caller. Walk
 * only, walk plus public transport and car plus walk plus public transport are built anew on each
 * call, because they need the request's walking limit, allowed modes, interchange limit or
 * destination. Any other template yields null.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.util.HashMap;
import java.util.Map;

import org.jgrapht.DirectedGraph;

public class TimeDependentGraphFactory {

    private final JourneyPlannerSettings settings;
    private final Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph;
    /**
     * Filled only in the constructor; each template in it returns the same graph instance for
     * every request.
     */
    private final Map<JourneyPlanTemplate, DirectedGraph<TimedNode, TimedEdge>> individualGraphs = new HashMap<JourneyPlanTemplate, DirectedGraph<TimedNode, TimedEdge>>();

    public TimeDependentGraphFactory(
            JourneyPlannerSettings settings,
            Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph) {
        
        this.settings = settings;
        this.timeDependentGraph = timeDependentGraph;
        // Car and taxi share the road speed, while bike uses its own speed.
        this.individualGraphs.put(JourneyPlanTemplate.BIKE_ONLY,
                new IndividualTimeDependentGraph(timeDependentGraph, IndividualModeOfTransport.BIKE, settings.DEFAULT_BIKE_SPEED_IN_KMPH));
        // The bike-share view takes both a walking speed and a cycling speed.
        this.individualGraphs.put(JourneyPlanTemplate.WALK_BIKE_SHARE,
                new WalkBikeShareTimeDependentGraph(timeDependentGraph, settings.DEFAULT_WALK_SPEED_IN_KMPH, settings.DEFAULT_BIKE_SPEED_IN_KMPH));
        this.individualGraphs.put(JourneyPlanTemplate.CAR_ONLY,
                new IndividualTimeDependentGraph(timeDependentGraph, IndividualModeOfTransport.CAR, settings.DEFAULT_ROAD_SPEED_IN_KMPH));
        this.individualGraphs.put(JourneyPlanTemplate.TAXI_ONLY,
                new IndividualTimeDependentGraph(timeDependentGraph, IndividualModeOfTransport.TAXI, settings.DEFAULT_ROAD_SPEED_IN_KMPH));
    }

    /**
     * Provides the time dependent graph regarding the journey plan template
     * requested and additional journey request properties
     */
    public DirectedGraph<TimedNode, TimedEdge> getTimeDependentGraph(JourneyPlanTemplate journeyPlanTemplate, JourneyRequest journeyRequest) {

        // Cached templates are answered first, so the per-request branches below never see them.
        if (individualGraphs.containsKey(journeyPlanTemplate)) {
            return individualGraphs.get(journeyPlanTemplate);
        }

        if (journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_ONLY)) {
            // The request's requirements must hold a maximum walking distance, since doubleValue
            // is called on it directly.
            return new WalkTimeDependentGraph(timeDependentGraph, settings.DEFAULT_WALK_SPEED_IN_KMPH, settings.DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT, journeyRequest.getRequirements().getMaxWalkingDistanceInMetres().doubleValue());
        }
        if (journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_PT)) {
            // The destination id from the request is handed to the graph together with the
            // request's limits.
            return new PTWalkTimeDependentGraph(
                    timeDependentGraph,
                    settings.DEFAULT_WALK_SPEED_IN_KMPH, settings.DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT,
                    journeyRequest.getRequirements().getMaxWalkingDistanceInMetres().doubleValue(),
                    journeyRequest.getRequirements().getAllowedPTModesOfTransports(),
                    journeyRequest.getRequirements().getMaxNumberOfInterchanges(),
                    journeyRequest.getDestination().getId());
        }
        if (journeyPlanTemplate.equals(JourneyPlanTemplate.CAR_WALK_PT)) {
            return new CarPTWalkTimeDependentGraph(
                    timeDependentGraph,
                    settings.DEFAULT_ROAD_SPEED_IN_KMPH, settings.DEFAULT_WALK_SPEED_IN_KMPH, settings.DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT,
                    journeyRequest.getRequirements().getMaxWalkingDistanceInMetres().doubleValue(),
                    journeyRequest.getRequirements().getAllowedPTModesOfTransports(),
                    journeyRequest.getRequirements().getMaxNumberOfInterchanges(),
                    journeyRequest.getDestination().getId());
        }
        // Templates not handled here reach this line, so callers must check for null.
        return null;
    }
}
