/*
 * Plans a journey for one template by building a time-dependent JGraphT graph and running a
 * Dijkstra search from the origin, at the start of the departure window, until it reaches the
 * destination node. For the walk-plus-public-transport template, the request is first replaced by
 * a copy whose walking limit is capped by the origin-destination distance. A found path is built
 * into a plan, the critics evaluator scores it, and the result goes to a pivot-table log line.
 * Each search that gets a graph appends a statistics record and replaces the visited-node set. The
 * result is a one-element list, or an empty list.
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
import eu.weltedex.wp5.planner.alg.DijkstraShortestPath;
import eu.weltedex.wp5.planner.alg.util.DestinationTimedNodeChecker;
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

/**
 * A graph-based template planner whose search step is Dijkstra over the per-request graph.
 */
public class PlannerDijkstraImpl extends GraphBasedTemplatePlanner {

	private final static Logger log = Logger.getLogger(PlannerDijkstraImpl.class.getName());

	/* Distance within which Dijkstra is used to reach  the goal. */
	private static final double RADIUS = 432000; //todo: don't hardcode it

	/**
	 * Builds the per-request search graph from the shared graph passed to the constructor.
	 */
	private final TimeDependentGraphFactory timeDependentGraphFactory;
	private final JourneyPlanCriticsEvaluator journeyPlanCriticsEvaluator;
	
	/**
	 * Filled once per search that gets a graph and emptied only by clearStatistics.
	 */
	private List<JourneyPlanStatistics> statistics = new LinkedList<JourneyPlanStatistics>();
	/**
	 * Null until a search gets a graph.
	 */
	private Collection<TimedNode> visitedNodes = null;

	public PlannerDijkstraImpl(JourneyPlannerSettings settings, Graph<Node, TimeDependentEdge> timeDependentGraph, JourneyPlanCriticsEvaluator journeyPlanCriticsEvaluator) {
		super(timeDependentGraph, settings);
		
		this.timeDependentGraphFactory = new TimeDependentGraphFactory(settings, timeDependentGraph);
		this.journeyPlanCriticsEvaluator = journeyPlanCriticsEvaluator;
	}
	
