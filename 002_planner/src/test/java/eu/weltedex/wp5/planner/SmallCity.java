/*
 * Builds a fixed test city for the planner tests. graph() uses a GraphBuilder to add the nodes,
 * the two-way streets, a one-way shared bike edge, the bus stops with their connecting edges and
 * one timetabled bus edge. request() wraps two locations into a JourneyRequest leaving at
 * DEPARTURE. Each call to graph() starts a new GraphBuilder, so every test gets its own graph. The
 * public constants are node ids, and each route-bound stop's id is its stop's id plus 1.
 */
package eu.weltedex.wp5.planner;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.GraphBuilder;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.PermittedMode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.WheelchairBoarding;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopInnerEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphWalkingEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.VirtualGraphBikeSharingEdge;
import eu.weltedex.wp5.planner.planningstructure.support.Departure;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A small city for the planning tests. Projected coordinates are metres east and north of the
 * origin O.
 *
 * Main street O(1) - 2 - 3 - 4 - D(5): 500, 600, 600, 500 m, at most 30 km/h, for walk, bike, car
 * and taxi. Footway 2 - 7 - 4 (500 + 500 m, walk only). Car-only bypass O - 6 - D (1200 + 1200 m,
 * 90 km/h).
 * Node 2 is a park and ride. Nodes 2 and 4 are bike sharing stations with a shared bike edge 2 -> 4
 * along the main street. Bus stops S1 (11, route-independent; 12 on route R1) 20 m north of 2 and
 * S2 (21; 22 on R1) 20 m north of 4, with walking edges to the road and inner edges; the bus runs
 * 12 -> 22 (1000 m) at 08:00-08:04, 08:10-08:14 and 08:20-08:24.
 */
public final class SmallCity {

	/**
	 * S1_R1 is S1 + 1 and S2_R1 is S2 + 1; the inner-edge loop in graph() relies on this to link
	 * each stop with its route-bound twin.
	 */
	public static final long O = 1, D = 5, PARK_AND_RIDE = 2, S1 = 11, S1_R1 = 12, S2 = 21, S2_R1 = 22;

	/**
	 * Fixed in UTC so that the bus timetable and every request start from the same instant.
	 */
	public static final DateTime DEPARTURE = new DateTime(2013, 2, 21, 8, 0, DateTimeZone.UTC);

	private static final Set<PermittedMode> STREET = ImmutableSet.of(PermittedMode.PEDESTRIAN, PermittedMode.BIKE, PermittedMode.CAR, PermittedMode.TAXI);

	private SmallCity() {
	}

	/**
	 * The location the given metres east and north of O, in degrees and projected.
	 */
	public static GPSLocation location(final double eastInM, final double northInM) {
		// The degree values shift from a base of 60.0, 25.0 by the metres divided by fixed
		// factors, and the raw metres are passed north first, then east. For example,
		// location(500, 0) gives latitude 60.0, longitude about 25.00899, and projected values 0
		// and 500.
		return new GPSLocation(60.0 + northInM / 111194.93, 25.0 + eastInM / 55597.46, northInM, eastInM);
	}

