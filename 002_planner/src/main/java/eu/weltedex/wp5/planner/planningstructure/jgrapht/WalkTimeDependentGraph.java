/*
 * Expands a timed node on demand into walking edges for the WALK_ONLY template, dropping any edge
 * that would take the accumulated walked distance past maximumWalkingDistanceInM. Each remaining
 * edge is timed by findNearestArrivalTimeAtTerminalNode at the pavement or the off-pavement speed.
 * Its target TimedNode records walk mode, with both the total and the walked distance increased by
 * the edge length.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.PermittedMode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.ReadableInstant;

/**
 * Time-dependent graph for walking only. Edges without pedestrian permission are walked at the
 * slower off-pavement speed, and no edge is offered past the walking limit.
 */
public class WalkTimeDependentGraph extends OnDemandTimeDependentGraph {

	private final double cruisingSpeedInKmph;

	private final double cruisingSpeedInKmphOutsidePavement;

	private final double maximumWalkingDistanceInM;

	public WalkTimeDependentGraph(final Graph<? extends Node, ? extends TimeDependentEdge> graph, final double cruisingSpeedInKmph,
			final double cruisingSpeedInKmphOutsidePavement, final double maximumWalkingDistanceInM) {
		super(graph);
		this.cruisingSpeedInKmph = cruisingSpeedInKmph;
		this.cruisingSpeedInKmphOutsidePavement = cruisingSpeedInKmphOutsidePavement;
		this.maximumWalkingDistanceInM = maximumWalkingDistanceInM;
	}

	/**
	 * Returns the edges of the WALK_ONLY template leaving the given timed node whose walked
	 * distance stays within the limit; a distance equal to the limit is accepted.
	 */
	@Override
	public Set<TimedEdge> outgoingEdgesOf(final TimedNode vertex) {
		final Set<TimedEdge> outgoing = new HashSet<TimedEdge>();

		for (final TimeDependentEdge timeDependentEdge : graph.getNodeOutcomingEdges(vertex.getId())) {
			if (!timeDependentEdge.checkFeasibility(JourneyPlanTemplate.WALK_ONLY)) {
				continue;
			}
			// The limit is checked before the edge is timed. At 2600 m walked with a 3000 m limit,
			// a 500 m edge gives 3100 m and is skipped, while a 400 m edge gives exactly 3000 m
			// and is kept.
			final double walkingDistanceReached = vertex.getWalkingDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
			if (walkingDistanceReached > maximumWalkingDistanceInM) {
				continue;
			}
			// Only a GraphEdge carries permitted modes, so any other edge type keeps the pavement
			// speed.
			double speed = cruisingSpeedInKmph;
			if (timeDependentEdge instanceof GraphEdge
					&& !((GraphEdge) timeDependentEdge).getPermittedModes().contains(PermittedMode.PEDESTRIAN)) {
				speed = cruisingSpeedInKmphOutsidePavement;
			}
			final ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(
					vertex.getArrivalTime(), speed);
			final long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();
			// Tracked apart from walkingDistanceReached, since TimedNode stores the total and the
			// walked distance as separate values.
			final double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();
			final TimedNode targetNode = new TimedNode(graph.getNodeByNodeId(timeDependentEdge.getToNodeId()), arrivalTimeInTargetNode,
					WalkModeOfTransport.WALK, distanceReached, walkingDistanceReached, 0);
			// The duration is in milliseconds; getEdgeWeight turns it into seconds.
			outgoing.add(new TimedEdge(vertex, targetNode, duration));
		}
		return outgoing;
	}
}
