package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.HashSet;
import java.util.Set;

/**
 * Time-dependent graph for walking and public transport. Every edge is expanded by
 * ptWalkOutgoingEdges, which holds the speeds, the walking limit, the allowed public transport
 * modes and the interchange limit.
 */
public class PTWalkTimeDependentGraph extends OnDemandTimeDependentGraph {

	private final PTWalkOutgoingEdges ptWalkOutgoingEdges;

	public PTWalkTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph,
			final double cruisingWalkSpeedInKmph, final double cruisingWalkSpeedInKmphOutsidePavement, final double maximumWalkingDistanceInM,
			final Set<ModeOfTransport> allowedPTModes, final int maxNumberOfInterchanges, long destinationNodeId) {
		super(graph);
		this.ptWalkOutgoingEdges = new PTWalkOutgoingEdges(cruisingWalkSpeedInKmph, cruisingWalkSpeedInKmphOutsidePavement, maximumWalkingDistanceInM,
				allowedPTModes, maxNumberOfInterchanges, destinationNodeId);
	}

	/**
	 * Returns the walking and public transport edges leaving the given timed node.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();

		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			final TimedEdge edge = ptWalkOutgoingEdges.getOutgoingEdge(vertex, timeDependentEdge, graph.getNodeByNodeId(timeDependentEdge.getToNodeId()));
			if (edge != null) {
				outgoing.add(edge);
			}
		}
		return outgoing;
	}
}
