/*
 * Plans a walk-and-public-transport journey in four staged A* searches, each seeded by the one
 * before. A coarse route is first found on a time-independent stop graph between the stops nearest
 * the origin and the destination. A walk leg is then timed from the origin to that route's first
 * stop, and the route is re-run on a timed subgraph limited to nodes sharing its stop IDs,
 * starting at the walk's arrival time. A final walk leg runs to the destination. The edges are
 * joined into one plan, scored by the critics evaluator and recorded as statistics. A null result
 * at any stage turns every later stage into null, and findPlans then returns an empty list.
 */
package eu.weltedex.wp5.planner.impl;

import com.google.common.primitives.Ints;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.graphcommon.graph.inspection.impl.GraphIdentifierImpl;
import eu.weltedex.wp5.graphcommon.graph.utils.EdgeUtil;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.planner.GraphBasedTemplatePlanner;
import eu.weltedex.wp5.planner.alg.AStarShortestPath;
import eu.weltedex.wp5.planner.alg.util.DestinationGraphStopNodeChecker;
import eu.weltedex.wp5.planner.alg.util.DestinationTimedNodeChecker;
import eu.weltedex.wp5.planner.alg.util.GoalChecker;
import eu.weltedex.wp5.planner.alg.util.Heuristic;
import eu.weltedex.wp5.planner.heuristics.HeuristicsFactory;
import eu.weltedex.wp5.planner.journeyplanbuildernodes.JourneyPlanBuilderNodes;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNodesList;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.jgrapht.DirectedTimeDependentSubgraphView;
import eu.weltedex.wp5.planner.planningstructure.jgrapht.TimeDependentGraphFactory;
import eu.weltedex.wp5.planner.planningstructure.jgrapht.TimeIndependentGraphUtils;
import eu.weltedex.wp5.planner.planningstructure.support.NearestNodesUtil;
import eu.weltedex.wp5.planner.planningstructure.support.NearestNodesUtilFactory;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.planner.support.JourneyPlanStatistics;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jgrapht.DirectedGraph;
import org.jgrapht.GraphPath;
import org.jgrapht.Graphs;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.GraphPathImpl;
import org.joda.time.ReadableInstant;

/**
 * A planner built on GraphBasedTemplatePlanner whose per-request state lives in mutable fields
 * that findPlans overwrites on each call: the last paths, the timing marks and the visited node
 * IDs.
 */
public class PlannerWalkPTTimeIndependentHeuristicImpl extends GraphBasedTemplatePlanner {

	private static final Logger log = Logger.getLogger(PlannerWalkPTTimeIndependentHeuristicImpl.class.getName());
	
	public static final String ALGORITHM_NAME = "Time-independent-heuristic planner";

	/**
	 * Maps a stop ID to the IDs of every public transport graph node carrying it; getPtSubgraph
	 * uses it to widen a coarse path to all nodes at the same stops.
	 */
	private final Map<String, Collection<Long>> publicTransportStopIDToNodeIDsCache;

	/**
	 * Time-independent form of the public transport graph, built once in the constructor; both the
	 * nearest-stop lookups and the first, coarse search run on it.
	 */
	private final DirectedGraph<GraphStopNode, DefaultEdge> publicTransportTimeIndependentGraphCache;

	/**
	 * Yields timed graphs over the walkable time-dependent graph; only the first and last walk
	 * legs use it.
	 */
	private final TimeDependentGraphFactory timeDependentGraphJgraphtFactory;

	/**
	 * Yields timed graphs over the public transport graph; only getPtSubgraph uses it, as the base
	 * of the restricted subgraph view.
	 */
	private final TimeDependentGraphFactory publicTransportGraphJgraphtFactory;
	
	/**
	 * One factory builds heuristics for the coarse stop-graph search and the other builds them for
	 * the three timed searches.
	 */
	private final HeuristicsFactory<GraphStopNode> stopNodeHeuristicFactory;
	private final HeuristicsFactory<TimedNode> timedNodeHeuristicFactory;

	private final JourneyPlanCriticsEvaluator journeyPlanCriticsEvaluator;
	
