/*
 * Resolves a journey request's origin and destination to nearby graph nodes, lets a subclass
 * search between them through findPlans, and wraps the resulting plans in a JourneyResponse with a
 * status. The nearest-node lookup is built once in the constructor from the graph and the on-foot
 * distance setting. planJourney is final, so every subclass goes through the same node resolution
 * and status rules and only supplies the search itself.
 */
package eu.weltedex.wp5.planner;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.support.NearestNodesUtil;
import eu.weltedex.wp5.planner.planningstructure.support.NearestNodesUtilFactory;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class GraphBasedTemplatePlanner implements TemplatePlanner {

    private static final Logger log = Logger.getLogger(GraphBasedTemplatePlanner.class);

    protected final Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph;
    protected final JourneyPlannerSettings settings;
    protected final NearestNodesUtil nearestNodes;

    public GraphBasedTemplatePlanner(Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph, JourneyPlannerSettings settings) {
        this.timeDependentGraph = timeDependentGraph;
        this.settings = settings;
        // The lookup is created once per planner from the same graph that later resolves the
        // chosen ids, together with the configured maximum direct on-foot distance in metres.
        this.nearestNodes = NearestNodesUtilFactory.getUtil(
                timeDependentGraph,
                settings.MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M);
    }

    @Override
    public final JourneyResponse planJourney(JourneyRequest journeyRequest, JourneyPlanTemplate journeyPlanTemplate) {

        // The template is passed to both lookups, so the chosen nodes may differ between templates
        // for the same request. Either id may come back null.
        Long originId = nearestNodes.chooseNearestOriginId(journeyRequest.getOrigin(), journeyPlanTemplate);
        Long destinationId = nearestNodes.chooseNearestDestinationId(journeyRequest.getDestination(), journeyPlanTemplate);

        // A null id skips the graph lookup. A lookup that yields null for a known id also leads to
        // the not-found response below.
        Node origin = originId == null ? null : timeDependentGraph.getNodeByNodeId(originId);
        Node destination = destinationId == null ? null : timeDependentGraph.getNodeByNodeId(destinationId);

        if (origin != null && destination != null) {
            // The request is rebuilt around the resolved nodes, so findPlans sees graph nodes
            // rather than the caller's original locations. Request id, user, departure,
            // requirements and name are carried over unchanged.
            JourneyRequest journeyRequestWithNodeIDs = new JourneyRequest(
                    journeyRequest.getRequestID(),
                    journeyRequest.getUserID(),
                    origin,
                    destination,
                    journeyRequest.getDeparture(),
                    null,
                    journeyRequest.getRequirements(),
                    journeyRequest.getName());

            Collection<JourneyPlan> plans = findPlans(origin, destination, journeyRequestWithNodeIDs, journeyPlanTemplate);

            // An empty result gives NO_PLAN_FOUND rather than OK. Either way the original request
            // id and the plans collection are returned.
            return new JourneyResponse(
                    plans.size() == 0 ? JourneyResponseStatus.NO_PLAN_FOUND : JourneyResponseStatus.OK,
                    journeyRequest.getRequestID(),
                    plans);
        } else {
            // If either end is unresolved, no search runs at all and the response carries an empty
            // plan list.
            return new JourneyResponse(
                    JourneyResponseStatus.ORIGIN_OR_DESTINATION_NOT_FOUND,
                    journeyRequest.getRequestID(),
                    Collections.emptyList());
        }
    }

    /**
     * Called only with two non-null nodes and the rebuilt request. The returned list must not be
     * null, because planJourney calls size() on it.
     */
    protected abstract List<JourneyPlan> findPlans(
            Node origin,
            Node destination,
            JourneyRequest journeyRequest,
            JourneyPlanTemplate journeyPlanTemplate);
}
