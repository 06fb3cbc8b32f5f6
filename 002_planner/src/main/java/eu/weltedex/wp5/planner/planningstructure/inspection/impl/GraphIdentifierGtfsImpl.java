/*
 * Computes transport-specific statistics over a directed graph of stop nodes and route nodes whose
 * edges carry departure timetables, on top of the general figures the superclass produces. Each
 * public entry point builds a fresh identifier, a node walker, an edge walker and a
 * strong-connectivity inspector over one graph, and hands them to the superclass identify. That
 * call must have walked both walkers before the private identify reads their getters. The node
 * walker counts stops and the distinct routes around each; the edge walker counts edge kinds, maps
 * routes to transport modes, and analyses every route edge's timetable for departure counts,
 * travel speeds, mean waiting gaps and validity spans. Each statistic keeps a running max, min,
 * mean and deviation plus the IDs of every element tied at an extreme. The caller then converts
 * raw units to km/h, minutes and days before building GtfsGraphCharacteristics.
 */
package eu.weltedex.wp5.planner.planningstructure.inspection.impl;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;

import eu.weltedex.wp5.graphcommon.graph.EdgeId;
import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphCharacteristics;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphIdentifier;
import eu.weltedex.wp5.graphcommon.graph.utils.GraphUtil;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.VirtualGraphWalkingEdge;
import eu.weltedex.wp5.planner.planningstructure.inspection.GtfsGraphCharacteristics;
import eu.weltedex.wp5.planner.planningstructure.support.Departure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.apache.commons.math.stat.descriptive.moment.Mean;
import org.apache.commons.math.stat.descriptive.moment.StandardDeviation;
import org.jgrapht.DirectedGraph;
import org.jgrapht.alg.StrongConnectivityInspector;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

/**
 * Holds no fields of its own; all per-run state lives in the two walker instances created for each
 * call, so an identifier is a throwaway object built per graph.
 */
public final class GraphIdentifierGtfsImpl extends GraphIdentifier<GraphStopNode, GraphStopEdge> {

	/**
	 * Converts the planner's own graph to a JGraphT directed graph with GraphUtil and delegates to
	 * identify; a null graph is rejected before any conversion is attempted.
	 */
	public static final GtfsGraphCharacteristics identifyGtfs(final Graph<GraphStopNode, GraphStopEdge> graph) {
		if (graph == null) {
			throw new NullPointerException("bad graph");
		}
		return identify(GraphUtil.convertToJGraphT(graph));
	}

	/**
	 * Builds a fresh identifier, walkers and inspector on every call, so no counters or tie sets
	 * carry over between graphs; all three wrap the same graph because the walkers' ID lookups and
	 * the connectivity figures end up in one result.
	 */
	public static final GtfsGraphCharacteristics identify(final DirectedGraph<GraphStopNode, GraphStopEdge> graph) {
		if (graph == null) {
			throw new NullPointerException("bad graph");
		}

		final GraphIdentifierGtfsImpl identifier = new GraphIdentifierGtfsImpl();
		return identifier.identify(new AllNodesWalker(graph), new AllEdgesWalker(graph), new StrongConnectivityInspector<GraphStopNode, GraphStopEdge>(graph));
	}