	//auxilliary attributes for debugging
	private GraphPath<GraphStopNode, DefaultEdge> lastTimeIndependentPtPath;
	/**
	 * These three paths, plus the time-independent one above, hold each stage's result from the
	 * most recent findPlans call; any of them is null when that stage produced no path.
	 */
	private GraphPath<TimedNode, TimedEdge> lastTimeDependentStartPath;
	private GraphPath<TimedNode, TimedEdge> lastTimeDependentPtPath;
	private GraphPath<TimedNode, TimedEdge> lastTimeDependentEndPath;

	/**
	 * Grows by one entry per findPlans call until clearStatistics empties it.
	 */
	private final List<JourneyPlanStatistics> statistics = new LinkedList<JourneyPlanStatistics>();
	
	/**
	 * Set at the start of findPlans and read by logDetailedTimeMeasuring, so trace timings are
	 * always relative to the current request.
	 */
	private long statsLastStartTimeInMillis;
	
	private long statsLastEndTimeInMillis;
	
	/**
	 * Union of the closed-set node IDs from every search in the current request; IDs from
	 * different graphs share one set, so an ID seen in two searches counts once.
	 */
	private final Set<Long> statsLastVisitedNodeIds = new HashSet<Long>();

	/**
	 * Passed unchanged as the radius argument of every A* search this class starts.
	 */
	private static final double RADIUS = 432000; //a good neverending heuristic radius
	
	/**
	 * All caches and factories are built here once, so later requests reuse them without
	 * rebuilding.
	 */
	public PlannerWalkPTTimeIndependentHeuristicImpl(JourneyPlannerSettings settings, Graph<Node, TimeDependentEdge> timeDependentGraph, Graph<GraphStopNode, GraphStopEdge> publicTransportGraph, JourneyPlanCriticsEvaluator journeyPlanCriticsEvaluator) {
		
		super(timeDependentGraph, settings);
		
		this.publicTransportStopIDToNodeIDsCache = createPTStopIDToNodeIDsMapping(publicTransportGraph);
		// The walk speed from settings is handed to the conversion along with the graph.
		this.publicTransportTimeIndependentGraphCache = TimeIndependentGraphUtils.convertPTGraphToTimeIndependentGraph(publicTransportGraph, settings.DEFAULT_WALK_SPEED_IN_KMPH);
		
		//TODO: create only one factory
		this.timeDependentGraphJgraphtFactory = new TimeDependentGraphFactory(settings, timeDependentGraph);
		this.publicTransportGraphJgraphtFactory = new TimeDependentGraphFactory(settings, publicTransportGraph);
		
		this.stopNodeHeuristicFactory = new HeuristicsFactory<GraphStopNode>(settings);
		this.timedNodeHeuristicFactory = new HeuristicsFactory<TimedNode>(settings);
		
		this.journeyPlanCriticsEvaluator = journeyPlanCriticsEvaluator;

		log.debug("Detecting of maximal strongly connected component started.");
		
		// The message compares the size of the largest strongly connected component of the public
		// transport graph with its total node count.
		log.debug(String.format("Detecting of maximal strongly connected component (%d of %d nodes) finished.", GraphIdentifierImpl.identify(publicTransportGraph).stronglyConnectedComponents.getLargestComponent().size(), publicTransportGraph.getAllNodes().size()));
	}

