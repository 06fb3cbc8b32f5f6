/*
 * Turns a path of timed edges into a single individual-transport journey leg. Each edge becomes an
 * atomic travel action whose duration and distance are the differences between its target's and
 * its source's arrival time and reached distance, and these per-edge values are summed into the
 * leg totals. The leg's origin and departure come from the first edge's source node, and its
 * destination and arrival from the last edge's target node. Node ids are resolved to map nodes
 * through the graph held by the base class. Only the distance and duration criteria are filled;
 * the other criteria slots stay null and the resource status is UNKNOWN.
 */
package eu.weltedex.wp5.planner.journeyplanbuilder;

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
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

/**
 *
 *
 * The factory creates a journey leg for an individual mode of transport
 *
 * @see JourneyLegFactory
 *
 *
 */
public class IndividualJourneyLegFactory extends JourneyLegFactory {

    private final static Logger log = Logger.getLogger(IndividualJourneyLegFactory.class.getName());

    public IndividualJourneyLegFactory(Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph) {
        super(timeDependentGraph);
    }

    @Override
    public JourneyLeg<?, ?> buildJourneyLeg(List<TimedEdge> path, ModeOfTransport modeOfTransport) {
        List<IndividualAtomicTravelAction> atomicTravelActions = new ArrayList<>();
        BigDecimal legDistance = new BigDecimal(0);
        Duration legDuration = new Duration(0);
        for (TimedEdge timedEdge : path) {
            // The action duration runs from the source node's arrival time to the target node's
            // arrival time, e.g. 10:00:00 to 10:04:00 gives 240000 ms.
            Duration actionDuration = new Duration(timedEdge.getSourceNode().getArrivalTime(),
                    timedEdge.getTargetNode().getArrivalTime());
            // Nodes carry cumulative distances, so the edge distance is their difference, e.g.
            // 1200.5 - 800.0 gives 400.5 m; BigDecimal(double) keeps the exact binary value of
            // that difference.
            BigDecimal actionDistance = new BigDecimal(timedEdge.getTargetNode().getDistanceReachedInMeters()
                    - timedEdge.getSourceNode().getDistanceReachedInMeters());
            // When each edge starts where the previous one ended, these running sums equal the
            // last target's value minus the first source's value.
            legDuration = legDuration.plus(actionDuration);
            legDistance = legDistance.add(actionDistance);
            IndividualAtomicTravelAction atomicTravelAction
                    = new IndividualAtomicTravelAction(
                            new JourneyProperties(
                                    toMapNode(timedEdge.getSourceNode().getId()),
                                    toMapNode(timedEdge.getTargetNode().getId()),
                                    new ExactTime(timedEdge.getSourceNode().getArrivalTime()),
                                    new ExactTime(timedEdge.getTargetNode().getArrivalTime())
                            ),
                            new Criteria(
                                    new DistanceCriterion(actionDistance),
                                    new DurationCriterion(actionDuration),
                                    null,
                                    null,
                                    null,
                                    null
                            ),
                            null
                    );
            atomicTravelActions.add(atomicTravelAction);
        }
        // The path must hold at least one edge, otherwise get(0) throws; the leg endpoints and
        // times come from the outer nodes only.
        MapNode legOrigin = toMapNode(path.get(0).getSourceNode().getId());
        ExactTime legDeparture = new ExactTime(path.get(0).getSourceNode().getArrivalTime());
        MapNode legDestination = toMapNode(path.get(path.size() - 1).getTargetNode().getId());
        ExactTime legArrival = new ExactTime(path.get(path.size() - 1).getTargetNode().getArrivalTime());

        JourneyProperties<MapNode> legProperties = new JourneyProperties<>(
                legOrigin,
                legDestination,
                legDeparture,
                legArrival
        );
        // The cast requires an IndividualModeOfTransport and throws ClassCastException for any
        // other mode passed in.
        return new IndividualJourneyLeg(
                legProperties, 
                atomicTravelActions, 
                new Criteria(
                        new DistanceCriterion(legDistance), 
                        new DurationCriterion(legDuration), 
                        null, 
                        null, 
                        null, 
                        null
                ), 
                (IndividualModeOfTransport) modeOfTransport, 
                null, 
                ResourceStatus.UNKNOWN, 
                null
        );
    }

    /**
     * Looks the id up in the shared graph and copies the node's GPS location, description and id
     * into a MapNode.
     */
    private MapNode toMapNode(long nodeId) {
        Node node = timeDependentGraph.getNodeByNodeId(nodeId);
        return new MapNode(
                node.getGpsLocation(),
                node.getDescription(),
                node.getId()
        );

    }

}
