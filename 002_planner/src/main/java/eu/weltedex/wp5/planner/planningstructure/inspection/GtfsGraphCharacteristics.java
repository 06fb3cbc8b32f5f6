/*
 * Holds a snapshot of statistics about a stop-and-route graph: counts of stops, edges and routes,
 * and for routes per stop, departures per route edge, travel speed, average waiting time and
 * timetable validity a max, min, average and standard deviation, together with the stops or edges
 * that reach the extremes. GraphInspectorGtfsImpl gets one from
 * GraphIdentifierGtfsImpl.identifyGtfs and hands it to each GTFS constraint, which reads the
 * public fields directly, for example modeRouteCount or negativeRouteTravelTimes. The constructor
 * stores values and computes nothing; it checks nothing beyond what the Guava copies enforce.
 * toString prints the numbers and reports most element collections only by their size.
 */
package eu.weltedex.wp5.planner.planningstructure.inspection;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import eu.weltedex.wp5.graphcommon.graph.inspection.GraphCharacteristics;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.support.Departure;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Final, with all-final public fields, so no field can be reassigned after construction; most
 * collection fields also hold immutable Guava copies.
 */
public final class GtfsGraphCharacteristics {
    /**
     * Generic graph statistics; the inspector runs the base-class constraints against this part
     * and the GTFS constraints against the whole object.
     */
    public final GraphCharacteristics<GraphStopNode, GraphStopEdge> graphCharacteristics;
    public final int stopCount;
    public final int routeEdgeCount;
    public final int virtualEdgeCount;
    public final int routeCount;
    public final int oneWayCount;
    /**
     * Extremes and spread of the number of routes per stop; maxRoutesPerStops and
     * minRoutesPerStops hold the stops at the max and min, so their sizes, which toString prints,
     * tell how many stops tie at each extreme.
     */
    public final int routesPerStopMax;
    public final int routesPerStopMin;
    public final double routesPerStopAverage;
    public final double routesPerStopStandardDeviation;
    public final Collection<GraphStopNode> maxRoutesPerStops;
    public final Collection<GraphStopNode> minRoutesPerStops;
    /**
     * Route count per mode of transport, for any ModeOfTransport; GraphConstraintPtModesImpl keeps
     * only the PTModeOfTransport keys with a positive count.
     */
    public final Map<ModeOfTransport, Integer> modeRouteCount;
    /**
     * Departure counts per route edge, with the edges at either extreme in maxRouteStopDepartures
     * and minRouteStopDepartures.
     */
    public final int routeStopDeparturesMax;
    public final int routeStopDeparturesMin;
    public final double routeStopDeparturesAverage;
    public final double routeStopDeparturesStandardDeviation;
    public final Collection<GraphStopRouteEdge> maxRouteStopDepartures;
    public final Collection<GraphStopRouteEdge> minRouteStopDepartures;
    /**
     * Departures with a negative travel time, grouped by edge, so one edge can carry several;
     * GraphConstraintTravelTimeImpl is satisfied only when this is empty.
     */
    public final Multimap<GraphStopRouteEdge,Departure> negativeRouteTravelTimes;
    /**
     * Speeds in kilometres per hour; the max and min multimaps pair each extreme edge with the
     * departures that reach it, and toString prints their size, which counts edge-departure pairs
     * rather than distinct edges.
     */
    public final double routeTravelSpeedMaxInKMPH;
    public final double routeTravelSpeedMinInKMPH;
    public final double routeTravelSpeedAverageInKMPH;
    public final double routeTravelSpeedStandardDeviationInKMPH;
    public final Multimap<GraphStopRouteEdge,Departure> maxRouteTravelSpeeds;
    public final Multimap<GraphStopRouteEdge,Departure> minRouteTravelSpeeds;
    /**
     * InM means minutes, as the toString labels state.
     */
    public final double routeStopAverageWaitingMaxInM;
    public final double routeStopAverageWaitingMinInM;
    public final double routeStopAverageWaitingAverageInM;
    public final double routeStopAverageWaitingStandardDeviationInM;
    public final Collection<GraphStopRouteEdge> maxRouteStopAverageWaitings;
    public final Collection<GraphStopRouteEdge> minRouteStopAverageWaitings;
    /**
     * Timetable validity per edge in days, kept as a double so fractions of a day are not lost.
     */
    public final double routeStopValidityMaxInDays;
    public final double routeStopValidityMinInDays;
    public final double routeStopValidityAverageInDays;
    public final double routeStopValidityStandardDeviationInDays;
    public final Collection<GraphStopRouteEdge> maxRouteStopValidities;
    public final Collection<GraphStopRouteEdge> minRouteStopValidities;