	/**
	 * Runs the four stages in a fixed order, because each one needs the previous result: the
	 * coarse path gives the first leg its target stop, the first leg's end gives the timed transit
	 * search its start time, and that search's end vertex is where the last leg starts.
	 */
	@Override
	final protected List<JourneyPlan> findPlans(Node origin, Node destination, JourneyRequest request, JourneyPlanTemplate template) {
		
		// Both the visited set and the start time must be reset before any search, since findPath
		// adds to the set and logDetailedTimeMeasuring subtracts the start time.
		statsLastVisitedNodeIds.clear();
		
		statsLastStartTimeInMillis = System.currentTimeMillis();

		//find time-independent paths
		this.lastTimeIndependentPtPath = findTimeIndependentPtPlan(origin, destination, template);

		//find time-dependent paths
		this.lastTimeDependentStartPath = findTimeDependentFirstLeg(origin, this.lastTimeIndependentPtPath, request, JourneyPlanTemplate.WALK_ONLY);
		// The timed transit search uses the caller's template, while both walk legs are forced to
		// WALK_ONLY.
		this.lastTimeDependentPtPath = instantiatePtPlan(this.lastTimeDependentStartPath, this.lastTimeIndependentPtPath, request, template);
		// The last leg starts from the PT path's end vertex, so it inherits that vertex's arrival
		// time and accumulated distances.
		this.lastTimeDependentEndPath = findTimeDependentLastLeg(this.lastTimeDependentPtPath, destination, request, JourneyPlanTemplate.WALK_ONLY);
		
		//construct final plan and evaluate it
		List<TimedEdge> timeDependentJointPath = joinPaths(Arrays.asList(lastTimeDependentStartPath, this.lastTimeDependentPtPath, this.lastTimeDependentEndPath));
		// Order in the joined list matters: start, transit, then end. For example, legs of 3, 7
		// and 2 edges give one 12-edge list.
		JourneyPlan finalPlan = convertEdgesToJourneyPlan(timeDependentJointPath, request, template);
		
		// The end time is taken before statistics and debug logging, so the recorded run time
		// covers only planning and plan construction.
		statsLastEndTimeInMillis = System.currentTimeMillis();
		
		//save some statistics
		saveStatistics(timeDependentJointPath, origin, destination, finalPlan, request, template);
		
		//process debug data
		logDetailedPlansInfo(this.lastTimeIndependentPtPath, this.lastTimeDependentStartPath, this.lastTimeDependentPtPath, this.lastTimeDependentEndPath, timeDependentJointPath, finalPlan);
		
		//end
		return (finalPlan != null) ? Arrays.asList(finalPlan) : Collections.<JourneyPlan>emptyList();
	}

	/**
	 * The four getters expose the vertex lists of the last request's stage paths for inspection;
	 * each returns null before any request or when that stage found nothing.
	 */
	public final List<GraphStopNode> getLastTimeIndependentPtPath() {
		return (lastTimeIndependentPtPath == null) ? null : Graphs.getPathVertexList(lastTimeIndependentPtPath);
	}

	public final List<TimedNode> getLastTimeDependentStartPath() {
		return (lastTimeDependentStartPath == null) ? null : Graphs.getPathVertexList(lastTimeDependentStartPath);
	}

	public final List<TimedNode> getLastTimeDependentPtPath() {
		return (lastTimeDependentPtPath == null) ? null : Graphs.getPathVertexList(lastTimeDependentPtPath);
	}

	public final List<TimedNode> getLastTimeDependentEndPath() {
		return (lastTimeDependentEndPath == null) ? null : Graphs.getPathVertexList(lastTimeDependentEndPath);
	}

	/**
	 * Returns the internal list itself, so callers see later additions and the effect of
	 * clearStatistics.
	 */
	@Override
	final public List<JourneyPlanStatistics> getStatistics() {
		return statistics;
	}

	@Override
	public final void clearStatistics() {
		statistics.clear();
	}
	
	/**
	 * A fresh empty list is returned on every call.
	 */
	@Override
	public final Collection<TimedNode> getVisitedNodesForLastResponse() {
		//ignore nodes in partial plans; simply return empty list
		return new ArrayList<>();
	}

	/**
	 * Picks the stops nearest the origin and destination in the time-independent graph and
	 * searches between them, guided by a heuristic aimed at the destination stop.
	 */
	private final GraphPath<GraphStopNode, DefaultEdge> findTimeIndependentPtPlan(Node origin, Node destination, JourneyPlanTemplate template) {

		GraphStopNode nearestOrigin = findNearestTimeIndependentOrigin(origin);
		GraphStopNode nearestDestination = findNearestTimeIndependentDestination(destination);
		
		// The goal checker accepts a node by the destination stop's ID.
		DestinationGraphStopNodeChecker nearestDestinationChecker = new DestinationGraphStopNodeChecker(nearestDestination.getId());
		Heuristic<GraphStopNode> heuristic = stopNodeHeuristicFactory.getHeuristic(nearestDestination, template);

		//find time-independent public transport plan
		GraphPath<GraphStopNode, DefaultEdge> plan;
		
		// A missing nearest stop yields a null plan, and every later stage then returns null.
		if((nearestOrigin == null) || (nearestDestination == null)) {
			log.warn("Nearest origin or destination PT stop not found. PT time-independent plan cannot be found.");
			plan = null;
		} else {
			logDetailedTimeMeasuring("Time-independent OD search");
			plan = findPath(publicTransportTimeIndependentGraphCache, nearestOrigin, nearestDestinationChecker, heuristic);
			logDetailedTimeMeasuring("Time-independent plan search");
		}
		
		return plan;
	}
	
