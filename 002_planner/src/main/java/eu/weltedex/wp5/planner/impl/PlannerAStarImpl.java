/*
 * Plans a journey for one template by building a time-dependent JGraphT graph from the template
 * and request, then running an A* search from the origin at the start of the departure window
 * until it reaches the destination node. The path's edge list is turned into a journey plan, and
 * the critics evaluator scores that plan. Each call that gets a graph appends one statistics
 * record and replaces the visited-node set, so both follow the order of calls. The result is a
 * one-element list, or an empty list when no graph is built or no path is found.
 */
package eu.weltedex.wp5.planner.impl;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.graphcommon.graph.utils.EdgeUtil;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.planner.GraphBasedTemplatePlanner;
import eu.weltedex.wp5.planner.alg.AStarShortestPath;
import eu.weltedex.wp5.planner.alg.util.DestinationTimedNodeChecker;
import eu.weltedex.wp5.planner.heuristics.HeuristicsFactory;
import eu.weltedex.wp5.planner.journeyplanbuilder.JourneyPlanBuilder;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.jgrapht.TimeDependentGraphFactory;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.planner.support.JourneyPlanStatistics;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jgrapht.DirectedGraph;
import org.jgrapht.GraphPath;

/**
 * A graph-based template planner whose search step is A*; the base class supplies the shared
 * time-dependent graph and settings.
 */
public class PlannerAStarImpl extends GraphBasedTemplatePlanner {

	private final static Logger log = Logger.getLogger(PlannerAStarImpl.class.getName());

	/* Distance within which AStar is used to reach  the goal. */
	private static final double RADIUS = 432000; //todo: don't hardcode it

	/**
	 * Builds the per-request search graph from the shared graph given to the constructor.
	 */
	private final TimeDependentGraphFactory timeDependentGraphFactory;
	/**
	 * Gives the A* heuristic for a destination and template.
	 */
	private final HeuristicsFactory<TimedNode> heuristicFactory;
	private final JourneyPlanCriticsEvaluator journeyPlanCriticsEvaluator;

	/**
	 * Grows by one entry per search that gets a graph, across all calls on this instance, and is
	 * emptied only by clearStatistics.
	 */
	private List<JourneyPlanStatistics> statistics = new LinkedList<JourneyPlanStatistics>();
	/**
	 * Null until a search gets a graph.
	 */
	private Collection<TimedNode> visitedNodes = null;

	public PlannerAStarImpl(JourneyPlannerSettings settings, Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph, JourneyPlanCriticsEvaluator journeyPlanCriticsEvaluator) {
		super(timeDependentGraph, settings);

		this.timeDependentGraphFactory = new TimeDependentGraphFactory(settings, timeDependentGraph);
		this.heuristicFactory = new HeuristicsFactory<TimedNode>(settings);
		this.journeyPlanCriticsEvaluator = journeyPlanCriticsEvaluator;
	}