    public GtfsGraphCharacteristics(final GraphCharacteristics<GraphStopNode, GraphStopEdge> graphCharacteristics, final int stopCount,
            final int routeEdgeCount, final int virtualEdgeCount, final int routeCount, final int oneWayCount, final int routesPerStopMax,
            final int routesPerStopMin, final double routesPerStopAverage, final double routesPerStopStandardDeviation,
            final Collection<GraphStopNode> maxRoutesPerStops, final Collection<GraphStopNode> minRoutesPerStops,
            final Map<ModeOfTransport,Integer> modeRouteCount, final int routeStopDeparturesMax, final int routeStopDeparturesMin,
            final double routeStopDeparturesAverage, final double routeStopDeparturesStandardDeviation,
            final Collection<GraphStopRouteEdge> maxRouteStopDepartures, final Collection<GraphStopRouteEdge> minRouteStopDepartures,
            final Multimap<GraphStopRouteEdge,Departure> negativeRouteTravelTimes, final double routeTravelSpeedMaxInKMPH, final double routeTravelSpeedMinInKMPH,
            final double routeTravelSpeedAverageInKMPH, final double routeTravelSpeedStandardDeviationInKMPH,
            final Multimap<GraphStopRouteEdge,Departure> maxRouteTravelSpeeds, final Multimap<GraphStopRouteEdge,Departure> minRouteTravelSpeeds,
            final double routeStopAverageWaitingMaxInM, final double routeStopAverageWaitingMinInM,
            final double routeStopAverageWaitingAverageInM, final double routeStopAverageWaitingStandardDeviationInM,
            final Collection<GraphStopRouteEdge> maxRouteStopAverageWaitings, final Collection<GraphStopRouteEdge> minRouteStopAverageWaitings,
            final double routeStopValidityMaxInDays, final double routeStopValidityMinInDays, final double routeStopValidityAverageInDays,
            final double routeStopValidityStandardDeviationInDays, final Collection<GraphStopRouteEdge> maxRouteStopValidities,
            final Collection<GraphStopRouteEdge> minRouteStopValidities) {
        this.graphCharacteristics = graphCharacteristics;
        this.stopCount = stopCount;
        this.routeEdgeCount = routeEdgeCount;
        this.virtualEdgeCount = virtualEdgeCount;
        this.routeCount = routeCount;
        this.oneWayCount = oneWayCount;
        this.routesPerStopMax = routesPerStopMax;
        this.routesPerStopMin = routesPerStopMin;
        this.routesPerStopAverage = routesPerStopAverage;
        this.routesPerStopStandardDeviation = routesPerStopStandardDeviation;
        // ImmutableList.copyOf takes a snapshot, so later changes to the caller's collection do
        // not show here, and it throws NullPointerException on a null collection or a null
        // element.
        this.maxRoutesPerStops = ImmutableList.copyOf(maxRoutesPerStops);
        this.minRoutesPerStops = ImmutableList.copyOf(minRoutesPerStops);
        // ImmutableMap.copyOf likewise rejects a null map, key or value, and keeps the source
        // map's iteration order.
        this.modeRouteCount = ImmutableMap.copyOf(modeRouteCount);
        this.routeStopDeparturesMax = routeStopDeparturesMax;
        this.routeStopDeparturesMin = routeStopDeparturesMin;
        this.routeStopDeparturesAverage = routeStopDeparturesAverage;
        this.routeStopDeparturesStandardDeviation = routeStopDeparturesStandardDeviation;
        this.maxRouteStopDepartures = ImmutableList.copyOf(maxRouteStopDepartures);
        this.minRouteStopDepartures = ImmutableList.copyOf(minRouteStopDepartures);
        // ImmutableMultimap.copyOf also rejects null keys and values.
        this.negativeRouteTravelTimes = ImmutableMultimap.copyOf(negativeRouteTravelTimes);
        this.routeTravelSpeedMaxInKMPH = routeTravelSpeedMaxInKMPH;
        this.routeTravelSpeedMinInKMPH = routeTravelSpeedMinInKMPH;
        this.routeTravelSpeedAverageInKMPH = routeTravelSpeedAverageInKMPH;
        this.routeTravelSpeedStandardDeviationInKMPH = routeTravelSpeedStandardDeviationInKMPH;
        this.maxRouteTravelSpeeds = maxRouteTravelSpeeds;
        this.minRouteTravelSpeeds = minRouteTravelSpeeds;
        this.routeStopAverageWaitingMaxInM = routeStopAverageWaitingMaxInM;
        this.routeStopAverageWaitingMinInM = routeStopAverageWaitingMinInM;
        this.routeStopAverageWaitingAverageInM = routeStopAverageWaitingAverageInM;
        this.routeStopAverageWaitingStandardDeviationInM = routeStopAverageWaitingStandardDeviationInM;
        this.maxRouteStopAverageWaitings = ImmutableList.copyOf(maxRouteStopAverageWaitings);
        this.minRouteStopAverageWaitings = ImmutableList.copyOf(minRouteStopAverageWaitings);
        this.routeStopValidityMaxInDays = routeStopValidityMaxInDays;
        this.routeStopValidityMinInDays = routeStopValidityMinInDays;
        this.routeStopValidityAverageInDays = routeStopValidityAverageInDays;
        this.routeStopValidityStandardDeviationInDays = routeStopValidityStandardDeviationInDays;
        this.maxRouteStopValidities = ImmutableList.copyOf(maxRouteStopValidities);
        this.minRouteStopValidities = ImmutableList.copyOf(minRouteStopValidities);
    }