	/**
	 * The request parameter is not final, because the WALK_PT branch swaps in a modified copy that
	 * every later step uses, including graph building and the statistics name.
	 */
	@Override
	protected final List<JourneyPlan> findPlans(final Node origin, final Node destination, JourneyRequest request, final JourneyPlanTemplate template) {

		JourneyPlan journeyPlan = null;
		
		// Only WALK_PT gets the walking cap. Other templates use the request as given.
		if(template.equals(JourneyPlanTemplate.WALK_PT)) {
			// Rounded to whole metres before the comparison.
			double originDestinationDistanceInMeters =  Math.round(EdgeUtil.computeDirectDistanceInM(origin, destination));
			double maxWalkingDistance = request.getRequirements().getMaxWalkingDistanceInMetres().doubleValue();
			
			log.debug("OD distance: " + originDestinationDistanceInMeters);
			log.debug("max walking distance: " + maxWalkingDistance);
			log.debug(request);
			
			// The cap is the smaller of the two values: a trip of 850.4 m with a 1000 m limit
			// gives 850, and a trip of 3000 m with the same limit gives 1000.
			request = new JourneyRequest(request, Math.min(originDestinationDistanceInMeters, maxWalkingDistance));
			
			log.debug(request);
		}
		
		// A null graph skips the search, the statistics and the logging.
		DirectedGraph<TimedNode, TimedEdge> graphJgrapht = timeDependentGraphFactory.getTimeDependentGraph(template, request);
		// Without a graph no node is visited for this response.
		visitedNodes = null;
		
		if (graphJgrapht != null) {

			// The start is the origin at the departure window start, in the template's first mode
			// of transport.
			final TimedNode startVertex = new TimedNode(origin, request.getDeparture().getWindowStart(), JourneyPlanTemplate.getFirstModeOfTransport(template));
			// Built from only the destination id.
			final DestinationTimedNodeChecker endVertexChecker = new DestinationTimedNodeChecker(destination.getId());

			long startTime = System.currentTimeMillis();
			// No separate find call is made here. The path and closed set are read straight from
			// this object, so the timed span covers only its construction.
			final DijkstraShortestPath<TimedNode, TimedEdge> dijkstra = new DijkstraShortestPath<TimedNode, TimedEdge>(graphJgrapht, startVertex, endVertexChecker, RADIUS);
			long runtimeInMillis = System.currentTimeMillis() - startTime;

			log.info(String.format("RUNTIME;planJourney.planAllTemplates.%s._findPlan;%d;%s;%s", template, runtimeInMillis, request.getName(), this.toString()));

			// A path with zero edges counts as no solution.
			boolean solutionFound = dijkstra.getPathEdgeListSize() > 0;
			// The counts come from the shared graph. The solution size is the number of edges plus
			// one, so 5 edges record 6, and a miss records 0.
			JourneyPlanStatistics journeyPlanStatistics = new JourneyPlanStatistics("Dijkstra", template, timeDependentGraph.getAllNodes().size(), timeDependentGraph.getAllEdges().size(), dijkstra.getClosedSetSize(),runtimeInMillis, solutionFound ? dijkstra.getPathEdgeList().size() + 1 : 0);// TODO why we need to add 1 here (the solution size)?
			journeyPlanStatistics.setJourneyRequestName(request.getName());
			journeyPlanStatistics.setJourneyResponseStatus(solutionFound ? JourneyResponseStatus.OK : JourneyResponseStatus.NO_PLAN_FOUND);
			// Truncated to whole metres.
			journeyPlanStatistics.setOriginDestinationDirectDistanceInMeters((int) EdgeUtil.computeDirectDistanceInM(origin, destination));

			// This is replaced on each search that gets a graph. It is null when no graph is
			// built.
			visitedNodes = dijkstra.getClosedSet();

			if (solutionFound) { //if at least one transit plan found 
				// The template name is passed as a label string next to the template.
				final JourneyPlanBuilder builder = new JourneyPlanBuilder(dijkstra.getPathEdgeList(), request, template, timeDependentGraph, template.toString());

				// The evaluated plan is returned, and its criteria feed the statistics below, so
				// the evaluation must come first.
				journeyPlan = journeyPlanCriticsEvaluator.evaluatePlanByCritics(builder.getJourneyPlan(), request); // TODO clean this
				
				journeyPlanStatistics.setJourneyPlanCriteria(journeyPlan.getCriteria());
				journeyPlanStatistics.setPtInterchangesCount(journeyPlan.countPtInterchanges());

				log.info(journeyPlan);
				// A found plan logs the full CSV line of its statistics record.
				log.info(String.format("PIVOTTABLE; %s", journeyPlanStatistics.toCsvLine()));
			} else {
				// A miss logs a short line with the request name, the algorithm, the template and
				// NOT_FOUND.
				log.info(String.format("PIVOTTABLE; %s;Dijkstra;%s;NOT_FOUND", request.getName(), template));
			}
			// A miss is stored too, with its NO_PLAN_FOUND status.
			statistics.add(journeyPlanStatistics);
		}
		
		// Arrays.asList gives a fixed-size list.
		return journeyPlan != null ? Arrays.asList(journeyPlan) : Collections.<JourneyPlan> emptyList();
		
		//TODO: checker paths in the real time when journey is planned (e. g. by additional checker in Dijkstra)
	}
	
	/**
	 * Returns the live list, not a copy.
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
	 * May be null.
	 */
	@Override
	public Collection<TimedNode> getVisitedNodesForLastResponse() {
		return visitedNodes;
	}

	/**
	 * Used as the last field of the RUNTIME log line.
	 */
	@Override
	public String toString() {
		return "PlannerDijkstraImpl";
	}
}
