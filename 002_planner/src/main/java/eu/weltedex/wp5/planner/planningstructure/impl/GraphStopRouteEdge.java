/*
 * Represents a scheduled public-transport edge between two stops whose cost depends on a timetable
 * of departures kept in a sorted set. Callers fill the set through getTimetable. Lookups then find
 * the first departure after a given instant in logarithmic time and return its arrival time, or a
 * time 365 days later when no departure remains. The average travel time is the mean over all
 * timetabled departures, and equality and hashing include the whole timetable.
 */
package eu.weltedex.wp5.planner.planningstructure.impl;

import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.support.Departure;

import java.util.Objects;
import java.util.TreeSet;

import org.apache.commons.math.stat.descriptive.moment.Mean;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

public final class GraphStopRouteEdge extends GraphStopEdge {

    private static final long serialVersionUID = 6787505599539881297L;

    /**
     * How much time have to be added to departure from first node, if
     * searching get "infinity" result.
     */
    public static final int PLUS_DAYS_FOR_INFINITY_DATETIME = 365;

    /**
     * Ordered by Departure's own comparison. The edge exposes this set directly, so changes made
     * through getTimetable also change what equals and hashCode return.
     */
    private final TreeSet<Departure> timetable = new TreeSet<>();

    public GraphStopRouteEdge(long fromNodeId, long toNodeId, double lengthInMetres, ModeOfTransport modeOfTransport) {
        super(fromNodeId, toNodeId, lengthInMetres, modeOfTransport);
    }

    /**
     * Search is based on
     * {@link java.util.NavigableSet#higher(java.lang.Object)}. It will find
     * element greater than given. Operation is performed on
     * {@link #timetable}.<br>
     * This search works in logarithmic time.
     *
     * @param timeAtInitialNode
     * @return nearest {@link Departure} after <code>timeAtInitialNode</code>
     * null result means that service on this edge is stopped for a long time
     */
    public final Departure findNearestDepartureFromInitialNode(ReadableInstant timeAtInitialNode) {
        final Departure dummyDepartureForSearching = getDummyDepartureForSearching(timeAtInitialNode);
        // higher returns only an element strictly after the probe in the set's ordering, so a
        // departure that compares equal to the probe is skipped.
        return timetable.higher(dummyDepartureForSearching);
    }

    @Override
    public final ReadableInstant findNearestArrivalTimeAtTerminalNode(ReadableInstant timeAtInitialNode) {
        final Departure nearestDeparture = findNearestDepartureFromInitialNode(timeAtInitialNode);
        if (nearestDeparture == null) {
            // With no later departure, the result lies 365 days ahead, so callers get a far-off
            // arrival instead of null.
            return new DateTime(timeAtInitialNode).plusDays(PLUS_DAYS_FOR_INFINITY_DATETIME);
        }
        return new DateTime(nearestDeparture.arrivalTime);
    }

    @Override
    public final ReadableDuration computeAverageTravelTime(double cruisingSpeedInKmph) {
        final Mean travelTimeInMillis = new Mean();
        for (Departure departure : getTimetable()) {
            final ReadableDuration duration = new Duration(departure.departureTime, departure.arrivalTime);
            travelTimeInMillis.increment(duration.getMillis());
        }
        // Each departure contributes its arrival minus departure in milliseconds, so trips of 10
        // and 20 minutes average to 15 minutes. With an empty timetable the mean is NaN, which
        // Math.round turns into a zero duration.
        return new Duration(Math.round(travelTimeInMillis.getResult()));
    }

    public TreeSet<Departure> getTimetable() {
        return timetable;
    }

    private static final Departure getDummyDepartureForSearching(ReadableInstant time) {
        // Both times of the probe equal the query instant, which places the probe at that instant
        // in the ordering.
        final DateTime immutableTimeCopy = new DateTime(time);
        return new Departure(immutableTimeCopy, immutableTimeCopy);
    }

    @Override
    public ReadableInstant findNearestArrivalTimeAtTerminalNode(ReadableInstant timeAtInitialNode, double cruisingSpeedInKmph) {
        return findNearestArrivalTimeAtTerminalNode(timeAtInitialNode);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        final GraphStopRouteEdge rhs = (GraphStopRouteEdge) obj;
        return super.equals(obj) && Objects.equals(timetable, rhs.timetable);

    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), timetable);
    }

}