	/**
	 * Walks from the origin to the first stop of the coarse PT path, so the transit part can begin
	 * at a real arrival time.
	 */
	private final GraphPath<TimedNode, TimedEdge> findTimeDependentFirstLeg(Node origin, GraphPath<? extends Node, ?> timeIndependentPlan, JourneyRequest request, JourneyPlanTemplate template) {
		
		if(timeIndependentPlan == null) {
			return null;
		}
		
		DirectedGraph<TimedNode, TimedEdge> timeDependentGraphJgrapht = timeDependentGraphJgraphtFactory.getTimeDependentGraph(template, request);
		if(timeDependentGraphJgrapht == null) {
			throw new UnsupportedOperationException(String.format("The time-dependent graph factory did not return any graph for given template \"%s\".", template));
		}
		// The search starts at the earliest moment of the requested departure window, in walk
		// mode.
		final TimedNode timedOrigin = new TimedNode(origin, request.getDeparture().getWindowStart(), WalkModeOfTransport.WALK);

		// Goal and heuristic both target the coarse path's start stop by its node ID.
		final DestinationTimedNodeChecker destinationTimedNodeChecker = new DestinationTimedNodeChecker(timeIndependentPlan.getStartVertex().getId());
		final Heuristic<TimedNode> heuristic = timedNodeHeuristicFactory.getHeuristic(timeIndependentPlan.getStartVertex(), template);

		// fixTimedPath realigns the path's start and end with its edges, because instantiatePtPlan
		// reads timing data from getEndVertex.
		GraphPath<TimedNode, TimedEdge> plan = fixTimedPath(findPath(timeDependentGraphJgrapht, timedOrigin, destinationTimedNodeChecker, heuristic));
		logDetailedTimeMeasuring("First leg plan search");
		return plan;
	}
	
	/**
	 * Re-runs the coarse PT path against timetables, limited to the subgraph around its stops,
	 * starting where and when the first leg ended.
	 */
	private final GraphPath<TimedNode, TimedEdge> instantiatePtPlan(GraphPath<TimedNode, ?> timeDependentPlan, GraphPath<GraphStopNode, ?> timeIndependentPtPlan, JourneyRequest request, JourneyPlanTemplate template) {
		
		if((timeDependentPlan == null) || (timeIndependentPtPlan == null)) {
			return null;
		}

		// Arrival time, total distance and walking distance are carried over from the first leg's
		// end. For example, a walk that reaches the stop at time T after 350 m starts the transit
		// search at that stop at T with 350 m already counted.
		ReadableInstant arrivalTime = timeDependentPlan.getEndVertex().getArrivalTime();
		double distanceReachedInMeters = timeDependentPlan.getEndVertex().getDistanceReachedInMeters();
		double walkingDistanceReachedInMeters = timeDependentPlan.getEndVertex().getWalkingDistanceReachedInMeters();

		DirectedGraph<TimedNode, TimedEdge> timeDependentSubgraph = getPtSubgraph(timeIndependentPtPlan, template, request);
		logDetailedTimeMeasuring("Time-dependent subgraph construction");

		// The start node is the coarse path's first stop, carrying the first leg's totals; the
		// search goal is its last stop.
		TimedNode timedOrigin = new TimedNode(timeIndependentPtPlan.getStartVertex(), arrivalTime, WalkModeOfTransport.WALK, distanceReachedInMeters, walkingDistanceReachedInMeters, 0);
		DestinationTimedNodeChecker timedDestinationChecker = new DestinationTimedNodeChecker(timeIndependentPtPlan.getEndVertex().getId());
		Heuristic<TimedNode> heuristic = timedNodeHeuristicFactory.getHeuristic(timeIndependentPtPlan.getEndVertex(), template);

		logDetailedTimeMeasuring("Time-dependent OD search");
		GraphPath<TimedNode, TimedEdge> plan = fixTimedPath(findPath(timeDependentSubgraph, timedOrigin, timedDestinationChecker, heuristic));
		logDetailedTimeMeasuring("Time-independent plan instantiation");
		return plan;
	}
	