	/**
	 * Builds the graph, searches, records statistics and builds the plan, in that order, because
	 * the statistics record needs the search result and later takes the plan's criteria.
	 */
	@Override
	protected final List<JourneyPlan> findPlans(final Node origin, final Node destination, final JourneyRequest request, final JourneyPlanTemplate template) {

		// Stays null unless a path is found, and that null makes the return an empty list.
		JourneyPlan journeyPlan = null; // TODO fix this - return null only in case of an error (e.g., no routes found)

		// A null graph skips the search, the statistics record and the visited set.
		DirectedGraph<TimedNode, TimedEdge> graphJgrapht = timeDependentGraphFactory.getTimeDependentGraph(template, request); // TODO cache this???
		// Without a graph no node is visited for this response.
		visitedNodes = null;
		
		if (graphJgrapht != null) {

			// The search starts at the origin, at the start of the departure window, in the
			// template's first mode of transport.
			final TimedNode startVertex = new TimedNode(origin, request.getDeparture().getWindowStart(), JourneyPlanTemplate.getFirstModeOfTransport(template));
			// The checker is built from only the destination id.
			final DestinationTimedNodeChecker endVertexChecker = new DestinationTimedNodeChecker(destination.getId());

			// The timed span covers building the search object, findPath and getPath.
			long startTime = System.currentTimeMillis();
			final AStarShortestPath<TimedNode, TimedEdge> aStar = new AStarShortestPath<TimedNode, TimedEdge>(graphJgrapht, heuristicFactory.getHeuristic(destination, template), startVertex, endVertexChecker, RADIUS);
			aStar.findPath();
			final GraphPath<TimedNode, TimedEdge> aStarPath = aStar.getPath();
			long runtimeInMillis = System.currentTimeMillis() - startTime;

			log.info(String.format("RUNTIME;planJourney.planAllTemplates.%s._findPlan;%d;%s;%s", template, runtimeInMillis, request.getName(), this.toString()));

			// A null path or a path with zero edges both count as no solution.
			boolean solutionFound = aStarPath != null && aStarPath.getEdgeList().size() > 0;
			// The node and edge counts are those of the shared graph, not the per-request graph.
			// The solution size is the number of edges plus one, so a 3-edge path records 4; a
			// miss records 0.
			JourneyPlanStatistics journeyPlanStatistics = new JourneyPlanStatistics("AStar", template, timeDependentGraph.getAllNodes().size(), timeDependentGraph.getAllEdges().size(), aStar.getClosedSetSize(),runtimeInMillis, solutionFound ? aStarPath.getEdgeList().size() + 1 : 0);// TODO why we need to add 1 here (the solution size)?
			journeyPlanStatistics.setJourneyRequestName(request.getName());
			journeyPlanStatistics.setJourneyResponseStatus(solutionFound ? JourneyResponseStatus.OK : JourneyResponseStatus.NO_PLAN_FOUND);
			// The direct distance is cut to whole metres, so 1234.9 m becomes 1234.
			journeyPlanStatistics.setOriginDestinationDirectDistanceInMeters((int) EdgeUtil.computeDirectDistanceInM(origin, destination));

			// This is replaced on every search that gets a graph. It is null when the graph
			// factory returns null.
			visitedNodes = aStar.getClosedSet();

			if (solutionFound) { // if at least one transit plan found 
				// The template name is passed as a string label next to the template itself.
				final JourneyPlanBuilder builder = new JourneyPlanBuilder(aStarPath.getEdgeList(), request, template, timeDependentGraph, template.toString());

				// The evaluated plan is the one returned, and its criteria are copied into the
				// statistics below, so this call must come first.
				journeyPlan = journeyPlanCriticsEvaluator.evaluatePlanByCritics(builder.getJourneyPlan(), request); // TODO clean this

				journeyPlanStatistics.setJourneyPlanCriteria(journeyPlan.getCriteria());
				journeyPlanStatistics.setPtInterchangesCount(journeyPlan.countPtInterchanges());
			}
			// Statistics are stored for a miss too, with the NO_PLAN_FOUND status set above.
			statistics.add(journeyPlanStatistics);
		}

		// Arrays.asList gives a fixed-size list.
		return journeyPlan != null ? Arrays.asList(journeyPlan) : Collections.<JourneyPlan> emptyList();
	}

	/**
	 * Returns the live list, so the caller sees later additions and clears.
	 */
	@Override
	public List<JourneyPlanStatistics> getStatistics() {
		return statistics;
	}

	@Override
	public void clearStatistics() {
		statistics.clear();
	}

	/**
	 * May be null, as the field comment says.
	 */
	@Override
	public Collection<TimedNode> getVisitedNodesForLastResponse() {
		return visitedNodes;
	}
	
	/**
	 * The fixed name is the last field of each RUNTIME log line.
	 */
	@Override
	public String toString() {
		return "PlannerAStarImpl";
	}
}
