/*
 * Builds one public-transport leg from a timed node path. Each consecutive pair of nodes becomes
 * one atomic travel action, with stop data looked up in the graph. The leg's totals are the sums
 * of its actions, which comes to the last node's values minus the first node's.
 */
package eu.weltedex.wp5.planner.journeyplanbuildernodes;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.journeyplandatamodel.identificators.ServiceID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.PTAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNode;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNodesList;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

public class PTJourneyLegFactoryNodes extends JourneyLegFactoryNodes {

	public PTJourneyLegFactoryNodes(
			Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph) {
		super(timeDependentGraph);
	}

    /**
     * Every node on a PT leg must be a GraphStopNode in the graph, or the cast throws.
     */
    private StopNode toStopNode(long nodeId) {
        final GraphStopNode node = (GraphStopNode) this.timeDependentGraph.getNodeByNodeId(nodeId);
        return new StopNode(node.getGpsLocation(), node.getStopID(), node.getZoneID(), node.getId());
    }


    @Override
	public JourneyLeg<?, ?> buildJourneyLeg(DijkstraTimedNodesList timedPath,
			ModeOfTransport modeOfTransport, String routeID) {

		// Stays null for paths with fewer than two nodes; the caller skips null legs.
		PTJourneyLeg journeyLeg = null;

		List<PTAtomicTravelAction> atomicTravelActions = new ArrayList<>();
		if (timedPath.getLength() >= 2) {
			// Consumes the nodes of the given path
			DijkstraTimedNode currentNode = timedPath.getTimedPath().pollFirst();
            final StopNode legOrigin = this.toStopNode(currentNode.getNodeId());
			ExactTime legDeparture = new ExactTime(currentNode.getArrivalTime());
            BigDecimal legDistance = new BigDecimal(0);
			Duration legDuration = new Duration(0);
			while (timedPath.getLength() > 0) {
				DijkstraTimedNode previousNode = currentNode;
				currentNode = timedPath.getTimedPath().pollFirst();

                // The distance comes from cumulative distance-reached values. For example, 1200 m
                // at the previous node and 1750 m at the current one make a 550 m action.
                Duration actionDuration = new Duration(previousNode.getArrivalTime(), currentNode.getArrivalTime());
                BigDecimal actionDistance = new BigDecimal(currentNode.getDistanceReached() - previousNode.getDistanceReached());
				legDuration = legDuration.plus(actionDuration);
                legDistance = legDistance.add(actionDistance);

                // Each action runs from the previous stop to the current stop. Its final argument
                // is null, so no further action detail is set.
                PTAtomicTravelAction atomicTravelAction = new PTAtomicTravelAction(
                        new JourneyProperties<>(
                                this.toStopNode(previousNode.getNodeId()),
                                this.toStopNode(currentNode.getNodeId()),
                                new ExactTime(previousNode.getArrivalTime()),
                                new ExactTime(currentNode.getArrivalTime())
                        ),
                        new Criteria(
                                new DistanceCriterion(actionDistance),
                                new DurationCriterion(actionDuration),
                                null, null, null, null
                        ),
                        null
                );
				atomicTravelActions.add(atomicTravelAction);
			}
            // After the loop, currentNode is the path's last node.
            final StopNode legDestination = this.toStopNode(currentNode.getNodeId());
			ExactTime legArrival = new ExactTime(currentNode.getArrivalTime());
			DurationCriterion duration = new DurationCriterion(legDuration);
			DistanceCriterion distance = new DistanceCriterion(legDistance);
            final JourneyProperties<StopNode> legProperties = new JourneyProperties<>(legOrigin, legDestination, legDeparture, legArrival);
            // The caller must pass a PTModeOfTransport, or the cast throws. The route ID becomes
            // the leg's ServiceID, and the leg's resource status is always UNKNOWN.
            journeyLeg = new PTJourneyLeg(
                    legProperties,
                    atomicTravelActions,
                    new Criteria(distance, duration, null, null, null, null),
                    (PTModeOfTransport) modeOfTransport,
                    new ServiceID(routeID),
                    ResourceStatus.UNKNOWN
            );
		}
		return journeyLeg;
	}

}
