package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.VirtualGraphWalkingEdge;
import eu.weltedex.wp5.planner.planningstructure.support.PlanningGraphUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math.stat.descriptive.moment.Mean;
import org.apache.log4j.Logger;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.jgrapht.graph.SimpleDirectedWeightedGraph;

/**
 * Builds a time-independent graph of physical stops from the public transport graph.
 */
public class TimeIndependentGraphUtils {

    private static final Logger log = Logger.getLogger(TimeIndependentGraphUtils.class.getName());
    
    /**
     * Compute a collapsed graph with all the travel times equal to the average
     * travel times for the line
     *
     * @param publicTransportGraph
     *            the public transport graph to collapse
     * @param cruisingSpeedInKmph
     *            speed used to compute the average travel times
     * @return the collapsed graph weighted by average travel times in seconds
     */
    public static final SimpleDirectedWeightedGraph<GraphStopNode, DefaultEdge> convertPTGraphToTimeIndependentGraph(Graph<GraphStopNode, GraphStopEdge> publicTransportGraph,
            double cruisingSpeedInKmph) {

        // the average costs are computed by aggregating the costs of produced line
        SimpleDirectedWeightedGraph<GraphStopNode, DefaultEdge> timeIndependentGraph = new SimpleDirectedWeightedGraph(DefaultWeightedEdge.class);

        // data structures for supporting average travel time aggregation
        Map<DefaultEdge, Mean> edgeTravelTimesInMillis = new HashMap<DefaultEdge, Mean>();

        // add all the stop nodes in order to be reachable from nodes among different routes
        // the physical stops are replicated among all the nodes for a give route_id
        for (GraphStopNode stop : publicTransportGraph.getAllNodes()) {
            // Only route-independent stops (null route id) become vertices. Their per-route
            // replicas are folded into them below.
            if (stop.getRouteID() != null) {
                continue;
            }
            timeIndependentGraph.addVertex(stop);
        }

        for (GraphStopEdge edge : publicTransportGraph.getAllEdges()) {

            // analyze just the route-travels and not the virtual travel stop-route edge
            if (!(edge instanceof GraphStopRouteEdge) && !(edge instanceof VirtualGraphWalkingEdge)) {
                continue;
            }

            // Find out the physical stops associated to the edge
            GraphStopNode sourceRouteStop = publicTransportGraph.getNodeByNodeId(edge.getFromNodeId());
            GraphStopNode targetRouteStop = publicTransportGraph.getNodeByNodeId(edge.getToNodeId());
            // Both ends are mapped to their physical stop, so every route serving the same pair of
            // stops feeds a single edge.
            GraphStopNode sourceStop = PlanningGraphUtil.getRouteIndependentStop(publicTransportGraph, sourceRouteStop);
            GraphStopNode targetStop = PlanningGraphUtil.getRouteIndependentStop(publicTransportGraph, targetRouteStop);
            // A loop route or a transfer within one stop joins a stop to itself, which a simple
            // graph cannot hold and a shortest path never needs.
            if (sourceStop.equals(targetStop)) {
                continue;
            }

            // map the edge to the physical edge in the compacted collapsed graph
            DefaultEdge timeIndependentEdge = timeIndependentGraph.getEdge(sourceStop, targetStop);

            // A simple graph keeps at most one edge per ordered pair and rejects loops. The first
            // route linking two stops creates the edge and later routes reuse it. Edges within one
            // stop were skipped above.
            if (timeIndependentEdge == null) {
                timeIndependentEdge = new DefaultWeightedEdge();
                timeIndependentGraph.addEdge(sourceStop, targetStop, timeIndependentEdge);
            }

            // aggregate edge travel times
            double travelTimeInMillis = edge.computeAverageTravelTime(cruisingSpeedInKmph).getMillis();
            Mean edgeTravelTimeInMillis = edgeTravelTimesInMillis.get(timeIndependentEdge);
            if (edgeTravelTimeInMillis == null) {
                edgeTravelTimeInMillis = new Mean();
                edgeTravelTimesInMillis.put(timeIndependentEdge, edgeTravelTimeInMillis);
            }
            // Each route or walking edge counts as one equal sample. Samples of 60,000 ms and
            // 120,000 ms average to 90,000 ms, stored below as 90.0 s.
            edgeTravelTimeInMillis.increment(travelTimeInMillis);
        }

        // set the new computed weights on the corrispondent edges
        for (Map.Entry<DefaultEdge, Mean> edgeAndWeight : edgeTravelTimesInMillis.entrySet()) {
            DefaultEdge routeIndependentEdge = edgeAndWeight.getKey();
            Mean edgeTravelTimeInMillis = edgeAndWeight.getValue();

            // Compute the average and convert it in seconds in order to perform the weighted graph shortest path computations
            double edgeTravelTimeInSeconds = edgeTravelTimeInMillis.getResult() / 1000.0;

            // Avoid cases in which negative edge weights are saved in the time independent graph
            if (Double.compare(edgeTravelTimeInSeconds, 0) >= 0) {
                timeIndependentGraph.setEdgeWeight(routeIndependentEdge, edgeTravelTimeInSeconds);
            } else {
                log.warn("Negative travel time! Edge weight set to zero to avoid negative edge weights. Fix the data!");
                // Shortest-path searches such as Dijkstra need non-negative weights, so negative
                // averages are clamped to zero.
                timeIndependentGraph.setEdgeWeight(routeIndependentEdge, 0);
            }
        }

        return timeIndependentGraph;
    }
}
