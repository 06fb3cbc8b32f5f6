/*
 * Presents the underlying transport graph to JGraphT searches as a directed graph of TimedNodes
 * whose outgoing edges are generated on demand, combining driving with public transport and
 * walking. A vertex reached by car continues by car toward any node except the destination. Public
 * transport and walk edges, supplied by a PTWalkOutgoingEdges helper, are offered only once the
 * traveller is out of the car or standing at a park and ride. Edges are weighted by their travel
 * duration in seconds.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jgrapht.DirectedGraph;
import org.jgrapht.EdgeFactory;
import org.joda.time.ReadableInstant;

public class CarPTWalkTimeDependentGraph implements DirectedGraph<TimedNode, TimedEdge> {

	private static final Logger log = Logger.getLogger(CarPTWalkTimeDependentGraph.class.getName());

	/**
	 * Static network queried by node id for nodes and outgoing TimeDependentEdges; every generated
	 * TimedNode wraps one of its nodes.
	 */
	private final Graph<? extends Node, ? extends TimeDependentEdge> graph;

	private final double cruisingCarSpeedInKmph;
	
	/**
	 * Created once from the walking and public transport settings, and asked for at most one
	 * public transport or walk edge per underlying edge.
	 */
	PTWalkOutgoingEdges ptWalkOutgoingEdges;
	
	/**
	 * Car edges into this node are never generated, and the helper is given the same id.
	 */
	private final long destinationNodeId;

	public CarPTWalkTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph, final double cruisingCarSpeedInKmph,
			final double cruisingWalkSpeedInKmph, final double cruisingWalkSpeedInKmphOutsidePavement, final double maximumWalkingDistanceInM,
			final Set<ModeOfTransport> allowedPTModes, final int maxNumberOfInterchanges, long destinationNodeId) {
		this.graph = graph;
		this.cruisingCarSpeedInKmph = cruisingCarSpeedInKmph;
		ptWalkOutgoingEdges = new PTWalkOutgoingEdges(cruisingWalkSpeedInKmph, cruisingWalkSpeedInKmphOutsidePavement, maximumWalkingDistanceInM, allowedPTModes, maxNumberOfInterchanges, destinationNodeId);
		this.destinationNodeId = destinationNodeId;
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsVertex(final TimedNode v) {
		// Contained means the node id exists; the time and mode of the TimedNode are ignored.
		return this.graph.containsNodeByNodeId(v.getId());
	}

	/**
	 * Returns the edges leaving the given timed node by car, or by public transport and walk
	 * when the node was not reached by car or is a Park And Ride.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();
		
		// Park-and-ride status comes only from GraphNode instances; any other node type counts as
		// not a park and ride.
		final boolean atParkAndRide = (graph.getNodeByNodeId(vertex.getId()) instanceof GraphNode && ((GraphNode) graph.getNodeByNodeId(vertex.getId()))
				.isParkAndRide());	
		
		// Each underlying edge can give both a car edge and a public transport or walk edge.
		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			if (vertex.getArrivalMode().equals(IndividualModeOfTransport.CAR)) {
				//car transport possible
				if (timeDependentEdge.checkFeasibility(IndividualModeOfTransport.CAR)
						//road not toward destination
						&& (timeDependentEdge.getToNodeId() != destinationNodeId)) {
					final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
							vertex.getArrivalTime(), cruisingCarSpeedInKmph);
					// Duration is arrival minus departure, e.g. 08:10:00 to 08:13:20 gives 200000
					// ms, a weight of 200 s.
					final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
					// Total distance accumulates, while walking distance and public transport legs
					// reset to 0 in the car state.
					final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
					final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
							IndividualModeOfTransport.CAR, distanceReached, 0, 0);
					outgoing.add(new TimedEdge(vertex, targetNode, duration));
				}
			}
			TimedEdge edge;
			// Leaving the car is possible only at a park and ride; vertices not reached by car
			// always get these edges. A null result means the helper found no usable step.
			if (atParkAndRide || !vertex.getArrivalMode().equals(IndividualModeOfTransport.CAR)) {
				edge = ptWalkOutgoingEdges.getOutgoingEdge(vertex, timeDependentEdge, graph.getNodeByNodeId(timeDependentEdge.getToNodeId()));
				if (edge!= null){
					outgoing.add(edge);
				}
			}
		}
		
		// A new set per call, empty for nodes without outgoing edges.
		return outgoing;
	}

	/** {@inheritDoc} */
	@Override
	public TimedNode getEdgeSource(final TimedEdge e) {
		return e.getSourceNode();
	}

	/** {@inheritDoc} */
	@Override
	public TimedNode getEdgeTarget(final TimedEdge e) {
		return e.getTargetNode();
	}

	/** {@inheritDoc} */
	@Override
	public double getEdgeWeight(final TimedEdge e) {
			// Milliseconds to seconds, so 1500 ms weighs 1.5.
			return e.getDurationInMillis() / 1000.0;
	}

	@Override
	public Set<TimedEdge> getAllEdges(TimedNode sourceVertex, TimedNode targetVertex) {
		return null;
	}

	@Override
	public TimedEdge getEdge(TimedNode sourceVertex, TimedNode targetVertex) {
		// not properly supported
		return null;
	}

	public EdgeFactory<TimedNode, TimedEdge> getEdgeFactory() {
		return null;
	}

	@Override
	public TimedEdge addEdge(TimedNode sourceVertex, TimedNode targetVertex) {
		return null;
	}

	@Override
	public boolean addEdge(TimedNode sourceVertex, TimedNode targetVertex, TimedEdge e) {
		return false;
	}

	@Override
	public boolean addVertex(TimedNode v) {
		return false;
	}

	@Override
	public boolean containsEdge(TimedNode sourceVertex, TimedNode targetVertex) {
		return false;
	}

	@Override
	public boolean containsEdge(TimedEdge e) {
		return false;
	}

	public Set<TimedEdge> edgeSet() {
		return null;
	}

	@Override
	public Set<TimedEdge> edgesOf(TimedNode vertex) {
		return null;
	}

	public boolean removeAllEdges(Collection<? extends TimedEdge> edges) {
		return false;
	}

	@Override
	public Set<TimedEdge> removeAllEdges(TimedNode sourceVertex, TimedNode targetVertex) {
		return null;
	}

	public boolean removeAllVertices(Collection<? extends TimedNode> vertices) {
		return false;
	}

	@Override
	public TimedEdge removeEdge(TimedNode sourceVertex, TimedNode targetVertex) {
		return null;
	}

	@Override
	public boolean removeEdge(TimedEdge e) {
		return false;
	}

	@Override
	public boolean removeVertex(TimedNode v) {
		return false;
	}

	@Override
	public Set<TimedNode> vertexSet() {
		return null;
	}

	@Override
	public int inDegreeOf(TimedNode vertex) {
		return 0;
	}

	@Override
	public Set<TimedEdge> incomingEdgesOf(TimedNode vertex) {
		return null;
	}

	@Override
	public int outDegreeOf(TimedNode vertex) {
		return 0;
	}


	
}
