/*
 * Builds an individual-mode journey leg from a Dijkstra result given as an ordered list of timed
 * nodes. The list is consumed from the front, and each pair of consecutive nodes becomes one
 * IndividualAtomicTravelAction. That action's times are the two arrival times, its distance and
 * duration are their differences, and the leg totals are running sums of these. The first node
 * removed gives the leg origin and departure, and the last gives the destination and arrival.
 * Nodes are resolved through the shared graph into MapNodes, and a path shorter than two nodes
 * yields null instead of a leg.
 */
package eu.weltedex.wp5.planner.journeyplanbuildernodes;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNode;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNodesList;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public class IndividualJourneyLegFactoryNodes extends JourneyLegFactoryNodes {

    private static final Logger log = Logger.getLogger(IndividualJourneyLegFactoryNodes.class
            .getName());

    public IndividualJourneyLegFactoryNodes(Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph) {
        super(timeDependentGraph);
    }

    /**
     * Any Node type is accepted here; the MapNode takes the node's GPS location, description and
     * ID.
     */
    private MapNode toMapNode(long nodeId) {
        Node node = timeDependentGraph.getNodeByNodeId(nodeId);
        return new MapNode(node.getGpsLocation(), node.getDescription(), node.getId());
    }

    @Override
    public JourneyLeg<?, ?> buildJourneyLeg(DijkstraTimedNodesList timedPath,
                                            ModeOfTransport modeOfTransport,
                                            String routeID) {
        IndividualJourneyLeg journeyLeg = null;

        List<IndividualAtomicTravelAction> atomicTravelActions = new ArrayList<>();

        // One node cannot form an action, so paths with fewer than two nodes skip construction and
        // the method returns null; callers must handle that.
        if (timedPath.getLength() >= 2) {

            // pollFirst removes nodes from the caller's list, and the loop below runs until
            // getLength reports zero, so a built leg leaves the list empty.
            DijkstraTimedNode
                    currentNode = timedPath.getTimedPath().pollFirst();
            MapNode legOrigin = toMapNode(currentNode.getNodeId());
            ExactTime legDeparture = new ExactTime(currentNode.getArrivalTime());
            BigDecimal legDistance = new BigDecimal(0);
            Duration legDuration = new Duration(0);

            // The loop relies on getLength dropping as pollFirst takes each node; currentNode
            // always ends as the last node of the path.
            while (timedPath.getLength() > 0) {
                DijkstraTimedNode previousNode = currentNode;
                currentNode = timedPath.getTimedPath().pollFirst();
                Duration actionDuration = new Duration(previousNode.getArrivalTime(),
                        currentNode.getArrivalTime());
                // Distance reached is cumulative. For nodes at 0 s/0 m, 60 s/80 m and 150 s/200 m,
                // the two actions get 60 s/80 m and 90 s/120 m, and the leg totals 150 s and 200
                // m.
                BigDecimal actionDistance = new BigDecimal(currentNode.getDistanceReached()
                        - previousNode.getDistanceReached());

                legDuration = legDuration.plus(actionDuration);
                legDistance = legDistance.add(actionDistance);


                IndividualAtomicTravelAction atomicTravelAction = new IndividualAtomicTravelAction(
                        new JourneyProperties<>(
                                toMapNode(previousNode.getNodeId()),
                                toMapNode(currentNode.getNodeId()),
                                new ExactTime(previousNode.getArrivalTime()),
                                new ExactTime(currentNode.getArrivalTime())),
                        new Criteria(
                                new DistanceCriterion(actionDistance),
                                new DurationCriterion(actionDuration),
                                null, null, null, null),
                        null);

                atomicTravelActions.add(atomicTravelAction);
            }

            MapNode legDestination = toMapNode(currentNode.getNodeId());
            ExactTime legArrival = new ExactTime(currentNode.getArrivalTime());
            DurationCriterion duration = new DurationCriterion(legDuration);
            DistanceCriterion distance = new DistanceCriterion(legDistance);

            JourneyProperties<MapNode> legProperties = new JourneyProperties<>(
                    legOrigin,
                    legDestination,
                    legDeparture,
                    legArrival);

            // The mode must be an IndividualModeOfTransport or the cast fails; the remaining
            // fields stay null and the status is UNKNOWN.
            journeyLeg = new IndividualJourneyLeg(
                    legProperties,
                    atomicTravelActions,
                    new Criteria(distance, duration, null, null, null, null),
                    (IndividualModeOfTransport) modeOfTransport,
                    null,
                    ResourceStatus.UNKNOWN,
                    null
            );
        }
        return journeyLeg;
    }
}
