/*
 * Exposes the underlying transport graph to JGraphT searches as a directed graph whose vertices
 * are TimedNodes (a node plus arrival time, arrival mode and accumulated distances) and whose
 * edges are generated on demand. outgoingEdgesOf expands a vertex according to how it was reached:
 * car, bike and taxi continue in the same mode, while public transport and walking edges are
 * delegated to a PTWalkOutgoingEdges helper. At the origin a car start state can switch for free
 * to walk, bike or taxi, and shared bikes can be picked up at bike sharing stations. Edge weights
 * are travel durations in seconds.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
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

/**
 * This class is used for A* search in a time dependent graph using JGraphT and allows combining different types of vehicles: cars, metro units, walk
 * in order to create journeys that encompass all such modes.
 */
public class AllModesTimeDependentGraph implements DirectedGraph<TimedNode, TimedEdge>{

	private static final Logger log = Logger.getLogger(AllModesTimeDependentGraph.class.getName());

	/**
	 * Static network queried by node id for its nodes and outgoing TimeDependentEdges; every
	 * generated TimedNode wraps one of its nodes.
	 */
	private final Graph<? extends Node, ? extends TimeDependentEdge> graph;

	private final double cruisingCarSpeedInKmph;
	
	/**
	 * Built once in the constructor from the walking and public transport settings, and called per
	 * underlying edge to produce at most one public transport or walk edge.
	 */
	PTWalkOutgoingEdges ptWalkOutgoingEdges;
	
	/**
	 * Only a vertex at this node can switch from car to walk, bike or taxi.
	 */
	private final long originNodeId;
	
	private final long destinationNodeId;
	
	/**
	 * Fixed at 22 km/h for both own and shared bikes, unlike the car speed, which the caller
	 * supplies.
	 */
	private final double bikeCruisingSpeedInKmph = 22;

