/*
 * Computes walking times on an edge from its length and a speed fixed at construction, and accepts
 * only walk-based journey templates. Any cruising speed passed in is ignored, so the average
 * travel time is simply the fixed-speed walking time.
 */
package eu.weltedex.wp5.planner.planningstructure.impl;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

public class GraphWalkingEdge extends GraphStopEdge {

    private static final long serialVersionUID = 4507398697179495157L;
    
    private final double defaultSpeedInKmPH;

    public GraphWalkingEdge(long fromNodeId, long toNodeId, double lengthInMetres, double defaultSpeedInKmPH) {
        super(fromNodeId, toNodeId, lengthInMetres, WalkModeOfTransport.WALK);
        this.defaultSpeedInKmPH = defaultSpeedInKmPH;
    }

    @Override
    public ReadableInstant findNearestArrivalTimeAtTerminalNode(ReadableInstant timeAtInitialNode) {
        final DateTime dateTime = new DateTime(timeAtInitialNode);
        // Kilometres per hour divided by 3600 gives metres per millisecond. For example, 100 m at
        // 5 km/h takes 100 / (5/3600) = 72000 ms, or 72 s.
        final double speedInMpMs = defaultSpeedInKmPH / 3600d;
        final double durationInMsD = getLengthInMetres() / speedInMpMs;
        final long durationInMsL = Math.round(durationInMsD);
        return dateTime.plus(durationInMsL);
    }

    @Override
    public ReadableInstant findNearestArrivalTimeAtTerminalNode(ReadableInstant timeAtInitialNode, double cruisingSpeedInKmph) {
        return findNearestArrivalTimeAtTerminalNode(timeAtInitialNode);
    }

    @Override
    public boolean checkFeasibility(JourneyPlanTemplate journeyPlanTemplate) {
        // The template must not be null, because equals is called on it. Only WALK_PT and
        // WALK_ONLY are feasible.
        return journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_PT) || journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_ONLY);
    }

    @Override
    public ReadableDuration computeAverageTravelTime(double cruisingSpeedInKmph) {
        // The current time only anchors the interval; the duration depends on the length and the
        // default speed alone.
        final ReadableInstant departureTime = new DateTime();
        final ReadableInstant arrivalTime = findNearestArrivalTimeAtTerminalNode(departureTime, cruisingSpeedInKmph);
        return new Duration(departureTime, arrivalTime);
    }
    
    public double getDefaultSpeedInKmPH() {
        return defaultSpeedInKmPH;
    }

}
