package eu.weltedex.wp5.planner.planningstructure;

import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.GraphBuilder;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopInnerEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphWalkingEdge;
import eu.weltedex.wp5.planner.planningstructure.support.Departure;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A small planning graph for the tests. Projected coordinates are metres east (longitude) and
 * north (latitude) of road node 1.
 *
 * Road: 1 <-> 2 (car, bike, walk, 100 m), 2 <-> 3 (walk only, 100 m), 3 -> 4 (walk only, one way,
 * 100 m). Stops: A (10, route-independent) and A on route R (11), B (20) and B on route R (21),
 * joined by inner edges both ways; bus route edge 11 -> 21 (1000 m) with departures on DAY at
 * 08:00-08:05 and 08:30-08:37 and on the next day at 08:00-08:05; walking edges 1 <-> 10.
 */
public final class SmallPtGraph {

	public static final DateTimeZone ZONE = DateTimeZone.forID("Europe/Helsinki");

	public static final DateTime DAY = new DateTime(2013, 2, 21, 0, 0, ZONE);

	private static final Set<PermittedMode> ROAD = ImmutableSet.of(PermittedMode.CAR, PermittedMode.BIKE, PermittedMode.PEDESTRIAN);

	private static final Set<PermittedMode> FOOTWAY = ImmutableSet.of(PermittedMode.PEDESTRIAN);

	private SmallPtGraph() {
	}

	/**
	 * The location the given metres east and north of road node 1, in degrees and projected.
	 */
	public static GPSLocation location(final double eastInM, final double northInM) {
		return new GPSLocation(60.17 + northInM / 111200.0, 24.94 + eastInM / 55800.0, northInM, eastInM);
	}

	public static GraphNode roadNode(final long id, final double eastInM, final double northInM) {
		return new GraphNode(id, location(eastInM, northInM), "road " + id, Collections.<String> emptySet());
	}

	public static GraphStopNode stop(final long id, final String stopId, final String routeId, final double eastInM, final double northInM) {
		return new GraphStopNode(id, location(eastInM, northInM), "stop " + stopId, stopId, null, null, "Stop " + stopId,
				WheelchairBoarding.NO_ACCESSIBILITY_INFORMATION, routeId);
	}

	public static Departure departure(final int dayOffset, final int hour, final int minute, final int arrivalHour, final int arrivalMinute) {
		return new Departure(DAY.plusDays(dayOffset).withTime(hour, minute, 0, 0), DAY.plusDays(dayOffset).withTime(arrivalHour, arrivalMinute, 0, 0));
	}

	public static GraphStopRouteEdge busEdge() {
		final GraphStopRouteEdge bus = new GraphStopRouteEdge(11, 21, 1000, PTModeOfTransport.BUS);
		bus.getTimetable().add(departure(0, 8, 0, 8, 5));
		bus.getTimetable().add(departure(0, 8, 30, 8, 37));
		bus.getTimetable().add(departure(1, 8, 0, 8, 5));
		return bus;
	}

	/**
	 * The road part alone.
	 */
	public static Graph<GraphNode, GraphEdge> roadGraph() {
		final GraphBuilder<GraphNode, GraphEdge> builder = new GraphBuilder<>();
		addRoad(builder);
		return builder.createGraph();
	}

	/**
	 * Road and stops together.
	 */
	public static Graph<Node, TimeDependentEdge> graph() {
		final GraphBuilder<Node, TimeDependentEdge> builder = new GraphBuilder<>();
		addRoad(builder);
		builder.addNode(stop(10, "A", null, 0, 10));
		builder.addNode(stop(11, "A", "R", 0, 10));
		builder.addNode(stop(20, "B", null, 1000, 10));
		builder.addNode(stop(21, "B", "R", 1000, 10));
		builder.addEdge(new GraphStopInnerEdge(10, 11, PTModeOfTransport.BUS, 60));
		builder.addEdge(new GraphStopInnerEdge(11, 10, PTModeOfTransport.BUS, 0));
		builder.addEdge(new GraphStopInnerEdge(20, 21, PTModeOfTransport.BUS, 60));
		builder.addEdge(new GraphStopInnerEdge(21, 20, PTModeOfTransport.BUS, 0));
		builder.addEdge(busEdge());
		builder.addEdge(new GraphWalkingEdge(1, 10, 10, 5));
		builder.addEdge(new GraphWalkingEdge(10, 1, 10, 5));
		return builder.createGraph();
	}

	private static void addRoad(final GraphBuilder<? super GraphNode, ? super GraphEdge> builder) {
		builder.addNode(roadNode(1, 0, 0));
		builder.addNode(roadNode(2, 100, 0));
		builder.addNode(roadNode(3, 100, 100));
		builder.addNode(roadNode(4, 100, 200));
		builder.addEdge(new GraphEdge(1, 2, 100, 50, ROAD));
		builder.addEdge(new GraphEdge(2, 1, 100, 50, ROAD));
		builder.addEdge(new GraphEdge(2, 3, 100, 30, FOOTWAY));
		builder.addEdge(new GraphEdge(3, 2, 100, 30, FOOTWAY));
		builder.addEdge(new GraphEdge(3, 4, 100, 30, FOOTWAY));
	}
}