	public AllModesTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph, final double cruisingCarSpeedInKmph,
			final double cruisingWalkSpeedInKmph, final double cruisingWalkSpeedInKmphOutsidePavement, final double maximumWalkingDistanceInM,
			final Set<ModeOfTransport> allowedPTModes, final int maxNumberOfInterchanges, long originNodeId, long destinationNodeId) {
		this.graph = graph;
		this.cruisingCarSpeedInKmph = cruisingCarSpeedInKmph;
		// Walking speeds, walking limit, allowed modes and interchange limit are kept only by the
		// helper, which also receives the destination id.
		ptWalkOutgoingEdges = new PTWalkOutgoingEdges(cruisingWalkSpeedInKmph, cruisingWalkSpeedInKmphOutsidePavement, maximumWalkingDistanceInM, allowedPTModes, maxNumberOfInterchanges, destinationNodeId);
		this.originNodeId = originNodeId;
		this.destinationNodeId = destinationNodeId;
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsVertex(final TimedNode v) {
		// Membership is checked by node id only, so every arrival time and mode at a node that
		// exists in the graph counts as contained.
		return this.graph.containsNodeByNodeId(v.getId());
	}

	/**
	 * Returns the edges leaving the given timed node for every mode of transport that can be continued or started there.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();
		//at the origin, walk, bike and taxi can be taken instead of car
		if (vertex.getId() == originNodeId && vertex.getDistanceReachedInMeters() == 0 && vertex.getArrivalMode().equals(IndividualModeOfTransport.CAR)){
			TimedNode targetNode;
			// Each switch keeps the node and arrival time, resets distances and public transport
			// legs to zero, and has duration 0, so choosing a mode adds nothing to the path
			// weight.
			targetNode = new TimedNode(vertex.getNode(), vertex.getArrivalTime(), WalkModeOfTransport.WALK, 0, 0, 0);
			outgoing.add(new TimedEdge(vertex, targetNode, 0));
			targetNode = new TimedNode(vertex.getNode(), vertex.getArrivalTime(), IndividualModeOfTransport.BIKE, 0, 0, 0);
			outgoing.add(new TimedEdge(vertex, targetNode, 0));
			targetNode = new TimedNode(vertex.getNode(), vertex.getArrivalTime(), IndividualModeOfTransport.TAXI, 0, 0, 0);
			outgoing.add(new TimedEdge(vertex, targetNode, 0));
		}
		// Only GraphNode instances carry the park-and-ride and bike-sharing flags; any other node
		// type counts as neither.
		final boolean atParkAndRide = (graph.getNodeByNodeId(vertex.getId()) instanceof GraphNode && ((GraphNode) graph.getNodeByNodeId(vertex.getId()))
				.isParkAndRide());
		final boolean atBikeSharingStation = (graph.getNodeByNodeId(vertex.getId()) instanceof GraphNode && ((GraphNode) graph.getNodeByNodeId(vertex.getId()))
				.isBikeSharingStation());
		// One underlying edge can yield several timed edges here, one for each mode that applies
		// to this vertex.
		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			if (vertex.getArrivalMode().equals(IndividualModeOfTransport.CAR)) {
				//car transport possible
				if (timeDependentEdge.checkFeasibility(IndividualModeOfTransport.CAR)
						//road not toward destination
						&& (timeDependentEdge.getToNodeId() != destinationNodeId)) {
					final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
							vertex.getArrivalTime(), cruisingCarSpeedInKmph);
					// For example, leaving at 08:00:00 and arriving at 08:02:30 gives 150000 ms,
					// which getEdgeWeight turns into 150 s.
					final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
					// Total distance accumulates, while walking distance and public transport leg
					// count are reset to 0 for the car state.
					final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
					final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
							IndividualModeOfTransport.CAR, distanceReached, 0, 0);
					outgoing.add(new TimedEdge(vertex, targetNode, duration));
				}
			}
			TimedEdge edge;
			// A vertex reached by car gets public transport and walk edges only at a park and
			// ride. Vertices reached by any other mode, including bike and taxi, always get them.
			// The helper returns null when it has no edge for this step.
			if (atParkAndRide || !vertex.getArrivalMode().equals(IndividualModeOfTransport.CAR)) {
				edge = ptWalkOutgoingEdges.getOutgoingEdge(vertex, timeDependentEdge, graph.getNodeByNodeId(timeDependentEdge.getToNodeId()));
				if (edge!= null){
					outgoing.add(edge);
				}
			}
			// Own bike can only be continued when the vertex was reached by bike, for example
			// after the origin switch.
			if (vertex.getArrivalMode().equals(IndividualModeOfTransport.BIKE)) {
				//bike transport possible
				if (timeDependentEdge.checkFeasibility(IndividualModeOfTransport.BIKE)) {
					final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
							vertex.getArrivalTime(), bikeCruisingSpeedInKmph);
					final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
					final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
					final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
							IndividualModeOfTransport.BIKE, distanceReached, 0, 0);
					outgoing.add(new TimedEdge(vertex, targetNode, duration));
				}
			}
			// As with the bike, taxi is never boarded mid-journey. It can only be continued after
			// the origin switch, and it uses the car speed.
			if (vertex.getArrivalMode().equals(IndividualModeOfTransport.TAXI)) {
				// we can use taxi (if we came at it)
				if (timeDependentEdge.checkFeasibility(IndividualModeOfTransport.TAXI)) {
					final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
							vertex.getArrivalTime(), cruisingCarSpeedInKmph);
					final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
					final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
					final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
							IndividualModeOfTransport.TAXI, distanceReached, 0, 0);
					outgoing.add(new TimedEdge(vertex, targetNode, duration));
				}
			}
			// Unlike the other individual modes, a shared bike can be taken at a station whatever
			// the arrival mode, car included.
			if (atBikeSharingStation) {
				//shared bike transport possible only at bike sharing station
				if (timeDependentEdge.checkFeasibility(IndividualModeOfTransport.SHARED_BIKE)) {
					final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
							vertex.getArrivalTime(), bikeCruisingSpeedInKmph);
					final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
					final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
					// Walking distance and public transport leg count carry over from the vertex
					// instead of being reset as for car, bike and taxi.
					final double distanceReachedByWalkAtNeighbour = vertex.getWalkingDistanceReachedInMeters();
					final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
							IndividualModeOfTransport.SHARED_BIKE, distanceReached, distanceReachedByWalkAtNeighbour, vertex.getNumberOfPtLegs());
					outgoing.add(new TimedEdge(vertex, targetNode, duration));
				}
			}
		}
		// A fresh set per call. It is empty when the node has no outgoing edges and is not the
		// origin start state.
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
			// Milliseconds to seconds, e.g. 90500 ms gives a weight of 90.5.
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