	/**
	 * Walks from where the timed transit path ended to the destination node.
	 */
	private final GraphPath<TimedNode, TimedEdge> findTimeDependentLastLeg(GraphPath<TimedNode, ?> timeDependentPlan, Node destination, JourneyRequest request, JourneyPlanTemplate template) {
		
		if(timeDependentPlan == null) {
			return null;
		}
		
		DirectedGraph<TimedNode, TimedEdge> timeDependentGraphJgrapht = timeDependentGraphJgraphtFactory.getTimeDependentGraph(template, request);
		if(timeDependentGraphJgrapht == null) {
			throw new UnsupportedOperationException(String.format("The time-dependent graph factory did not return any graph for given template \"%s\".", template));
		}

		DestinationTimedNodeChecker timedDestinationChecker = new DestinationTimedNodeChecker(destination.getId());
		Heuristic<TimedNode> heuristic = timedNodeHeuristicFactory.getHeuristic(destination, template);

		// The start is the PT path's end vertex itself, not a newly built node, so its time and
		// distances continue unchanged.
		GraphPath<TimedNode, TimedEdge> plan = fixTimedPath(findPath(timeDependentGraphJgrapht, timeDependentPlan.getEndVertex(), timedDestinationChecker, heuristic));
		logDetailedTimeMeasuring("Last leg plan search");
		return plan;
	}

	/**
	 * Concatenates the edge lists in the given order; a null path anywhere makes the whole result
	 * null.
	 */
	private final <TNode> List<TimedEdge> joinPaths(List<GraphPath<TNode, TimedEdge>> paths) {
		
		List<TimedEdge> jointEdges = new LinkedList<TimedEdge>();

		for(GraphPath<?, TimedEdge> path : paths) {
			if(path == null) {
				return null;
			}
			jointEdges.addAll(path.getEdgeList());
		}
		
		return jointEdges;
	}

	/**
	 * Turns the joined edges into a timed node path, builds a JourneyPlan from it and returns
	 * whatever the critics evaluator makes of that plan; null edges give a null plan.
	 */
	private final JourneyPlan convertEdgesToJourneyPlan(List<TimedEdge> edges, JourneyRequest request, JourneyPlanTemplate template) {
		
		if(edges == null) {
			return null;
		}

		DijkstraTimedNodesList timedPath = JourneyPlanBuilderNodes.convertTimedEdgeListToTimedPath(edges);
        JourneyPlanBuilderNodes builder = new JourneyPlanBuilderNodes(timedPath, request, template, timeDependentGraph, template.toString());
        return journeyPlanCriticsEvaluator.evaluatePlanByCritics(builder.getJourneyPlan(), request);
	}
	
	/**
	 * Records one statistics entry per request from the graph size, the visited-node union, the
	 * timing marks and the plan.
	 */
	private final void saveStatistics(List<?> edges, Location origin, Location destination, JourneyPlan plan, JourneyRequest request, JourneyPlanTemplate template) {
		
		int graphNodesCount = timeDependentGraph.getAllNodes().size();
		int graphEdgesCount = timeDependentGraph.getAllEdges().size();
		int visitedNodesCount = statsLastVisitedNodeIds.size();
		long runTimeInMillis = statsLastEndTimeInMillis - statsLastStartTimeInMillis;
		// A path of n edges has n + 1 nodes, so 12 edges record 13 nodes. Null edges record 0,
		// while an empty list records 1.
		int planNodesCount = (edges == null) ? 0 : (edges.size() + 1);
		
		String requestName = request.getName();
		// A null plan gives NO_PLAN_FOUND and leaves criteria and interchange count unset.
		JourneyResponseStatus responseStatus = (plan == null) ? JourneyResponseStatus.NO_PLAN_FOUND : JourneyResponseStatus.OK;
		// The straight-line distance is rounded to whole metres; Ints.checkedCast throws if the
		// rounded value does not fit in an int.
		int originDestinationDirectDistanceInMeters = Ints.checkedCast(Math.round(EdgeUtil.computeDirectDistanceInM(origin, destination)));
		Criteria planCriteria = (plan == null) ? null : plan.getCriteria();
		Integer ptInterchangesCount = (plan == null) ? null : plan.countPtInterchanges();

		// This local shadows the field of the same name, which is why the add below goes through
		// this.statistics.
		JourneyPlanStatistics statistics = new JourneyPlanStatistics(ALGORITHM_NAME, template, graphNodesCount, graphEdgesCount, visitedNodesCount, runTimeInMillis, planNodesCount);
		
		statistics.setJourneyRequestName(requestName);
		statistics.setJourneyResponseStatus(responseStatus);
		statistics.setOriginDestinationDirectDistanceInMeters(originDestinationDirectDistanceInMeters);
		
		if(planCriteria != null) {
			statistics.setJourneyPlanCriteria(planCriteria);
		}
		
		if(ptInterchangesCount != null) {
			statistics.setPtInterchangesCount(ptInterchangesCount);
		}

		this.statistics.add(statistics);
	}
	
