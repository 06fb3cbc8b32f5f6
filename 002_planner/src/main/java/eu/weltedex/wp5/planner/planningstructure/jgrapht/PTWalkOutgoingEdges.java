/*
 * Decides whether one time-dependent edge leaving a timed node may be taken in a
 * walk-plus-public-transport search and, if so, builds the timed edge and the state at its far
 * end. The state carried in each TimedNode is arrival time, arrival mode, total distance, walking
 * distance since the last boarding and the number of public transport legs. Walking onto a route
 * edge opens a new leg and resets the walking distance. Limits on interchanges, allowed modes and
 * walking distance reject an edge by returning null. Only the fields set at construction are kept,
 * so one instance can serve many calls.
 */
package eu.weltedex.wp5.planner.planningstructure.jgrapht;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.PermittedMode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopInnerEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;

import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

public class PTWalkOutgoingEdges {

    private static final Logger log = Logger.getLogger(PTWalkOutgoingEdges.class.getName());

    private final double cruisingSpeedInKmph;
    private final double cruisingSpeedInKmphOutsidePavement;
    private final double maximumWalkingDistanceInM;
    private final Set<ModeOfTransport> allowedPTModes;
    /**
     * The number of interchanges is legs minus one, so a limit of 1 allows at most two legs.
     */
    private final int maxNumberOfInterchanges;
    private final long destinationNodeId;

    public PTWalkOutgoingEdges(double cruisingSpeedInKmph, double cruisingSpeedInKmphOutsidePavement, double maximumWalkingDistanceInM,
            Set<ModeOfTransport> allowedPTModes, int maxNumberOfInterchanges, long destinationNodeId) {
        this.cruisingSpeedInKmph = cruisingSpeedInKmph;
        this.cruisingSpeedInKmphOutsidePavement = cruisingSpeedInKmphOutsidePavement;
        this.maximumWalkingDistanceInM = maximumWalkingDistanceInM;
        this.allowedPTModes = allowedPTModes;
        this.maxNumberOfInterchanges = maxNumberOfInterchanges;
        this.destinationNodeId = destinationNodeId;
    }

    /**
     * Returns null whenever the edge is rejected, so callers must skip null results.
     */
    public TimedEdge getOutgoingEdge(TimedNode vertex, TimeDependentEdge timeDependentEdge, Node edgeToNode) {

        // filter edges on the basis of the feasibility of the individual transport mode
        if (timeDependentEdge.checkFeasibility(JourneyPlanTemplate.WALK_PT)) {
            
            int numberOfPtLegs = vertex.getNumberOfPtLegs();
            double walkingDistanceReachedInMeters = vertex.getWalkingDistanceReachedInMeters();
            // Only route edges replace this default, so stop inner edges and street edges record
            // walking as the arrival mode.
            ModeOfTransport mode = WalkModeOfTransport.WALK;

            // check number of interchanges among legs
            if (timeDependentEdge instanceof GraphStopRouteEdge) {
                mode = ((GraphStopRouteEdge) timeDependentEdge).getModeOfTransport();

                // A new leg starts only when the node was reached on foot; riding on from one
                // route edge to the next keeps the count. With a limit of 1 and two legs already
                // taken, a third boarding gives 3 - 1 = 2 > 1 and is rejected.
                if (vertex.getArrivalMode().equals(WalkModeOfTransport.WALK)) {
                    numberOfPtLegs += 1;
                    // The reset makes the walking limit apply to each stretch of walking after a
                    // boarding rather than to the whole journey.
                    walkingDistanceReachedInMeters = 0.0;
                    if ((numberOfPtLegs - 1) > maxNumberOfInterchanges) {
                        return null;
                    }
                }

                // Allowed modes are checked on every route edge, not only at boarding.
                if (!timeDependentEdge.checkFeasibility(allowedPTModes)) {
                    return null;
                }
            }

            // Edges that are not GraphEdge instances always use the pavement speed.
            double speed = cruisingSpeedInKmph;
            // check if edges' path is on pedestrian streets or not
            if (timeDependentEdge instanceof GraphEdge) {
                if (!((GraphEdge) timeDependentEdge).getPermittedModes().contains(PermittedMode.PEDESTRIAN)) {
                    speed = cruisingSpeedInKmphOutsidePavement;
                }
            }
            
            ReadableInstant arrivalTimeInTargetNode = timeDependentEdge.findNearestArrivalTimeAtTerminalNode(vertex.getArrivalTime(), speed);

            long duration = arrivalTimeInTargetNode.getMillis() - vertex.getArrivalTime().getMillis();

            // before the first public transport leg, stop inner edges take no time
            if (timeDependentEdge.getClass().equals(GraphStopInnerEdge.class) && numberOfPtLegs == 0) {
                arrivalTimeInTargetNode = vertex.getArrivalTime();
                duration = 0;
            }

            // A negative result is flipped so that arrival times never go backwards: an arrival
            // 30,000 ms before departure becomes a duration of 30,000 ms and an arrival 30 s after
            // departure.
            if (duration < 0) {
                duration *= -1;
                arrivalTimeInTargetNode = new DateTime(vertex.getArrivalTime()).plus(duration);
                log.warn("Negative edge cost between " + timeDependentEdge.getFromNodeId() + " and " + timeDependentEdge.getToNodeId() + ": departure time: " + vertex.getArrivalTime());
            }

            // The total distance counts every edge, rides included.
            double distanceReached = vertex.getDistanceReachedInMeters() + timeDependentEdge.getLengthInMetres();

            // Ride lengths are excluded, while every other edge, stop inner edges included, adds
            // its length to the walking distance.
            double distanceReachedByWalkAtNeighbour = walkingDistanceReachedInMeters
                    + (timeDependentEdge instanceof GraphStopRouteEdge ? 0 : timeDependentEdge.getLengthInMetres());

            // The limit is inclusive: with 1000 m allowed, 950 m reached plus a 60 m edge gives
            // 1010 m and is rejected.
            if (distanceReachedByWalkAtNeighbour <= maximumWalkingDistanceInM) {
                TimedNode targetNode = new TimedNode(edgeToNode, arrivalTimeInTargetNode, mode, distanceReached, distanceReachedByWalkAtNeighbour, numberOfPtLegs);
                return new TimedEdge(vertex, targetNode, duration);
            }
        }
        return null;
    }
}