	/**
	 * Merges the superclass's general characteristics with the figures from both walkers and
	 * converts raw units on the way; the three null checks stop a missing collaborator before the
	 * superclass is invoked.
	 */
	private final GtfsGraphCharacteristics identify(final AllNodesWalker allNodes, final AllEdgesWalker allEdges, final StrongConnectivityInspector<GraphStopNode, GraphStopEdge> connectivity) {

		if (allNodes == null) {
			throw new NullPointerException("bad all-nodes walker");
		}
		if (allEdges == null) {
			throw new NullPointerException("bad all-edges walker");
		}
		if (connectivity == null) {
			throw new NullPointerException("bad connectivity inspector");
		}

		//
		//	IDENTIFY { graph }
		//

		// identify general graph
		final GraphCharacteristics<GraphStopNode, GraphStopEdge> graphCharacteristics = super.identify(allNodes, allEdges, connectivity);

		// The superclass identify call is expected to drive both walkers over every node and edge;
		// without that, every getter below would still return the sentinel values set by reset().
		assert allNodes.isFinished() : "superclass should run the walkers";
		assert allEdges.isFinished() : "superclass should run the walkers";

		// convert [m/ms] => [km/h]
		final double routeTravelSpeedMaxInKMPH = allEdges.getRouteTravelSpeedMaxInMPMS() * 3600.0;
		final double routeTravelSpeedMinInKMPH = allEdges.getRouteTravelSpeedMinInMPMS() * 3600.0;
		final double routeTravelSpeedAverageInKMPH = allEdges.getRouteTravelSpeedAverageInMPMS() * 3600.0;
		final double routeTravelSpeedStandardDeviationInKMPH = allEdges.getRouteTravelSpeedStandardDeviationInMPMS() * 3600.0;

		// convert [ms] => [min]
		final double routeStopAverageWaitingMaxInM = allEdges.getRouteStopAverageWaitingMaxInMS() / 60000.0;
		final double routeStopAverageWaitingMinInM = allEdges.getRouteStopAverageWaitingMinInMS() / 60000.0;
		final double routeStopAverageWaitingAverageInM = allEdges.getRouteStopAverageWaitingAverageInMS() / 60000.0;
		final double routeStopAverageWaitingStandardDeviationInM = allEdges.getRouteStopAverageWaitingStandardDeviationInMS() / 60000.0;

		// convert [ms] => [day]
		final double routeStopValidityMaxInDays = allEdges.getRouteStopValidityMax().getMillis() / 8.64E07;
		final double routeStopValidityMinInDays = allEdges.getRouteStopValidityMin().getMillis() / 8.64E07;
		final double routeStopValidityAverageInDays = allEdges.getRouteStopValidityAverageInMS() / 8.64E07;
		final double routeStopValidityStandardDeviationInDays = allEdges.getRouteStopValidityStandardDeviationInMS() / 8.64E07;

		// Arguments are positional, so their order must match the GtfsGraphCharacteristics
		// constructor exactly: node-walker counts first, then the edge-walker groups for
		// departures, speeds, waiting and validity, each as max, min, mean, deviation and then the
		// tied extremes.
		return new GtfsGraphCharacteristics(

				// general graph characteristics
				graphCharacteristics,

				// stops
				allNodes.getStopCount(), allEdges.getRouteEdgeCount(), allEdges.getVirtualEdgeCount(), allEdges.getRouteCount(), allNodes.getOneWaysCount(), allNodes.getRoutesPerStopMax(),
				allNodes.getRoutesPerStopMin(), allNodes.getRoutesPerStopAverage(), allNodes.getRoutesPerStopStandardDeviation(), allNodes.getMaxRoutes(), allNodes.getMinRoutes(),

				// route stops
				allEdges.getRouteCountPerMode(), allEdges.getRouteStopDeparturesMax(), allEdges.getRouteStopDeparturesMin(), allEdges.getRouteStopDeparturesAverage(),
				allEdges.getRouteStopDeparturesStandardDeviation(), allEdges.getMaxRouteStopDepartures(), allEdges.getMinRouteStopDepartures(), allEdges.getNegativeRouteTravelTimes()
				,

				routeTravelSpeedMaxInKMPH,
				// unit [ km/h ]
				routeTravelSpeedMinInKMPH, routeTravelSpeedAverageInKMPH, routeTravelSpeedStandardDeviationInKMPH, allEdges.getMaxRouteTravelSpeeds(), allEdges.getMinRouteTravelSpeeds(),

				routeStopAverageWaitingMaxInM,
				// unit [ min ]
				routeStopAverageWaitingMinInM, routeStopAverageWaitingAverageInM, routeStopAverageWaitingStandardDeviationInM, allEdges.getMaxRouteStopAverageWaitings(),
				allEdges.getMinRouteStopAverageWaitings(),

				routeStopValidityMaxInDays,
				// unit [ day ]
				routeStopValidityMinInDays, routeStopValidityAverageInDays, routeStopValidityStandardDeviationInDays, allEdges.getMaxRouteStopValidities(),
				allEdges.getMinRouteStopValidities()

		);
	}

	/**
	 * Visits every node but only analyses stop nodes, recognised by a null route ID; the route
	 * nodes adjacent to a stop supply the route IDs that are counted for it.
	 */
	private static final class AllNodesWalker extends GraphIdentifier.AllNodesWalker<GraphStopNode, GraphStopEdge> {

		/**
		 * Number of stops.
		 */
		private int stops;

		/**
		 * Number of stops where no route both arrives and departs.
		 */
		private int oneWays;

		//
		//	Neighboring routes-stops (route-stop neighbors are routes being driven by some vehicle passing in/out given stop).
		//

		private int routesPerStopMax;
		/**
		 * Max and min are set to Integer.MIN_VALUE and Integer.MAX_VALUE in reset() so the first
		 * stop replaces both; on a graph without stops they remain at those sentinels.
		 */
		private int routesPerStopMin;
		/**
		 * Mean and StandardDeviation receive the same per-stop route count. In commons-math both
		 * give NaN before any value, the deviation is 0 after a single value, and the default
		 * StandardDeviation is the bias-corrected sample form.
		 */
		private final Mean routesPerStopAverage = new Mean();
		private final StandardDeviation routesPerStopStdDeviation = new StandardDeviation();

		/**
		 * {@link Set} of stop IDs having most routes.
		 */
		private final Set<Long> maxRoutes = new HashSet<>();

		/**
		 * {@link Set} of stop IDs having least routes.
		 */
		private final Set<Long> minRoutes = new HashSet<>();

		public AllNodesWalker(final DirectedGraph<GraphStopNode, GraphStopEdge> graph) {
			super(graph);
		}

		/**
		 * Zeroes the counters, restores the max and min sentinels and clears the accumulators and
		 * tie sets, covering every field that walk updates, so each walk starts from an empty
		 * state.
		 */
		@Override
		protected final void reset() {
			super.reset();

			this.stops = 0;
			this.oneWays = 0;

			this.routesPerStopMax = Integer.MIN_VALUE;
			this.routesPerStopMin = Integer.MAX_VALUE;
			this.routesPerStopAverage.clear();
			this.routesPerStopStdDeviation.clear();

			this.maxRoutes.clear();
			this.minRoutes.clear();
		}

		/**
		 * Return number of stops.
		 * @return total number of iterated stops
		 */
		public final int getStopCount() {
			return this.stops;
		}

		public final int getOneWaysCount() {
			return this.oneWays;
		}

		public final int getRoutesPerStopMax() {
			return this.routesPerStopMax;
		}

		public final int getRoutesPerStopMin() {
			return this.routesPerStopMin;
		}

		public final double getRoutesPerStopAverage() {
			return this.routesPerStopAverage.getResult();
		}

		public final double getRoutesPerStopStandardDeviation() {
			return this.routesPerStopStdDeviation.getResult();
		}