	/**
	 * Runs one A* search and adds its closed set's node IDs to the shared visited set, so the
	 * statistics count the union over all searches of the request.
	 */
	private final <TNode extends Node, TEdge> GraphPath<TNode, TEdge> findPath(DirectedGraph<TNode, TEdge> graph, TNode origin, GoalChecker<TNode> destinationChecker, Heuristic<TNode> heuristic) {
		
		AStarShortestPath<TNode, TEdge> aStar = new AStarShortestPath<TNode, TEdge>(graph, heuristic, origin, destinationChecker, RADIUS);
		aStar.findPath();

		GraphPath<TNode, TEdge> plan = aStar.getPath();
		
		statsLastVisitedNodeIds.addAll(getNodeIds(aStar.getClosedSet()));
		
		return plan;
	}
	
	/**
	 * Looks up the nearest PT stop within the configured on-foot distance, first by the node
	 * itself and then by its GPS location. The method throws only if the GPS lookup returns no ID
	 * at all.
	 */
	private final GraphStopNode findNearestTimeIndependentOrigin(Node origin) {
		
		NearestNodesUtil nearestNodes = NearestNodesUtilFactory.getUtil(publicTransportTimeIndependentGraphCache, settings.MAX_FIRST_LAST_LEG_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M);

		Long nearestId = nearestNodes.chooseNearestOriginId(origin, JourneyPlanTemplate.PT_ONLY);
		GraphStopNode nearestNode = findNodeById(publicTransportTimeIndependentGraphCache, nearestId);

		// A null here covers both no ID from the lookup and an ID absent from the time-independent
		// graph.
		if(nearestNode == null) {
			//fallback to GPS location; should not happen
			nearestId = nearestNodes.chooseNearestOriginId(origin.getGpsLocation(), JourneyPlanTemplate.PT_ONLY);
			if(nearestId == null) {
				throw new IllegalStateException("Cannot find any nearest origin. See the log.");
			}
			nearestNode = findNodeById(publicTransportTimeIndependentGraphCache, nearestId);
		}
	
		assert nearestNode != null : "The method guarantees returning a node.";
		
		return nearestNode;
	}
	
	/**
	 * Mirrors findNearestTimeIndependentOrigin but uses the destination lookups of
	 * NearestNodesUtil.
	 */
	private final GraphStopNode findNearestTimeIndependentDestination(Node destination) {
		
		NearestNodesUtil nearestNodes = NearestNodesUtilFactory.getUtil(publicTransportTimeIndependentGraphCache, settings.MAX_FIRST_LAST_LEG_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M);

		Long nearestId = nearestNodes.chooseNearestDestinationId(destination, JourneyPlanTemplate.PT_ONLY);
		GraphStopNode nearestNode = findNodeById(publicTransportTimeIndependentGraphCache, nearestId);
		
		if(nearestNode == null) {
			//fallback to GPS location; should not happen
			nearestId = nearestNodes.chooseNearestDestinationId(destination.getGpsLocation(), JourneyPlanTemplate.PT_ONLY);
			if(nearestId == null) {
				throw new IllegalStateException("Cannot find any nearest destination. See the log.");
			}
			nearestNode = findNodeById(publicTransportTimeIndependentGraphCache, nearestId);
		}
		
		assert nearestNode != null : "The method guarantees returning a node.";
		
		return nearestNode;
	}
	
