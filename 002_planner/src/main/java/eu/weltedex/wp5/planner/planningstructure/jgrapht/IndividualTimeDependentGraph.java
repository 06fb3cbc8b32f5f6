package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.ReadableInstant;

/**
 * Time-dependent graph for one individual mode of transport (bike, car or taxi): only the edges
 * that mode may use are offered, each asked for its arrival time at the mode's cruising speed.
 */
public class IndividualTimeDependentGraph extends OnDemandTimeDependentGraph {

	private final IndividualModeOfTransport individualModeOfTransport;

	private final double cruisingSpeedInKmph;

	public IndividualTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph,
			final IndividualModeOfTransport individualModeOfTransport, final double cruisingSpeedInKmph) {
		super(graph);
		this.individualModeOfTransport = individualModeOfTransport;
		this.cruisingSpeedInKmph = cruisingSpeedInKmph;
	}

	/**
	 * Returns the edges leaving the given timed node by this graph's mode. Walking distance and
	 * public transport legs stay 0.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();

		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			if (timeDependentEdge.checkFeasibility(individualModeOfTransport)) {
				final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
						vertex.getArrivalTime(), cruisingSpeedInKmph);
				final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
				final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
				final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
						individualModeOfTransport, distanceReached, 0, 0);
				outgoing.add(new TimedEdge(vertex, targetNode, duration));
			}
		}
		return outgoing;
	}
}
