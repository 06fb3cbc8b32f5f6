/*
 * Models a shared-bike leg in the virtual graph, joining two nodes through a copied list of
 * underlying graph edges and timing it by length and the caller's cruising speed. The feasibility
 * checks accept only the walk-and-bike-share template, or mode sets that contain the shared bike.
 * The single-mode check delegates to the set check, and each check rejects null with an
 * IllegalArgumentException.
 */
package eu.weltedex.wp5.planner.planningstructure.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.VirtualGraphEdge;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

public final class VirtualGraphBikeSharingEdge extends TimeDependentEdge implements VirtualGraphEdge {

    private static final long serialVersionUID = -6852737594096663282L;

    private final ImmutableList<Edge> path;

    public VirtualGraphBikeSharingEdge(long fromNodeId, long toNodeId, List<Edge> path, double lengthInMetres) {
        super(fromNodeId, toNodeId, lengthInMetres);
        // copyOf takes a snapshot, so later changes to the caller's list do not reach this edge.
        this.path = ImmutableList.copyOf(path);
    }

    @Override
    public final List<Edge> getPath() {
        return path;
    }

    @Override
    public final ReadableInstant findNearestArrivalTimeAtTerminalNode(ReadableInstant timeAtInitialNode,
                                                                      double cruisingSpeedInKmph) {
        final DateTime dateTime = new DateTime(timeAtInitialNode);
        // Kilometres per hour divided by 3600 is metres per millisecond, so 1500 m at 15 km/h
        // takes 360000 ms, or six minutes.
        final double speedInMpMs = cruisingSpeedInKmph / 3600d;
        final double durationInMsD = getLengthInMetres() / speedInMpMs;
        final long durationInMsL = Math.round(durationInMsD);
        return dateTime.plus(durationInMsL);
    }

    @Override
    public final ReadableDuration computeAverageTravelTime(double cruisingSpeedInKmph) {
        // Departing now and measuring to the computed arrival yields just the length-over-speed
        // duration.
        final ReadableInstant departureTime = new DateTime();
        final ReadableInstant arrivalTime = findNearestArrivalTimeAtTerminalNode(departureTime,
                                                                                 cruisingSpeedInKmph);
        return new Duration(departureTime, arrivalTime);
    }

    @Override
    public final boolean checkFeasibility(ModeOfTransport currentModeOfTransport) {
        if (currentModeOfTransport == null) {
            // Checked here because ImmutableSet.of rejects null elements with a
            // NullPointerException, which would otherwise escape instead of this exception.
            throw new IllegalArgumentException("bad mode: null");
        }
        return checkFeasibility(ImmutableSet.of(currentModeOfTransport));
    }

    @Override
    public final boolean checkFeasibility(JourneyPlanTemplate journeyPlanTemplate) {
        if (journeyPlanTemplate == null) {
            throw new IllegalArgumentException("bad template: null");
        }
        return journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_BIKE_SHARE);
    }

    @Override
    public boolean checkFeasibility(Set<ModeOfTransport> allowedModesOfTransport) {
        if (allowedModesOfTransport == null) {
            throw new IllegalArgumentException("bad set of modes: null");
        }
        // A set that lists other modes alongside the shared bike is still feasible, because only
        // membership of the shared bike matters.
        return allowedModesOfTransport.contains(IndividualModeOfTransport.SHARED_BIKE);
    }

}
