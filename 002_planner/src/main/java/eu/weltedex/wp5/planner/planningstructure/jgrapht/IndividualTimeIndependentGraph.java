/*
 * Presents a wrapped time-dependent graph to JGraphT as a static directed graph for one individual
 * mode of transport. Nodes are matched to the wrapped graph by id. Outgoing edges are rebuilt on
 * each call from the wrapped edges the mode may use. An edge's weight is found by looking the
 * wrapped edge up again by its two node ids and asking it for the arrival time at one fixed
 * instant and speed, so weights never vary with the time of a query.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.DirectedGraph;
import org.jgrapht.EdgeFactory;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class IndividualTimeIndependentGraph implements DirectedGraph<Node, Edge> {

    /**
     * Source of all nodes and edges; every lookup here goes through node ids, never through object
     * identity.
     */
    private final Graph<Node, TimeDependentEdge> graph;
    private final IndividualModeOfTransport individualModeOfTransport;
    /**
     * Passed unchanged to findNearestArrivalTimeAtTerminalNode, so it scales every edge weight
     * this view reports.
     */
    private final double cruisingSpeedInKmph;

    /**
     * The single departure instant every edge weight is evaluated at; changing it or its time zone
     * changes all weights of edges whose travel time depends on the clock.
     */
    private final DateTime defaultTime = new DateTime(2013, 2, 21, 10, 0, 0, DateTimeZone.forID("Europe/Helsinki"));

    public IndividualTimeIndependentGraph(
            Graph<Node, TimeDependentEdge> graph,
            IndividualModeOfTransport individualModeOfTransport,
            double cruisingSpeedInKmph) {

        this.graph = graph;
        this.individualModeOfTransport = individualModeOfTransport;
        this.cruisingSpeedInKmph = cruisingSpeedInKmph;
    }

    @Override
    public boolean containsVertex(Node v) {
        // Membership is decided by id, so a different Node instance carrying a known id counts as
        // contained.
        return graph.containsNodeByNodeId(v.getId());
    }

    @Override
    public Set<Edge> outgoingEdgesOf(Node vertex) {

        // A fresh set is built per call, and its edges carry only the two node ids and the length,
        // not the time-dependent data, which getEdgeWeight later re-finds by those ids.
        Set<Edge> outgoing = new HashSet<Edge>();
        for (TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {

            // filter edges on the basis of the feasibility of the individual transport mode
            if (timeDependentEdge.checkFeasibility(individualModeOfTransport)) {
                // The length is copied onto the edge but is not used for the weight, which is a
                // travel time.
                outgoing.add(new Edge(timeDependentEdge.getFromNodeId(), timeDependentEdge.getToNodeId(),
                        timeDependentEdge.getLengthInMetres()));
            }
        }
        return outgoing;
    }

    @Override
    public Node getEdgeSource(Edge e) {
        // Source and target are resolved by id through the wrapped graph, so an edge built by
        // outgoingEdgesOf maps back to the wrapped graph's own node objects.
        return graph.getNodeByNodeId(e.getFromNodeId());
    }

    @Override
    public Node getEdgeTarget(Edge e) {
        return graph.getNodeByNodeId(e.getToNodeId());
    }

    @Override
    public double getEdgeWeight(Edge e) {
        // The weight is the travel time in seconds from defaultTime to the nearest arrival at the
        // edge's target; an arrival 90,500 ms later gives 90.5. The wrapped graph must hold an edge
        // for the edge's two node ids.
        Duration duration = new Duration(defaultTime, graph.getEdge(e.getFromNodeId(), e.getToNodeId()).findNearestArrivalTimeAtTerminalNode(defaultTime, cruisingSpeedInKmph));
        return duration.getMillis() / 1000.0;
    }

    @Override
    public Set<Edge> getAllEdges(Node sourceVertex, Node targetVertex) {
        return null;
    }

    @Override
    public Edge getEdge(Node sourceVertex, Node targetVertex) {
        return null;
    }

    public EdgeFactory<Node, Edge> getEdgeFactory() {
        return null;
    }

    @Override
    public Edge addEdge(Node sourceVertex, Node targetVertex) {
        return null;
    }

    @Override
    public boolean addEdge(Node sourceVertex, Node targetVertex, Edge e) {
        return false;
    }

    @Override
    public boolean addVertex(Node v) {
        return false;
    }

    @Override
    public boolean containsEdge(Node sourceVertex, Node targetVertex) {
        return false;
    }

    @Override
    public boolean containsEdge(Edge e) {
        return false;
    }

    public Set<Edge> edgeSet() {
        return null;
    }

    @Override
    public Set<Edge> edgesOf(Node vertex) {
        return null;
    }

    public boolean removeAllEdges(Collection<? extends Edge> edges) {
        return false;
    }

    @Override
    public Set<Edge> removeAllEdges(Node sourceVertex, Node targetVertex) {
        return null;
    }

    public boolean removeAllVertices(Collection<? extends Node> vertices) {
        return false;
    }

    @Override
    public Edge removeEdge(Node sourceVertex, Node targetVertex) {
        return null;
    }

    @Override
    public boolean removeEdge(Edge e) {
        return false;
    }

    @Override
    public boolean removeVertex(Node v) {
        return false;
    }

    @Override
    public Set<Node> vertexSet() {
        return null;
    }

    @Override
    public int inDegreeOf(Node vertex) {
        return 0;
    }

    @Override
    public Set<Edge> incomingEdgesOf(Node vertex) {
        return null;
    }

    @Override
    public int outDegreeOf(Node vertex) {
        return 0;
    }
}