		/**
		 * Resolves the stored stop IDs back to nodes through the walker's getNode lookup; the
		 * result lists every stop tied at routesPerStopMax, in HashSet iteration order, and is a
		 * new list on each call.
		 */
		public final Collection<GraphStopNode> getMaxRoutes() {
			final Collection<GraphStopNode> maxNodes = new ArrayList<>(this.maxRoutes.size());
			for (final long nodeId : this.maxRoutes) {
				maxNodes.add(getNode(nodeId));
			}

			return maxNodes;
		}

		/**
		 * Same resolution for the stops tied at routesPerStopMin.
		 */
		public final Collection<GraphStopNode> getMinRoutes() {
			final Collection<GraphStopNode> minNodes = new ArrayList<>(this.minRoutes.size());
			for (final long nodeId : this.minRoutes) {
				minNodes.add(getNode(nodeId));
			}

			return minNodes;
		}

		@Override
		protected final void walk(final GraphStopNode current) {
			// The superclass bookkeeping runs first for every node, whether or not it is a stop.
			super.walk(current);

			//
			//	Stop analysis.
			//

			final List<GraphStopNode> neighbors = new LinkedList<>();
			// Predecessors and successors are merged into a list rather than a set, so duplicates
			// survive and each incident link adds to the route counts below.
			neighbors.addAll(getPredecessors(current));
			neighbors.addAll(getSuccessors(current));

			// node is stop?
			if (current.getRouteID() == null) {

				//
				//	Calculate amount of unique routes near current stop.
				//

				final Multiset<String> routes = HashMultiset.create();
				// Adds one occurrence per adjacent node that belongs to a route; adjacent stop
				// nodes, with a null route ID, are ignored.
				for (final GraphStopNode neighbor : neighbors) {
					final String neighborRouteId = neighbor.getRouteID();
					if (neighborRouteId != null) {
						routes.add(neighborRouteId);
					}
				}

				// stop with no parallel route arrivals / departures?
				boolean oneWay = true;
				for (final Multiset.Entry<String> entry : routes.entrySet()) {
					assert entry.getCount() > 0 && entry.getCount() <= 2 : "A stop is incident with 3 or more edges of same route (branching of the route).";

					// each stop has an incoming and outgoing edge accordingly to the route having this stop between know arrivals and departures
					if (entry.getCount() == 2) {
						oneWay = false;
						break;
					}
				}

				// analyze
				final int routeCount = routes.elementSet().size();
				++this.stops;
				this.routesPerStopAverage.increment(routeCount);
				this.routesPerStopStdDeviation.increment(routeCount);
				if (oneWay) {
					++this.oneWays;
				}

				// refresh MAX routes per stop
				if (routeCount > this.routesPerStopMax) {
					this.maxRoutes.clear();
					this.routesPerStopMax = routeCount;
					this.maxRoutes.add(current.getId());
				} else if (routeCount == routesPerStopMax) {
					this.maxRoutes.add(current.getId());
				}

				// refresh MIN routes per stop
				if (routeCount < this.routesPerStopMin) {
					this.minRoutes.clear();
					this.routesPerStopMin = routeCount;
					this.minRoutes.add(current.getId());
				} else if (routeCount == routesPerStopMin) {
					this.minRoutes.add(current.getId());
				}
			}
			// node is stop

		}
	}

	/**
	 * Visits every edge, counts virtual walking edges and analyses the timetables of route edges;
	 * edges of any other type are only passed to the superclass.
	 */
	private static final class AllEdgesWalker extends GraphIdentifier.AllEdgesWalker<GraphStopNode, GraphStopEdge> {

		/**
		 * Number of {@link GraphStopRouteEdge}.
		 */
		private int routeEdges;

		/**
		 * Number of {@link VirtualGraphWalkingEdge}.
		 */
		private int virtualEdges;

		/**
		 * Will hold unique route IDs as keys and mapped unique transport modes. 
		 */
		private final Map<String, ModeOfTransport> routeModes = new HashMap<>();

		//
		//	Stop departures analysis.
		//

		private int routeStopDeparturesMax;
		/**
		 * Departure-count extremes start from the int sentinels set in reset(), so the first
		 * timetabled edge replaces both.
		 */
		private int routeStopDeparturesMin;
		/**
		 * Receives one departure count per route edge with a nonempty timetable; edges with empty
		 * timetables never reach it.
		 */
		private final Mean routeStopDeparturesAverage = new Mean();
		private final StandardDeviation routeStopDeparturesStdDeviation = new StandardDeviation();

		/**
		 * {@link Set} of {@link GraphStopRouteEdge}s having most timetable departures.
		 */
		private final Set<EdgeId> maxRouteStopDepartures = new HashSet<>();

		/**
		 * {@link Set} of {@link GraphStopRouteEdge}s having least timetable departures.
		 */
		private final Set<EdgeId> minRouteStopDepartures = new HashSet<>();

		/**
		 * {@link Multimap} of specific {@link GraphStopRouteEdge}'s negative travel times {@link Departure}, ie. travel time of a vehicle is less than zero. The key to get {@link GraphStopRouteEdge}s is {@link Departure#departureTime}. This holds a reference to ALL departures.
		 */
		private final Multimap<EdgeId, DateTime> negativeRouteTravelTimes = HashMultimap.create();

		//
		//	Route travel speed analysis.
		//