	/**
	 * Builds a timed view of the PT graph limited to nodes whose stop ID appears on the coarse
	 * path. For example, a path through stops A and B, with three graph nodes for A and two for B,
	 * induces a five-node subgraph.
	 */
	private final DirectedGraph<TimedNode, TimedEdge> getPtSubgraph(GraphPath<GraphStopNode, ?> timeIndependentPath, JourneyPlanTemplate template, JourneyRequest request) {
		
		//list the nodes of the given time-independent path
		Iterable<GraphStopNode> pathNodes = Graphs.getPathVertexList(timeIndependentPath);
		
		//collect IDs of all PT nodes sharing a stop with the given time-independent path
		Collection<Long> subgraphInducingNodeIds = new HashSet<Long>();
		
		// Stop IDs that repeat along the path add the same node IDs again; the HashSet collapses
		// them.
		for(GraphStopNode node : pathNodes) {
			Collection<Long> nodesWithStopID = publicTransportStopIDToNodeIDsCache.get(node.getStopID());
			subgraphInducingNodeIds.addAll(nodesWithStopID);
		}
		
		logDetailedTimeMeasuring("Inducing nodes listing");
		
		// The full timed PT graph comes from the factory for this template and request, and the
		// subgraph view then restricts it to the collected IDs.
		DirectedGraph<TimedNode, TimedEdge> publicTransportGraphJgrapht = publicTransportGraphJgraphtFactory.getTimeDependentGraph(template, request);
		if(publicTransportGraphJgrapht == null) {
			throw new UnsupportedOperationException(String.format("The time-dependent graph factory did not return any graph for given template \"%s\".", template));
		}
		
		//TODO: if needed, cache the subgraph induced by the collection of nodes IDs in subgraphInducingNodeIds
		
		return new DirectedTimeDependentSubgraphView(publicTransportGraphJgrapht, subgraphInducingNodeIds);
	}
	
	/**
	 * Traces elapsed milliseconds since planning began in the form "MEASURING;phase;ms", for
	 * example "MEASURING;First leg plan search;42".
	 */
	private final void logDetailedTimeMeasuring(String phase) {
		
		long millisFromLastPlanningStart = System.currentTimeMillis() - statsLastStartTimeInMillis;
		log.trace(String.format("MEASURING;%s;%d", phase, millisFromLastPlanningStart));
	}

	//TODO: rename this method
	private final void logDetailedPlansInfo(GraphPath<GraphStopNode, ?> timeIndependentPtPath, GraphPath<TimedNode, ?> timeDependentStartPath, GraphPath<TimedNode, ?> timeDependentPtPath, GraphPath<TimedNode, ?> timeDependentEndPath, Object timeDependentJointPath, Object finalPlan) {
		
		// Each stage is summarised by its endpoints only; a missing stage prints as null, and the
		// joined path and final plan are reported only as present or not.
		final String timeIndependentPtPathString;
		final String timeDependentStartPathString;
		final String timeDependentPtPathString;
		final String timeDependentEndPathString;
		
		if(timeIndependentPtPath != null) {
			timeIndependentPtPathString = String.format("[id=%d, gps=%s, gtfs=%s] - [id=%d, gps=%s, gtfs=%s]",
					timeIndependentPtPath.getStartVertex().getId(),
					new GPSLocation(timeIndependentPtPath.getStartVertex().getLatitude(), timeIndependentPtPath.getStartVertex().getLongitude()),
					timeIndependentPtPath.getStartVertex().getStopID(),
					timeIndependentPtPath.getEndVertex().getId(),
					new GPSLocation(timeIndependentPtPath.getEndVertex().getLatitude(), timeIndependentPtPath.getEndVertex().getLongitude()),
					timeIndependentPtPath.getEndVertex().getStopID());
		} else {
			timeIndependentPtPathString = null;
		}
		
		if(timeDependentStartPath != null) {
			timeDependentStartPathString = String.format("[id=%d, gps=%s, arrival=%s] - [id=%d, gps=%s, arrival=%s]",
					timeDependentStartPath.getStartVertex().getId(),
					new GPSLocation(timeDependentStartPath.getStartVertex().getLatitude(), timeDependentStartPath.getStartVertex().getLongitude()),
					timeDependentStartPath.getStartVertex().getArrivalTime(),
					timeDependentStartPath.getEndVertex().getId(),
					new GPSLocation(timeDependentStartPath.getEndVertex().getLatitude(), timeDependentStartPath.getEndVertex().getLongitude()),
					timeDependentStartPath.getEndVertex().getArrivalTime());
		} else {
			timeDependentStartPathString = null;
		}
		
		if(timeDependentPtPath != null) {
			timeDependentPtPathString = String.format("[id=%d, gps=%s, arrival=%s] - [id=%d, gps=%s, arrival=%s]",
					timeDependentPtPath.getStartVertex().getId(),
					new GPSLocation(timeDependentPtPath.getStartVertex().getLatitude(), timeDependentPtPath.getStartVertex().getLongitude()),
					timeDependentPtPath.getStartVertex().getArrivalTime(),
					timeDependentPtPath.getEndVertex().getId(),
					new GPSLocation(timeDependentPtPath.getEndVertex().getLatitude(), timeDependentPtPath.getEndVertex().getLongitude()),
					timeDependentPtPath.getEndVertex().getArrivalTime());
		} else {
			timeDependentPtPathString = null;
		}
		
		if(timeDependentEndPath != null) {
			timeDependentEndPathString = String.format("[id=%d, gps=%s, arrival=%s] - [id=%d, gps=%s, arrival=%s]",
					timeDependentEndPath.getStartVertex().getId(),
					new GPSLocation(timeDependentEndPath.getStartVertex().getLatitude(), timeDependentEndPath.getStartVertex().getLongitude()),
					timeDependentEndPath.getStartVertex().getArrivalTime(),
					timeDependentEndPath.getEndVertex().getId(),
					new GPSLocation(timeDependentEndPath.getEndVertex().getLatitude(), timeDependentEndPath.getEndVertex().getLongitude()),
					timeDependentEndPath.getEndVertex().getArrivalTime());
		} else {
			timeDependentEndPathString = null;
		}
		
		log.debug(String.format("Auxilliary data: time-independent PT path: %s; time-dependent start path: %s; time-dependent PT path: %s; time-dependent end path: %s; joint path not null: %s; final plan not null: %s",
				timeIndependentPtPathString,
				timeDependentStartPathString,
				timeDependentPtPathString,
				timeDependentEndPathString,
				(timeDependentJointPath != null),
				(finalPlan != null)));
	}
	
