/*
 * Turns a planner path of timed edges on one public transport route into a PTJourneyLeg. Each edge
 * becomes one PTAtomicTravelAction. Its stops come from the graph, its times are the arrival times
 * at its two ends, and its distance and duration are the differences between those ends. The leg
 * totals are the running sums of these values. The first edge supplies the leg origin, departure
 * and service ID, and the last edge supplies the destination and arrival. Every node looked up
 * must be a GraphStopNode, or the casts throw ClassCastException.
 */
package eu.weltedex.wp5.planner.journeyplanbuilder;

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
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public class PTJourneyLegFactory extends JourneyLegFactory {

    private static final Logger log = Logger.getLogger(PTJourneyLegFactory.class
            .getName());

    public PTJourneyLegFactory(Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph) {
        super(timeDependentGraph);
    }

    @Override
    public JourneyLeg<?, ?> buildJourneyLeg(List<TimedEdge> path, ModeOfTransport modeOfTransport) {
        List<PTAtomicTravelAction> atomicTravelActions = new ArrayList<>();
        BigDecimal legDistance = new BigDecimal(0);
        Duration legDuration = new Duration(0);
        // The route of the leg is read from the source node of the first edge only; an empty path
        // makes get(0) throw IndexOutOfBoundsException before anything is built.
        String routeID = ((GraphStopNode) timeDependentGraph.getNodeByNodeId(path.get(0).getSourceNode().getId())).getRouteID();

        for (TimedEdge timedEdge : path) {
            Duration actionDuration = new Duration(timedEdge.getSourceNode().getArrivalTime(),
                    timedEdge.getTargetNode().getArrivalTime());
            // Distance reached is cumulative along the path, so the edge length is target minus
            // source; for example 1750 m at the target and 1200 m at the source gives 550 m.
            BigDecimal actionDistance = new BigDecimal(timedEdge.getTargetNode()
                    .getDistanceReachedInMeters()
                    - timedEdge.getSourceNode().getDistanceReachedInMeters());

            legDuration = legDuration.plus(actionDuration);
            legDistance = legDistance.add(actionDistance);

            PTAtomicTravelAction atomicTravelAction = new PTAtomicTravelAction(new JourneyProperties<>(
                    toStopNode(timedEdge.getSourceNode().getId()),
                    toStopNode(timedEdge.getTargetNode().getId()),
                    new ExactTime(timedEdge.getSourceNode().getArrivalTime()),
                    new ExactTime(timedEdge.getTargetNode().getArrivalTime())),
                    new Criteria(new DistanceCriterion(actionDistance), new DurationCriterion(actionDuration),
                            null, null, null, null),
                    null);

            atomicTravelActions.add(atomicTravelAction);
        }

        StopNode legOrigin = toStopNode(path.get(0).getSourceNode().getId());
        // The departure of the leg is the arrival time recorded at its first stop, matching how
        // each action uses its source node's arrival time as its start.
        ExactTime legDeparture = new ExactTime(path.get(0).getSourceNode().getArrivalTime());
        StopNode legDestination = toStopNode(path.get(path.size() - 1).getTargetNode().getId());
        ExactTime legArrival = new ExactTime(path.get(path.size() - 1).getTargetNode().getArrivalTime());

        JourneyProperties<StopNode> legProperties = new JourneyProperties<>(legOrigin, legDestination,
                legDeparture, legArrival);

        // The leg criteria carry only the summed distance and duration, and the resource status is
        // left UNKNOWN. The caller must pass a PTModeOfTransport or the cast fails.
        return new PTJourneyLeg(
                legProperties,
                atomicTravelActions,
                new Criteria(
                        new DistanceCriterion(legDistance),
                        new DurationCriterion(legDuration),
                        null, null, null, null),
                (PTModeOfTransport) modeOfTransport,
                new ServiceID(routeID),
                ResourceStatus.UNKNOWN
        );
    }

    /**
     * Resolves a graph node ID to a StopNode carrying its GPS location, stop ID, zone ID and the
     * same node ID.
     */
    private StopNode toStopNode(long nodeId) {
        GraphStopNode node = (GraphStopNode) timeDependentGraph.getNodeByNodeId(nodeId);
        return new StopNode(node.getGpsLocation(), node.getStopID(), node.getZoneID(), node.getId());
    }
}