		/**
		 * [meter / millisecond]
		 */
		private double routeTravelSpeedMaxInMPMS;
		/**
		 * Speed extremes start at negative and positive infinity in reset(), so any finite speed
		 * replaces them.
		 */
		private double routeTravelSpeedMinInMPMS;
		/**
		 * Only finite, nonzero speeds reach these accumulators; zero, infinite and NaN speeds are
		 * filed into their own multimaps instead.
		 */
		private final Mean routeTravelSpeedAverageInMPMS = new Mean();
		private final StandardDeviation routeTravelSpeedStdDeviationInMPMS = new StandardDeviation();

		/**
		 * {@link Multimap} of specific {@link GraphStopRouteEdge}'s maximal {@link Departure}s. One of {@link #routeTravelSpeedMaxInMPMS} holds for each of this {@link GraphStopRouteEdge}'s {@link Departure}. The key to get {@link GraphStopRouteEdge}s is {@link Departure#departureTime}. This holds a reference to ALL departures.
		 */
		private final Multimap<EdgeId, DateTime> maxRouteTravelSpeeds = HashMultimap.create();

		/**
		 * {@link Multimap} of specific {@link GraphStopRouteEdge}'s minimal {@link Departure}s. One of {@link #routeTravelSpeedMinInMPMS} holds for each of this {@link GraphStopRouteEdge}'s {@link Departure}. The key to get {@link GraphStopRouteEdge}s is {@link Departure#departureTime}. This holds a reference to ALL departures.
		 */
		private final Multimap<EdgeId, DateTime> minRouteTravelSpeeds = HashMultimap.create();

		/**
		 * {@link Multimap} of specific {@link GraphStopRouteEdge}'s zero speed {@link Departure}s. The key to get {@link GraphStopRouteEdge}s is {@link Departure#departureTime}. This holds a reference to ALL departures.
		 */
		private final Multimap<EdgeId, DateTime> zeroRouteTravelSpeeds = HashMultimap.create();

		/**
		 * {@link Multimap} of specific {@link GraphStopRouteEdge}'s infinite {@link Departure}s See {@link Double#isInfinite(double)}. The key to get {@link GraphStopRouteEdge}s is {@link Departure#departureTime}. This holds a reference to ALL departures.
		 */
		private final Multimap<EdgeId, DateTime> infiniteRouteTravelSpeeds = HashMultimap.create();

		/**
		 * {@link Multimap} of specific {@link GraphStopRouteEdge}'s NaN {@link Departure}s. See {@link Double#isNaN(double)}. The key to get {@link GraphStopRouteEdge}s is {@link Departure#departureTime}. This holds a reference to ALL departures.
		 */
		private final Multimap<EdgeId, DateTime> nanRouteTravelSpeeds = HashMultimap.create();

		//
		//	Stop average waiting time analysis.
		//

		/**
		 * [millisecond]
		 */
		private double routeStopAverageWaitingMaxInMS;
		/**
		 * Waiting extremes use infinite sentinels like the speeds, and an edge only contributes
		 * here when its timetable has at least two departures.
		 */
		private double routeStopAverageWaitingMinInMS;
		/**
		 * Each value fed here is one edge's mean gap between consecutive departures, so the
		 * overall figure is a mean of per-edge means rather than of all gaps pooled.
		 */
		private final Mean routeStopAverageWaitingAverageInMS = new Mean();
		private final StandardDeviation routeStopAverageWaitingStdDeviationInMS = new StandardDeviation();

		/**
		 * {@link Set} of {@link GraphStopRouteEdge}s IDs having most average timetable waiting.
		 */
		private final Set<EdgeId> maxRouteStopAverageWaitings = new HashSet<>();

		/**
		 * {@link Set} of {@link GraphStopRouteEdge}s IDs having least average timetable waiting.
		 */
		private final Set<EdgeId> minRouteStopAverageWaitings = new HashSet<>();

		//
		//	PHASE { Stop validity timespan analysis.}
		//

		private ReadableDuration routeStopValidityMax;
		/**
		 * Validity extremes are durations reset to Long.MIN_VALUE and Long.MAX_VALUE milliseconds,
		 * so the first timetabled edge replaces both.
		 */
		private ReadableDuration routeStopValidityMin;
		/**
		 * Holds each edge's first-to-last departure span in milliseconds; a single-departure edge
		 * contributes 0.
		 */
		private final Mean routeStopValidityAverageInMS = new Mean();
		private final StandardDeviation routeStopValidityStdDeviationInMS = new StandardDeviation();

		/**
		 * {@link Set} of {@link GraphStopRouteEdge}s IDs having most validity time span.
		 */
		private final Set<EdgeId> maxRouteStopValidities = new HashSet<>();

		/**
		 * {@link Set} of {@link GraphStopRouteEdge}s IDs having least validity time span.
		 */
		private final Set<EdgeId> minRouteStopValidities = new HashSet<>();

		public AllEdgesWalker(final DirectedGraph<GraphStopNode, GraphStopEdge> graph) {
			super(graph);
		}

