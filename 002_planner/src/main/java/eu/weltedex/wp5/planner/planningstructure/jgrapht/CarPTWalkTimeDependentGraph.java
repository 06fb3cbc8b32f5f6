package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.ReadableInstant;

/**
 * This graph covers car, public transport and walking only. There is no mode switch at the origin,
 * so the arrival mode of the start state fixes how the journey can begin.
 */
public class CarPTWalkTimeDependentGraph extends OnDemandTimeDependentGraph {

	/**
	 * The logger is never written to.
	 */
	private static final Logger log = Logger.getLogger(CarPTWalkTimeDependentGraph.class.getName());

	private final double cruisingCarSpeedInKmph;
	
	PTWalkOutgoingEdges ptWalkOutgoingEdges;
	
	private final long destinationNodeId;

	/**
	 * Walking speeds, the walking limit, the allowed public transport modes and the interchange
	 * limit are passed only to ptWalkOutgoingEdges.
	 */
	public CarPTWalkTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph, final double cruisingCarSpeedInKmph,
			final double cruisingWalkSpeedInKmph, final double cruisingWalkSpeedInKmphOutsidePavement, final double maximumWalkingDistanceInM,
			final Set<ModeOfTransport> allowedPTModes, final int maxNumberOfInterchanges, long destinationNodeId) {
		super(graph);
		this.cruisingCarSpeedInKmph = cruisingCarSpeedInKmph;
		ptWalkOutgoingEdges = new PTWalkOutgoingEdges(cruisingWalkSpeedInKmph, cruisingWalkSpeedInKmphOutsidePavement, maximumWalkingDistanceInM, allowedPTModes, maxNumberOfInterchanges, destinationNodeId);
		this.destinationNodeId = destinationNodeId;
	}

	/**
	 * Returns the edges leaving the given timed node by car, or by public transport and walk
	 * when the node was not reached by car or is a Park And Ride.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		// Edges are built fresh on each call from the underlying graph, and nothing is cached.
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();
		
		// A node that is not a GraphNode is never treated as a Park and Ride.
		final boolean atParkAndRide = (graph.getNodeByNodeId(vertex.getId()) instanceof GraphNode && ((GraphNode) graph.getNodeByNodeId(vertex.getId()))
				.isParkAndRide());	
		
		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			if (vertex.getArrivalMode().equals(IndividualModeOfTransport.CAR)) {
				//car transport possible
				if (timeDependentEdge.checkFeasibility(IndividualModeOfTransport.CAR)
						//road not toward destination
						&& (timeDependentEdge.getToNodeId() != destinationNodeId)) {
					// Because car edges never enter the destination, a car journey has to change
					// to public transport or walking at a Park and Ride to reach it.
					final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
							vertex.getArrivalTime(), cruisingCarSpeedInKmph);
					// The duration is the arrival time minus the current time, including any
					// waiting, for example 151000 − 1000 = 150000 ms.
					final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
					final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
					final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
							IndividualModeOfTransport.CAR, distanceReached, 0, 0);
					outgoing.add(new TimedEdge(vertex, targetNode, duration));
				}
			}
			TimedEdge edge;
			// A null result from getOutgoingEdge means this link gives no public transport or
			// walking edge.
			if (atParkAndRide || !vertex.getArrivalMode().equals(IndividualModeOfTransport.CAR)) {
				edge = ptWalkOutgoingEdges.getOutgoingEdge(vertex, timeDependentEdge, graph.getNodeByNodeId(timeDependentEdge.getToNodeId()));
				if (edge!= null){
					outgoing.add(edge);
				}
			}
		}
		
		return outgoing;
	}
}