    /**
     * appendSuper adds Object's identity string first, and graphCharacteristics is appended
     * without a field name, so its own toString text appears inline.
     */
    @Override
    public String toString() {
        // Element collections are shown only as sizes, but modeRouteCount is printed whole, so
        // each mode and its route count appear in the output.
        return new ToStringBuilder(this)
                .appendSuper(super.toString())
                .append(graphCharacteristics)
                .append("count of stops", stopCount)
                .append("count of route edges", routeEdgeCount)
                .append("count of virtual edges", virtualEdgeCount)
                .append("count of routes", routeCount)
                .append("count of one-way stops", oneWayCount)
                .append("routes per stop max", routesPerStopMax)
                .append("routes per stop min", routesPerStopMin)
                .append("routes per stop average", routesPerStopAverage)
                .append("routes per stop std. deviation", routesPerStopStandardDeviation)
                .append("count of stops with max routes", maxRoutesPerStops.size())
                .append("count of stops with min routes", minRoutesPerStops.size())
                .append("count of routes per mode", modeRouteCount)
                .append("departures count max", routeStopDeparturesMax)
                .append("departures count min", routeStopDeparturesMin)
                .append("departures count average", routeStopDeparturesAverage)
                .append("departures count std. deviation", routeStopDeparturesStandardDeviation)
                .append("count of routes with max departures count", maxRouteStopDepartures.size())
                .append("count of routes with min departures count", minRouteStopDepartures.size())
                .append("count of departures with negative travel times", negativeRouteTravelTimes.size())
                .append("travel speed max (kilometers per hour)", routeTravelSpeedMaxInKMPH)
                .append("travel speed min (kilometers per hour)", routeTravelSpeedMinInKMPH)
                .append("travel speed average (kilometers per hour)", routeTravelSpeedAverageInKMPH)
                .append("travel speed std. deviation (kilometers per hour)", routeTravelSpeedStandardDeviationInKMPH)
                .append("count of routes with max travel speed", maxRouteTravelSpeeds.size())
                .append("count of routes with min travel speed", minRouteTravelSpeeds.size())
                .append("average waiting time max (minutes)", routeStopAverageWaitingMaxInM)
                .append("average waiting time min (minutes)", routeStopAverageWaitingMinInM)
                .append("average waiting time average (minutes)", routeStopAverageWaitingAverageInM)
                .append("average waiting time std. deviation (minutes)", routeStopAverageWaitingStandardDeviationInM)
                .append("count of routes with max average waiting time", maxRouteStopAverageWaitings.size())
                .append("count of routes with min average waiting time", minRouteStopAverageWaitings.size())
                .append("timetable validity max (days)", routeStopValidityMaxInDays)
                .append("timetable validity min (days)", routeStopValidityMinInDays)
                .append("timetable validity average (days)", routeStopValidityAverageInDays)
                .append("timetable validity std. deviation (days)", routeStopValidityStandardDeviationInDays)
                .append("count of routes with max timetable validity", maxRouteStopValidities.size())
                .append("count of routes with min timetable validity", minRouteStopValidities.size())
                .toString();
    }
}