	public static Graph<Node, TimeDependentEdge> graph() {
		final GraphBuilder<Node, TimeDependentEdge> builder = new GraphBuilder<>();
		builder.addNode(new GraphNode(O, location(0, 0), "O", Collections.<String> emptySet()));
		builder.addNode(new GraphNode(2, location(500, 0), "2", Collections.<String> emptySet(), true, true));
		// Node 3 lies 300 m north of the line, so the main street O-2-3-4-D measures 2200 m. The
		// footway via node 7, which lies on the line, keeps 2-4 at 1000 m.
		builder.addNode(new GraphNode(3, location(1000, 300), "3", Collections.<String> emptySet()));
		builder.addNode(new GraphNode(4, location(1500, 0), "4", Collections.<String> emptySet(), true, false));
		builder.addNode(new GraphNode(D, location(2000, 0), "D", Collections.<String> emptySet()));
		builder.addNode(new GraphNode(6, location(1000, -600), "6", Collections.<String> emptySet()));
		builder.addNode(new GraphNode(7, location(1000, 0), "7", Collections.<String> emptySet()));
		// Each road call adds both directions with the same length, speed and modes.
		road(builder, O, 2, 500, 30, STREET);
		road(builder, 2, 3, 600, 30, STREET);
		road(builder, 3, 4, 600, 30, STREET);
		road(builder, 4, D, 500, 30, STREET);
		road(builder, 2, 7, 500, 30, ImmutableSet.of(PermittedMode.PEDESTRIAN));
		road(builder, 7, 4, 500, 30, ImmutableSet.of(PermittedMode.PEDESTRIAN));
		road(builder, O, 6, 1200, 90, ImmutableSet.of(PermittedMode.CAR));
		road(builder, 6, D, 1200, 90, ImmutableSet.of(PermittedMode.CAR));
		// One-way virtual edge whose 1200 m equals the two listed street segments 2-3 and 3-4 of
		// 600 m each.
		builder.addEdge(new VirtualGraphBikeSharingEdge(2, 4, ImmutableList.<Edge> of(new Edge(2, 3, 600), new Edge(3, 4, 600)), 1200));

		builder.addNode(stop(S1, "S1", null, 500, 20));
		builder.addNode(stop(S1_R1, "S1", "R1", 500, 20));
		builder.addNode(stop(S2, "S2", null, 1500, 20));
		builder.addNode(stop(S2_R1, "S2", "R1", 1500, 20));
		// Each pair links a route-independent stop to its road node with 20 m walking edges both
		// ways, plus inner edges to and from the route-bound stop at id + 1.
		for (long[] stopAndRoad : new long[][] { { S1, 2 }, { S2, 4 } }) {
			builder.addEdge(new GraphWalkingEdge(stopAndRoad[0], stopAndRoad[1], 20, 4));
			builder.addEdge(new GraphWalkingEdge(stopAndRoad[1], stopAndRoad[0], 20, 4));
			builder.addEdge(new GraphStopInnerEdge(stopAndRoad[0], stopAndRoad[0] + 1, PTModeOfTransport.BUS, 100));
			builder.addEdge(new GraphStopInnerEdge(stopAndRoad[0] + 1, stopAndRoad[0], PTModeOfTransport.BUS, 20));
		}
		final GraphStopRouteEdge bus = new GraphStopRouteEdge(S1_R1, S2_R1, 1000, PTModeOfTransport.BUS);
		// Minutes 0, 10 and 20 give departures at 08:00, 08:10 and 08:20, each arriving 4 minutes
		// later.
		for (int minute = 0; minute <= 20; minute += 10) {
			bus.getTimetable().add(new Departure(DEPARTURE.plusMinutes(minute), DEPARTURE.plusMinutes(minute + 4)));
		}
		builder.addEdge(bus);
		return builder.createGraph();
	}

	/**
	 * A request leaving at DEPARTURE, by any mode, walking at most 3000 m with at most 2
	 * interchanges.
	 */
	public static JourneyRequest request(final GPSLocation origin, final GPSLocation destination) {
		final Set<ModeOfTransport> modes = ImmutableSet.<ModeOfTransport> of(WalkModeOfTransport.WALK, IndividualModeOfTransport.BIKE,
				IndividualModeOfTransport.SHARED_BIKE, IndividualModeOfTransport.CAR, IndividualModeOfTransport.TAXI, PTModeOfTransport.BUS);
		return new JourneyRequest(new GUID(), new GUID(), origin, destination, new ExactTime(DEPARTURE), null,
				new JourneyRequirements(2, BigDecimal.valueOf(3000), modes, null), "small city");
	}

	/**
	 * Default trip from O at (0, 0) to D at (2000, 0).
	 */
	public static JourneyRequest request() {
		return request(location(0, 0), location(2000, 0));
	}

	private static void road(final GraphBuilder<Node, TimeDependentEdge> builder, final long from, final long to, final double lengthInM,
			final double maxSpeedInKmph, final Set<PermittedMode> modes) {
		builder.addEdge(new GraphEdge(from, to, lengthInM, maxSpeedInKmph, modes));
		builder.addEdge(new GraphEdge(to, from, lengthInM, maxSpeedInKmph, modes));
	}

	private static GraphStopNode stop(final long id, final String stopId, final String routeId, final double eastInM, final double northInM) {
		// The stop id fills the name and two identifier slots. S1 and S2 are built with a null
		// routeId, their route-bound twins with R1.
		return new GraphStopNode(id, location(eastInM, northInM), "stop " + stopId, stopId, null, null, stopId,
				WheelchairBoarding.NO_ACCESSIBILITY_INFORMATION, routeId);
	}
}