		/**
		 * Restores counters, sentinels, accumulators and tie sets before a walk, grouped in the
		 * same order as the fields.
		 */
		@Override
		protected final void reset() {
			super.reset();

			this.routeEdges = 0;
			this.virtualEdges = 0;

			this.routeModes.clear();

			this.routeStopDeparturesMax = Integer.MIN_VALUE;
			this.routeStopDeparturesMin = Integer.MAX_VALUE;
			this.routeStopDeparturesAverage.clear();
			this.routeStopDeparturesStdDeviation.clear();
			this.maxRouteStopDepartures.clear();
			this.negativeRouteTravelTimes.clear();

			this.routeTravelSpeedMaxInMPMS = Double.NEGATIVE_INFINITY;
			this.routeTravelSpeedMinInMPMS = Double.POSITIVE_INFINITY;
			this.routeTravelSpeedAverageInMPMS.clear();
			this.routeTravelSpeedStdDeviationInMPMS.clear();
			this.maxRouteTravelSpeeds.clear();
			this.minRouteTravelSpeeds.clear();
			this.zeroRouteTravelSpeeds.clear();
			this.infiniteRouteTravelSpeeds.clear();
			this.nanRouteTravelSpeeds.clear();

			this.minRouteStopAverageWaitings.clear();
			this.routeStopAverageWaitingMaxInMS = Double.NEGATIVE_INFINITY;
			this.routeStopAverageWaitingMinInMS = Double.POSITIVE_INFINITY;
			this.routeStopAverageWaitingAverageInMS.clear();
			this.routeStopAverageWaitingStdDeviationInMS.clear();
			this.maxRouteStopAverageWaitings.clear();
			this.minRouteStopAverageWaitings.clear();

			this.routeStopValidityMax = new Duration(Long.MIN_VALUE);
			this.routeStopValidityMin = new Duration(Long.MAX_VALUE);
			this.routeStopValidityAverageInMS.clear();
			this.routeStopValidityStdDeviationInMS.clear();
			this.maxRouteStopValidities.clear();
			this.minRouteStopValidities.clear();
		}

		public final int getRouteEdgeCount() {
			return this.routeEdges;
		}

		public final int getVirtualEdgeCount() {
			return this.virtualEdges;
		}

		/**
		 * Number of distinct route IDs seen on route edges, including edges whose timetables are
		 * empty.
		 */
		public final int getRouteCount() {
			return this.routeModes.size();
		}

		/**
		 * Groups routes by mode by counting the mode values of the route map. Example: r1 and r2
		 * mapped to BUS and r3 to TRAM give {BUS=2, TRAM=1}; a new map is built on each call.
		 */
		public final Map<ModeOfTransport, Integer> getRouteCountPerMode() {

			//
			//	Calculate routes per transport modes.
			//

			final Multiset<ModeOfTransport> counter = HashMultiset.create(this.routeModes.values());
			final Map<ModeOfTransport, Integer> counts = new HashMap<>();
			for (final Multiset.Entry<ModeOfTransport> entry : counter.entrySet()) {
				counts.put(entry.getElement(), entry.getCount());
			}

			return counts;
		}

		public final int getRouteStopDeparturesMax() {
			return this.routeStopDeparturesMax;
		}

		public final int getRouteStopDeparturesMin() {
			return this.routeStopDeparturesMin;
		}

		public final double getRouteStopDeparturesAverage() {
			return this.routeStopDeparturesAverage.getResult();
		}

		public final double getRouteStopDeparturesStandardDeviation() {
			return this.routeStopDeparturesStdDeviation.getResult();
		}

		/**
		 * Resolves stored IDs through getEdge; only route edges' IDs are ever put into these sets,
		 * which is why the cast to GraphStopRouteEdge holds.
		 */
		public final Collection<GraphStopRouteEdge> getMaxRouteStopDepartures() {
			final Collection<GraphStopRouteEdge> maxRouteStopEdges = new ArrayList<>(this.maxRouteStopDepartures.size());
			for (final EdgeId edgeId : this.maxRouteStopDepartures) {
				maxRouteStopEdges.add((GraphStopRouteEdge) getEdge(edgeId));
			}

			return maxRouteStopEdges;
		}

		public final Collection<GraphStopRouteEdge> getMinRouteStopDepartures() {
			final Collection<GraphStopRouteEdge> minRouteStopEdges = new ArrayList<>(this.minRouteStopDepartures.size());
			for (final EdgeId edgeId : this.minRouteStopDepartures) {
				minRouteStopEdges.add((GraphStopRouteEdge) getEdge(edgeId));
			}

			return minRouteStopEdges;
		}

		/**
		 * Rebuilds each recorded departure from its edge ID and departure time through
		 * findDeparture; the assertion checks that the departure found really arrives before it
		 * leaves. The second sizing argument is only an expected-values-per-key hint.
		 */
		public final Multimap<GraphStopRouteEdge, Departure> getNegativeRouteTravelTimes() {
			final Multimap<GraphStopRouteEdge, Departure> negativeRouteDepartures = HashMultimap.create(this.negativeRouteTravelTimes.keySet().size(), 2);
			for (final Map.Entry<EdgeId, DateTime> entry : this.negativeRouteTravelTimes.entries()) {
				final GraphStopRouteEdge route = (GraphStopRouteEdge) getEdge(entry.getKey());
				final Departure departure = findDeparture(route, entry.getValue());
				assert (departure.arrivalTime.isBefore(departure.departureTime)) : "Negative travel time expected.";
				negativeRouteDepartures.put(route, departure);
			}

			return negativeRouteDepartures;
		}

		public final double getRouteTravelSpeedMaxInMPMS() {
			return this.routeTravelSpeedMaxInMPMS;
		}

		public final double getRouteTravelSpeedMinInMPMS() {
			return this.routeTravelSpeedMinInMPMS;
		}

		public final double getRouteTravelSpeedAverageInMPMS() {
			return this.routeTravelSpeedAverageInMPMS.getResult();
		}

		public final double getRouteTravelSpeedStandardDeviationInMPMS() {
			return this.routeTravelSpeedStdDeviationInMPMS.getResult();
		}

