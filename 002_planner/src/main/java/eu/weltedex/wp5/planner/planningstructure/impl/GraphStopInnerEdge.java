/*
 * Models a transfer inside a stop as an edge with a fixed 5 m length whose traversal time is a
 * stored number of seconds, independent of clock time or speed. Both arrival-time methods and the
 * average travel time read only that stored value, and equality and hashing extend the parent's
 * with it.
 */
package eu.weltedex.wp5.planner.planningstructure.impl;

import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

public final class GraphStopInnerEdge extends GraphStopEdge {

    private static final long serialVersionUID = -3315178471913425211L;

    /**
     * Every inner edge gets this same length, so the stored seconds, not the length, decide its
     * cost.
     */
    private static final double LENGTH_OF_INNER_EDGE_IN_M = 5d;

    public final int routeTravelTimeInS;

    public GraphStopInnerEdge(long fromNodeId, long toNodeId, ModeOfTransport modeOfTransport, int routeTravelTimeInS) {
        super(fromNodeId, toNodeId, LENGTH_OF_INNER_EDGE_IN_M, modeOfTransport);
        this.routeTravelTimeInS = routeTravelTimeInS;

    }

    @Override
    public ReadableInstant findNearestArrivalTimeAtTerminalNode(ReadableInstant timeAtInitialNode) {
        // Copies the instant into a DateTime and adds the stored seconds, e.g. 10:00:00 with 30 s
        // gives 10:00:30.
        return new DateTime(timeAtInitialNode).plusSeconds(routeTravelTimeInS);//add inner time at station  
    }

    @Override
    public ReadableInstant findNearestArrivalTimeAtTerminalNode(ReadableInstant timeAtInitialNode, double cruisingSpeedInKmph) {
        // The cruising speed is ignored because the time spent inside the stop is fixed.
        return findNearestArrivalTimeAtTerminalNode(timeAtInitialNode);
    }

    @Override
    public final ReadableDuration computeAverageTravelTime(double cruisingSpeedInKmph) {
        return Duration.standardSeconds(routeTravelTimeInS);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final GraphStopInnerEdge rhs = (GraphStopInnerEdge) obj;
        // Two inner edges are equal only when the parent's fields and the travel seconds both
        // match.
        return super.equals(obj) && Objects.equals(routeTravelTimeInS, rhs.routeTravelTimeInS);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), routeTravelTimeInS);
    }

}
