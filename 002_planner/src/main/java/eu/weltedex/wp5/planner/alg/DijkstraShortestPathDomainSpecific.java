package eu.weltedex.wp5.planner.alg;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNode;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNodesList;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopInnerEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.support.DepartureUtil;
import eu.weltedex.wp5.planner.support.JourneyPlanStatistics;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.ReadableInstant;

/**
 * Time-dependent Dijkstra search in which a node's key is its earliest known arrival time, and
 * each edge decides from the journey plan template whether it can be used.
 */
public class DijkstraShortestPathDomainSpecific<TNode extends Node, TEdge extends TimeDependentEdge> {

	private static final Logger log = Logger.getLogger(DijkstraShortestPathDomainSpecific.class.getName());	

	private final Graph<TNode, TEdge> graph;
	private final Graph<GraphStopNode, GraphStopEdge> ptGraph; // used only for debugging purposes
	private final long originNodeID;
	private final long destinationNodeID;
	private final ReadableInstant departureTime;
	private final ReadableInstant infinityTime;
	private final JourneyPlanTemplate journeyPlanTemplate;
	private final double cruisingSpeedInKmph;
	private final double cruisingSpeedInKmphOutsidePavement;
	private final double maximumWalkingDistanceInMetres;

	private PriorityQueue<DijkstraTimedNode> unvisitedQueue;
	private Set<Long> visitedNodes;
	private Map<Long , DijkstraTimedNode> nodeIdsTimeNodeMap; // hashmap to access DijkstraTimedNode by its ID

	private DijkstraTimedNodesList timedPath;
	private Set<DijkstraTimedNode> visitedTimedNodes = null;
	private JourneyPlanStatistics statistics = null;

	/**
	 * Prepares a time-dependent Dijkstra search from the origin node to the destination node.
	 */
	public DijkstraShortestPathDomainSpecific(Graph<TNode, TEdge> graph,	Graph<GraphStopNode, GraphStopEdge> ptGraph,
                                              long originNodeID, long destinationNodeID, ReadableInstant departureTime,
											  final JourneyPlanTemplate journeyPlanTemplate, double cruisingSpeedInKmph,
											  double cruisingSpeedInKmphOutsidePavement, double maximumWalkingDistanceInMetres) {

		// parameters -->fields
		this.graph = graph;
        this.ptGraph = ptGraph;
		this.originNodeID = originNodeID;
		this.destinationNodeID = destinationNodeID;
		this.departureTime = departureTime;
		this.journeyPlanTemplate = journeyPlanTemplate;
		this.cruisingSpeedInKmph = cruisingSpeedInKmph;
		this.cruisingSpeedInKmphOutsidePavement = cruisingSpeedInKmphOutsidePavement;
		this.maximumWalkingDistanceInMetres = maximumWalkingDistanceInMetres;

		// Pre-initalization of fields
		this.infinityTime = new DateTime(departureTime).plusDays(365);
		visitedNodes = new HashSet<>();

		initialize();
	}


	/**
	 * This method is used as the initialization of the planner algorithm.
	 */
	private void initialize()
	{
		// Initialization of PriorityQueue used for unvisited nodes
		unvisitedQueue = new PriorityQueue<>();

		// Initialization of nodes hashmap for easier access
		nodeIdsTimeNodeMap = new HashMap<>();

		// Initialize nodes and add to Queue
		for (TNode node : graph.getAllNodes()) {
			// Only the origin starts at the departure time. Every other node starts at
			// infinityTime, which is the departure time plus 365 days, and the search loop treats
			// that value as unreachable.
			DijkstraTimedNode timedNode  = new DijkstraTimedNode(node.getId(), node.getLatitude(), node.getLongitude(),
							(originNodeID == node.getId() ? departureTime : infinityTime));

			unvisitedQueue.add(timedNode);
			nodeIdsTimeNodeMap.put(node.getId(), timedNode);    // add also to collection for easier access by ID
		}
	}