		/**
		 * Same rebuild as for negative travel times; the HashMultimap keeps one entry per distinct
		 * edge and departure pair.
		 */
		public final Multimap<GraphStopRouteEdge, Departure> getMaxRouteTravelSpeeds() {
			final Multimap<GraphStopRouteEdge, Departure> maxRouteDepartures = HashMultimap.create(this.maxRouteTravelSpeeds.keySet().size(), 2);
			for (final Map.Entry<EdgeId, DateTime> entry : this.maxRouteTravelSpeeds.entries()) {
				final GraphStopRouteEdge route = (GraphStopRouteEdge) getEdge(entry.getKey());
				final Departure departure = findDeparture(route, entry.getValue());
				maxRouteDepartures.put(route, departure);
			}

			return maxRouteDepartures;
		}

		public final Multimap<GraphStopRouteEdge, Departure> getMinRouteTravelSpeeds() {
			final Multimap<GraphStopRouteEdge, Departure> minRouteDepartures = HashMultimap.create(this.minRouteTravelSpeeds.keySet().size(), 2);
			for (final Map.Entry<EdgeId, DateTime> entry : this.minRouteTravelSpeeds.entries()) {
				final GraphStopRouteEdge route = (GraphStopRouteEdge) getEdge(entry.getKey());
				final Departure departure = findDeparture(route, entry.getValue());
				minRouteDepartures.put(route, departure);
			}

			return minRouteDepartures;
		}

		/**
		 * Same rebuild for departures whose computed speed was exactly zero.
		 */
		public final Multimap<GraphStopRouteEdge, Departure> getZeroRouteTravelSpeeds() {
			final Multimap<GraphStopRouteEdge, Departure> zeroRouteDepartures = HashMultimap.create(this.zeroRouteTravelSpeeds.keySet().size(), 2);
			for (final Map.Entry<EdgeId, DateTime> entry : this.zeroRouteTravelSpeeds.entries()) {
				final GraphStopRouteEdge route = (GraphStopRouteEdge) getEdge(entry.getKey());
				final Departure departure = findDeparture(route, entry.getValue());
				zeroRouteDepartures.put(route, departure);
			}

			return zeroRouteDepartures;
		}

		public final Multimap<GraphStopRouteEdge, Departure> getInfiniteRouteTravelSpeeds() {
			final Multimap<GraphStopRouteEdge, Departure> infiniteRouteDepartures = HashMultimap.create(this.infiniteRouteTravelSpeeds.keySet().size(), 2);
			for (final Map.Entry<EdgeId, DateTime> entry : this.infiniteRouteTravelSpeeds.entries()) {
				final GraphStopRouteEdge route = (GraphStopRouteEdge) getEdge(entry.getKey());
				final Departure departure = findDeparture(route, entry.getValue());
				infiniteRouteDepartures.put(route, departure);
			}

			return infiniteRouteDepartures;
		}

		public final Multimap<GraphStopRouteEdge, Departure> getNanRouteTravelSpeeds() {
			final Multimap<GraphStopRouteEdge, Departure> nanRouteDepartures = HashMultimap.create(this.nanRouteTravelSpeeds.keySet().size(), 2);
			for (final Map.Entry<EdgeId, DateTime> entry : this.nanRouteTravelSpeeds.entries()) {
				final GraphStopRouteEdge route = (GraphStopRouteEdge) getEdge(entry.getKey());
				final Departure departure = findDeparture(route, entry.getValue());
				nanRouteDepartures.put(route, departure);
			}

			return nanRouteDepartures;
		}

		public final double getRouteStopAverageWaitingMaxInMS() {
			return this.routeStopAverageWaitingMaxInMS;
		}

		public final double getRouteStopAverageWaitingMinInMS() {
			return this.routeStopAverageWaitingMinInMS;
		}

		public final double getRouteStopAverageWaitingAverageInMS() {
			return this.routeStopAverageWaitingAverageInMS.getResult();
		}

		public final double getRouteStopAverageWaitingStandardDeviationInMS() {
			return this.routeStopAverageWaitingStdDeviationInMS.getResult();
		}

		public final Collection<GraphStopRouteEdge> getMaxRouteStopAverageWaitings() {
			final Collection<GraphStopRouteEdge> maxRouteStopAverageEdges = new ArrayList<>(this.maxRouteStopAverageWaitings.size());
			for (final EdgeId edgeId : this.maxRouteStopAverageWaitings) {
				maxRouteStopAverageEdges.add((GraphStopRouteEdge) getEdge(edgeId));
			}

			return maxRouteStopAverageEdges;
		}

		public final Collection<GraphStopRouteEdge> getMinRouteStopAverageWaitings() {
			final Collection<GraphStopRouteEdge> minRouteStopAverageEdges = new ArrayList<>(this.minRouteStopAverageWaitings.size());
			for (final EdgeId edgeId : this.minRouteStopAverageWaitings) {
				minRouteStopAverageEdges.add((GraphStopRouteEdge) getEdge(edgeId));
			}

			return minRouteStopAverageEdges;
		}

		/**
		 * Returns new Duration objects built from the stored values rather than the stored fields
		 * themselves.
		 */
		public final ReadableDuration getRouteStopValidityMax() {
			return new Duration(this.routeStopValidityMax);
		}

		public final ReadableDuration getRouteStopValidityMin() {
			return new Duration(this.routeStopValidityMin);
		}

		public final double getRouteStopValidityAverageInMS() {
			return this.routeStopValidityAverageInMS.getResult();
		}

		public final double getRouteStopValidityStandardDeviationInMS() {
			return this.routeStopValidityStdDeviationInMS.getResult();
		}