	/**
	 * Groups every public transport node ID under its stop ID, creating each group on first sight;
	 * the sets keep each ID at most once per stop.
	 */
	private static final Map<String, Collection<Long>> createPTStopIDToNodeIDsMapping(Graph<GraphStopNode, ?> publicTransportGraph) {
		
		Map<String, Collection<Long>> ptStopIDToNodeIDs = new HashMap<String, Collection<Long>>();
		
		for(GraphStopNode stop : publicTransportGraph.getAllNodes()) {
			
			String stopID = stop.getStopID();
			
			Collection<Long> nodeIDs = ptStopIDToNodeIDs.get(stopID);
			if(nodeIDs == null) {
				nodeIDs = new HashSet<Long>();
				ptStopIDToNodeIDs.put(stopID, nodeIDs);
			}
			nodeIDs.add(stop.getId());
		}
		
		return ptStopIDToNodeIDs;
	}

	/**
	 * Collects the IDs of the given nodes into a set, so repeated IDs collapse.
	 */
	private static final <TNode extends Node> Set<Long> getNodeIds(Iterable<TNode> nodes) {

		Set<Long> ids = new HashSet<Long>();
		
		for(Node node : nodes) {
			ids.add(node.getId());
		}
		
		return ids;
	}

	/**
	 * Scans the whole vertex set linearly on every call; a null ID returns null without scanning,
	 * and so does an ID matching no vertex.
	 */
	private static final <TNode extends Node> TNode findNodeById(org.jgrapht.Graph<TNode, ?> graph, Long id) {
		
		if(id == null) {
			return null;
		}

		for(TNode node : graph.vertexSet()) {
			if(id == node.getId()) {
				return node;
			}
		}
		
		return null;
	}

	/**
	 * Rebuilds a timed path whose start and end vertices are the source of its first edge and the
	 * target of its last edge, keeping the graph, edge list and weight. A null or edgeless path is
	 * returned unchanged.
	 */
	private static final GraphPath<TimedNode, TimedEdge> fixTimedPath(GraphPath<TimedNode, TimedEdge> original) {
		
		if((original == null) || (original.getEdgeList().size() == 0)) {
			return original;
		}
		
		List<TimedEdge> edgeList = original.getEdgeList();
		
		// These are the TimedNode objects held by the edges, with their arrival time and
		// distances; later stages read getStartVertex and getEndVertex.
		TimedNode firstNodeOfEdgeList = edgeList.get(0).getSourceNode();
		TimedNode lastNodeOfEdgeList = edgeList.get(edgeList.size() - 1).getTargetNode();

		return new GraphPathImpl<TimedNode, TimedEdge>(original.getGraph(), firstNodeOfEdgeList, lastNodeOfEdgeList, edgeList, original.getWeight());
	}
}