	/**
	 * Runs the search, then builds the path, the visited nodes and the statistics.
	 */
	public void runAlgorithm()
	{
		boolean maxWalkDistanceExceeded = false;
		long startTime = System.currentTimeMillis();
		double speed = -1;
		boolean edgeFeasible = false;

        while(!unvisitedQueue.isEmpty()){
			
			//Retrieve the node with the earliest arrival time
			DijkstraTimedNode currentTimedNode = unvisitedQueue.poll();

			// The node is marked visited before the stop check. Because of this, the destination
			// or the first unreachable node that ends the search still appears in the visited
			// nodes and in the statistics.
			visitedNodes.add(currentTimedNode.getNodeId());

			// Stop algorithm if the closest unvisited node has arrival time set to infinity OR current node is destination node
			if(currentTimedNode.getArrivalTime().equals(infinityTime) || currentTimedNode.getNodeId() == destinationNodeID)
				break;

			// Get neighbours of current node.
			for(TEdge outgoingEdge : graph.getNodeOutcomingEdges(currentTimedNode.getNodeId()))
			{
				long neighbourNodeID = outgoingEdge.getToNodeId();
				
				// if node is already visited, skip it
				if ( !visitedNodes.contains(neighbourNodeID) )
				{
					edgeFeasible = outgoingEdge.checkFeasibility(journeyPlanTemplate);
					speed = cruisingSpeedInKmph;

					// In case of check failure, for Walk template & WalkPt walking stage (but not transit route), we re-check feasibility using alternate cruising speed value.
					if(edgeFeasible == false && (journeyPlanTemplate == JourneyPlanTemplate.WALK_ONLY || journeyPlanTemplate == JourneyPlanTemplate.WALK_PT)
							&& !(outgoingEdge instanceof GraphStopRouteEdge || outgoingEdge instanceof GraphStopInnerEdge))
					{
						// For the walking templates, a non-transit edge that fails its check is
						// still used, but at the outside-pavement speed. Route and inner stop
						// edges get no such fallback and stay infeasible.
						edgeFeasible = true;
						speed = cruisingSpeedInKmphOutsidePavement;
					}
					if(edgeFeasible)
					{
						// Calculate new arrival time for neighbour
						ReadableInstant newArrivalTime = outgoingEdge.findNearestArrivalTimeAtTerminalNode(currentTimedNode.getArrivalTime(), speed);

						// debugging missing departures (at least available ones)
						if(newArrivalTime == null)
							{
								// A null arrival time means the edge offers no usable departure.
								// The update condition below then leaves the neighbour unchanged.
								log.debug("newArrivalTime == null for " + outgoingEdge);
								log.debug("currentTimedNode " + currentTimedNode);

								System.out.println (DepartureUtil.departuresToString(ptGraph,
										((GraphStopNode)graph.getNodeByNodeId(currentTimedNode.getNodeId())).getStopID(),
										new LocalDate(2013, 1, 19), DateTimeZone.forID("Europe/Helsinki")));
							}


						// Get neighbour node from hashmap
						DijkstraTimedNode neighbourTimedNode = nodeIdsTimeNodeMap.get(neighbourNodeID);
						// The flag is reset for every edge because it is declared outside the
						// loop. Without the reset, a rejection from an earlier edge would block
						// later ones.
						maxWalkDistanceExceeded = false;
						double distanceReachedByWalkAtNeighbour = currentTimedNode.getDistanceReachedByWalk();
						if(journeyPlanTemplate == JourneyPlanTemplate.WALK_ONLY || journeyPlanTemplate == JourneyPlanTemplate.WALK_PT)
						{
							// Only route edges add nothing to the walked distance; inner stop
							// edges count as walking. Example: 800 m walked so far, a 300 m edge
							// and a 1000 m limit give 1100 m, so the edge is rejected.
							if(!(outgoingEdge instanceof GraphStopRouteEdge))
							{
								distanceReachedByWalkAtNeighbour = distanceReachedByWalkAtNeighbour + outgoingEdge.getLengthInMetres();
							}

							if(distanceReachedByWalkAtNeighbour > maximumWalkingDistanceInMetres)
							{
								maxWalkDistanceExceeded = true;
							}
						}

						// If better option found, update unvisited neighbour node
						if(newArrivalTime != null && newArrivalTime.isBefore(neighbourTimedNode.getArrivalTime()) && !maxWalkDistanceExceeded)
						{
							// Remove from neighbour node Queue
							unvisitedQueue.remove(neighbourTimedNode);

							// Update arrival time and previous node of neighbour
							neighbourTimedNode.setArrivalTime(newArrivalTime);
							// The neighbour was removed from the queue before its arrival time
							// changed and is added back afterwards. PriorityQueue does not reorder
							// an element whose key changes in place.
							neighbourTimedNode.setPreviousNodeId(currentTimedNode.getNodeId());
							// The total distance counts every edge, while the walked distance
							// counts only non-route edges.
							neighbourTimedNode.setDistanceReached(currentTimedNode.getDistanceReached() + outgoingEdge.getLengthInMetres());
							neighbourTimedNode.setDistanceReachedByWalk(distanceReachedByWalkAtNeighbour);

							// Re-add the neighbor to the Queue
							unvisitedQueue.add(neighbourTimedNode);
						}
					}

				}
			}
		}

		constructPath(); // Construct the path to return
		long runtimeInMillis = System.currentTimeMillis() - startTime;

		// add visited nodes to the Collection to be used by the caller
        visitedTimedNodes = new HashSet<>();
        // Visited IDs are mapped back to their timed nodes for callers.
        for (Long id : visitedNodes)
			visitedTimedNodes.add(nodeIdsTimeNodeMap.get(id));

		// Calculate algorithm statistics
		this.statistics = new JourneyPlanStatistics("DijkstraDomainSpecific",
							journeyPlanTemplate, graph.getAllNodes().size(), graph.getAllEdges().size(),
							visitedNodes.size(), runtimeInMillis, timedPath.getLength());
	}

	/**
	 * Using the destinationNodeID, this method reconstructs the path of the algorithm
	 */
	private void constructPath()
	{
		// A previous node ID of -1L means the destination was never reached, so the path stays
		// empty.
		DijkstraTimedNode currentTimedNode = nodeIdsTimeNodeMap.get(destinationNodeID);
		timedPath = new DijkstraTimedNodesList();

		// check if path was found since starting from destination.previousNodeId might return -1L if no path was found
		if(currentTimedNode != null && currentTimedNode.getPreviousNodeId() != -1L)
		{
			timedPath.addFirst(currentTimedNode);
			
			// Following previous-node links ends at the origin, because every link was set while
			// relaxing from a node that was reached from the origin.
			while(currentTimedNode.getNodeId() != originNodeID)
			{
				currentTimedNode = nodeIdsTimeNodeMap.get(currentTimedNode.getPreviousNodeId());
				timedPath.addFirst(currentTimedNode);
			}
		}
	}

	/**
	 * Returns the statistics after executing the algorithm
	 * @return
	 */
	public JourneyPlanStatistics getStatistics()
	{
		return statistics;
	}

	/**
	 * Returns Dijkstra path as list of DijkstraTimedNodes
	 * @return
	 */
	public DijkstraTimedNodesList getDijkstraTimedNodesList()
	{
		return this.timedPath;
	}

	/**
	 * Returns Dijkstra visited nodes
	 * @return
	 */
	public Collection<DijkstraTimedNode> getVisitedNodes()
	{
		return this.visitedTimedNodes;
	}

}