		public final Collection<GraphStopRouteEdge> getMaxRouteStopValidities() {
			final Collection<GraphStopRouteEdge> maxRouteStopEdges = new ArrayList<>(this.maxRouteStopValidities.size());
			for (final EdgeId edgeId : this.maxRouteStopValidities) {
				maxRouteStopEdges.add((GraphStopRouteEdge) getEdge(edgeId));
			}

			return maxRouteStopEdges;
		}

		public final Collection<GraphStopRouteEdge> getMinRouteStopValidities() {
			final Collection<GraphStopRouteEdge> minRouteStopEdges = new ArrayList<>(this.minRouteStopValidities.size());
			for (final EdgeId edgeId : this.minRouteStopValidities) {
				minRouteStopEdges.add((GraphStopRouteEdge) getEdge(edgeId));
			}

			return minRouteStopEdges;
		}

		@Override
		protected final void walk(final GraphStopEdge edge) {
			// The superclass sees every edge first, whatever its type.
			super.walk(edge);

			final EdgeId edgeId = edge.getEdgeId();

			// Virtual walking edges are only counted; edges that are neither virtual nor route
			// edges are neither counted nor analysed.
			if (edge instanceof VirtualGraphWalkingEdge) {

				++this.virtualEdges;
				return;
			} else if (!(edge instanceof GraphStopRouteEdge)) {
				return;
			}

			//
			//	The 'edge' is a stop-route edge.
			//

			final GraphStopRouteEdge route = (GraphStopRouteEdge) edge;
			// The route ID comes from the edge's source node, so a route edge belongs to the route
			// of the node it leaves.
			final GraphStopNode fromStop = this.graph.getEdgeSource(route);
			final String routeId = fromStop.getRouteID();
			final ModeOfTransport mode = route.modeOfTransport;
			final SortedSet<Departure> timetable = route.getTimetable();

			//
			//	Count the edge and it's unique route ID.
			//

			++this.routeEdges;

			// put returns the mode already stored for this route; the assertion requires all edges
			// of one route to share a mode, and otherwise the last edge walked wins.
			final ModeOfTransport previousMode = this.routeModes.put(routeId, mode);
			assert previousMode == null || previousMode.equals(mode) : "One route ID with two different modes of transport.";

			//
			//	Analyze timetable.
			//

			if (timetable.isEmpty()) {
				// An edge without departures still counts as a route edge and as a route, but adds
				// nothing to the departure, speed, waiting or validity figures; returning here
				// also keeps first() and last() away from an empty timetable.
				return;
			}

			//
			//	Route travel speed analysis.
			//

			final int departuresCount = timetable.size();
			// Span between the first and last departure times; departures at 08:00, 08:10 and
			// 08:30 give 30 minutes, and a single departure gives zero.
			final ReadableDuration validity = new Duration(timetable.first().departureTime, timetable.last().departureTime);

			// calculate average waiting to the next departure

			Departure previousDeparture = null;
			// Local mean of the gaps between consecutive departures; for the three departures
			// above the gaps are 10 and 20 minutes, so the mean is 900000 ms. With one departure
			// no gap is added and the result is NaN.
			final Mean averageWaitingInMS = new Mean();
			for (final Departure departure : timetable) {

				if (previousDeparture != null) {

					// departures sorted ascending
					assert (previousDeparture.compareTo(departure) < 0) : "Departures in timetable are not sorted.";

					final ReadableDuration waiting = new Duration(previousDeparture.departureTime, departure.departureTime);
					averageWaitingInMS.increment(waiting.getMillis());
				}
				// previous != null

				previousDeparture = departure;
			}
			// for-each departure (in timetable)

			// calculate travel speed for each timetable departure

			for (final Departure departure : timetable) {

				// Travel time runs from departure to arrival; an arrival before departure gives a
				// negative duration, which is recorded here and still flows into the speed checks
				// below.
				final ReadableDuration travelTime = new Duration(departure.departureTime, departure.arrivalTime);
				if (travelTime.isShorterThan(Duration.ZERO)) {
					this.negativeRouteTravelTimes.put(edgeId, departure.departureTime);
				}

				// Example: 1200 m over 120000 ms is 0.01 m/ms, or 36 km/h after conversion. Zero,
				// infinite and NaN speeds are filed under the edge and departure time and skipped,
				// so they never move the mean, deviation or extremes; a negative speed is not
				// filtered.
				final double travelSpeedInMPMS = route.getLengthInMetres() / travelTime.getMillis();
				if (Double.compare(travelSpeedInMPMS, 0.) == 0) {
					this.zeroRouteTravelSpeeds.put(edgeId, departure.departureTime);
					continue;
				} else if (Double.isInfinite(travelSpeedInMPMS)) {
					this.infiniteRouteTravelSpeeds.put(edgeId, departure.departureTime);
					continue;
				} else if (Double.isNaN(travelSpeedInMPMS)) {
					this.nanRouteTravelSpeeds.put(edgeId, departure.departureTime);
					continue;
				}

				// update average and standard deviation
				this.routeTravelSpeedAverageInMPMS.increment(travelSpeedInMPMS);
				this.routeTravelSpeedStdDeviationInMPMS.increment(travelSpeedInMPMS);

				// max travel speed
				if (Double.compare(travelSpeedInMPMS, this.routeTravelSpeedMaxInMPMS) > 0) {
					this.maxRouteTravelSpeeds.clear();
					this.routeTravelSpeedMaxInMPMS = travelSpeedInMPMS;
					this.maxRouteTravelSpeeds.put(edgeId, departure.departureTime);
				} else if (Double.compare(travelSpeedInMPMS, this.routeTravelSpeedMaxInMPMS) == 0) {
					this.maxRouteTravelSpeeds.put(edgeId, departure.departureTime);
				}

				// min travel speed
				if (Double.compare(travelSpeedInMPMS, this.routeTravelSpeedMinInMPMS) < 0) {
					this.minRouteTravelSpeeds.clear();
					this.routeTravelSpeedMinInMPMS = travelSpeedInMPMS;
					this.minRouteTravelSpeeds.put(edgeId, departure.departureTime);
				} else if (Double.compare(travelSpeedInMPMS, this.routeTravelSpeedMinInMPMS) == 0) {
					this.minRouteTravelSpeeds.put(edgeId, departure.departureTime);
				}
			}
			// for-each timetable departure

			//
			//	Stop departures analysis.
			//

			this.routeStopDeparturesAverage.increment(departuresCount);
			this.routeStopDeparturesStdDeviation.increment(departuresCount);

			// MAX departures
			if (departuresCount > this.routeStopDeparturesMax) {
				this.maxRouteStopDepartures.clear();
				this.routeStopDeparturesMax = departuresCount;
				this.maxRouteStopDepartures.add(edgeId);
			} else if (departuresCount == this.routeStopDeparturesMax) {
				this.maxRouteStopDepartures.add(edgeId);
			}

			// MIN departures
			if (departuresCount < this.routeStopDeparturesMin) {
				this.minRouteStopDepartures.clear();
				this.routeStopDeparturesMin = departuresCount;
				this.minRouteStopDepartures.add(edgeId);
			} else if (departuresCount == this.routeStopDeparturesMin) {
				this.minRouteStopDepartures.add(edgeId);
			}

			//
			//	Stop waiting analysis.
			//
			if (!Double.isNaN(averageWaitingInMS.getResult())) {

				// The local mean is NaN only when no gap was recorded, meaning a single departure;
				// such edges are left out of every waiting figure.
				this.routeStopAverageWaitingAverageInMS.increment(averageWaitingInMS.getResult());
				this.routeStopAverageWaitingStdDeviationInMS.increment(averageWaitingInMS.getResult());

				// MAX waiting
				if (Double.compare(averageWaitingInMS.getResult(), this.routeStopAverageWaitingMaxInMS) > 0) {
					this.maxRouteStopAverageWaitings.clear();
					this.routeStopAverageWaitingMaxInMS = averageWaitingInMS.getResult();
					this.maxRouteStopAverageWaitings.add(edgeId);
				} else if (Double.compare(averageWaitingInMS.getResult(), this.routeStopAverageWaitingMaxInMS) == 0) {
					this.maxRouteStopAverageWaitings.add(edgeId);
				}

				// MIN waiting
				if (Double.compare(averageWaitingInMS.getResult(), this.routeStopAverageWaitingMinInMS) < 0) {
					this.minRouteStopAverageWaitings.clear();
					this.routeStopAverageWaitingMinInMS = averageWaitingInMS.getResult();
					this.minRouteStopAverageWaitings.add(edgeId);
				} else if (Double.compare(averageWaitingInMS.getResult(), this.routeStopAverageWaitingMinInMS) == 0) {
					this.minRouteStopAverageWaitings.add(edgeId);
				}

			} else {
				// waiting is undefined only for a single departure, as there is no next departure to wait for
				assert (timetable.size() == 1);
			}

			//
			//	Stop validity timespan analysis.
			//

			this.routeStopValidityAverageInMS.increment(validity.getMillis());
			// Validity figures are updated for every nonempty timetable, including
			// single-departure ones whose span is zero.
			this.routeStopValidityStdDeviationInMS.increment(validity.getMillis());

			// MAX validity
			if (validity.isLongerThan(this.routeStopValidityMax)) {
				this.maxRouteStopValidities.clear();
				this.routeStopValidityMax = validity;
				this.maxRouteStopValidities.add(edgeId);
			} else if (validity.isEqual(this.routeStopValidityMax)) {
				this.maxRouteStopValidities.add(edgeId);
			}

			// MIN validity
			if (validity.isShorterThan(this.routeStopValidityMin)) {
				this.minRouteStopValidities.clear();
				this.routeStopValidityMin = validity;
				this.minRouteStopValidities.add(edgeId);
			} else if (validity.isEqual(this.routeStopValidityMin)) {
				this.minRouteStopValidities.add(edgeId);
			}

		}

		/**
		 * Recovers the full Departure in an edge's timetable from its departure time alone, as
		 * stored in the multimaps. A time later than every stored departure yields no element and
		 * throws IllegalArgumentException.
		 */
		private static final Departure findDeparture(final GraphStopRouteEdge edge, final ReadableInstant time) {

			if (edge == null) {
				throw new NullPointerException("bad route");
			}
			if (time == null) {
				throw new NullPointerException("bad departure time");
			}

			// The probe carries the requested departure time and an arrival at epoch 0 in the same
			// zone; higher returns the least timetable element strictly above the probe, and the
			// assertion checks that it has the requested departure time, which depends on how
			// Departure orders itself.
			final Departure searchDeparture = new Departure(time, new DateTime(0L, time.getZone()));
			Departure departure = edge.getTimetable().higher(searchDeparture);

			// 'null' ie. given time > last existing departure?
			if (departure == null) {
				throw new IllegalArgumentException("bad departure time");
			}

			assert (departure.departureTime.equals(time)) : "Nearest departure for concrete (existing) departure time should have same departure time. If not, how to find the departure object for given departure time?";
			return departure;
		}

	}
}
