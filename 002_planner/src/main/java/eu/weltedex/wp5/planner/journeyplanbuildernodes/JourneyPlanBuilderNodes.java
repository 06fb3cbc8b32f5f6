/*
 * Turns one timed node path from the planner into a JourneyPlan made of per-mode legs. The
 * constructor maps each mode of transport to a leg factory. All individual modes share one
 * factory, WALK uses a walk factory that wraps it, and all public transport modes share one PT
 * factory. getJourneyPlan cuts the path into sub-paths according to the template. The split
 * methods write an arrival mode into each node, and getJourneyPlan reads that mode back from each
 * sub-path's last node to choose the factory. It then adds up the legs' distances and durations
 * into the plan's criteria. convertTimedEdgeListToTimedPath is a separate static helper that
 * flattens a chain of timed edges into such a node path.
 */
package eu.weltedex.wp5.planner.journeyplanbuildernodes;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNode;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNodesList;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.wp5common.Location;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

/**
 * Holds one path and request and builds the plan from them on demand; the constructor only wires
 * factories, and all leg work happens in getJourneyPlan.
 */
public class JourneyPlanBuilderNodes {
	private static final Logger log = Logger
			.getLogger(JourneyPlanBuilderNodes.class.getName());

	/**
	 * Derived from the template's enum ordinal, so every plan built from the same template gets
	 * the same ID, and reordering the enum constants changes the IDs.
	 */
	private final int journeyPlanID;
	private final DijkstraTimedNodesList path;
	private final JourneyRequest journeyRequest;
	private final JourneyPlanTemplate journeyPlanTemplate;
	private final Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph;
	/**
	 * Modes absent from this map produce no leg at all, because getJourneyPlan skips them without
	 * a warning.
	 */
	private final Map<ModeOfTransport, JourneyLegFactoryNodes> journeyLegFactoryMap;
	private final String journeyPlanDescription;

	public JourneyPlanBuilderNodes(DijkstraTimedNodesList path,
			JourneyRequest journeyRequest,
			JourneyPlanTemplate journeyPlanTemplate,
			Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph,
			String journeyPlanDescription) {
		super();
		// For example, a template declared third in its enum yields ID 2.
		this.journeyPlanID = journeyPlanTemplate.ordinal();
		this.path = path;
		this.journeyRequest = journeyRequest;
		this.journeyPlanTemplate = journeyPlanTemplate;
		this.timeDependentGraph = timeDependentGraph;
		this.journeyPlanDescription = journeyPlanDescription;

		IndividualJourneyLegFactoryNodes individualJourneyLegFactoryNodes = new IndividualJourneyLegFactoryNodes(
				this.timeDependentGraph);
		// The walk factory is given the same individual factory instance that the individual modes
		// use, and it builds its legs through it.
		WalkJourneyLegFactoryNodes walkJourneyLegFactoryNodes = new WalkJourneyLegFactoryNodes(
				this.timeDependentGraph, individualJourneyLegFactoryNodes);
		PTJourneyLegFactoryNodes ptJourneyLegFactory = new PTJourneyLegFactoryNodes(
				this.timeDependentGraph);

		this.journeyLegFactoryMap = new HashMap<>();

		this.journeyLegFactoryMap.put(IndividualModeOfTransport.BIKE,
				individualJourneyLegFactoryNodes);
		this.journeyLegFactoryMap.put(IndividualModeOfTransport.MOTORCYCLE,
				individualJourneyLegFactoryNodes);
		this.journeyLegFactoryMap.put(IndividualModeOfTransport.CAR,
				individualJourneyLegFactoryNodes);
		this.journeyLegFactoryMap.put(IndividualModeOfTransport.TAXI,
				individualJourneyLegFactoryNodes);
		this.journeyLegFactoryMap.put(IndividualModeOfTransport.SHARED_BIKE,
				individualJourneyLegFactoryNodes);

		this.journeyLegFactoryMap.put(WalkModeOfTransport.WALK,
				walkJourneyLegFactoryNodes);

		this.journeyLegFactoryMap.put(PTModeOfTransport.BUS, ptJourneyLegFactory);
		this.journeyLegFactoryMap.put(PTModeOfTransport.TRAM, ptJourneyLegFactory);
		this.journeyLegFactoryMap.put(PTModeOfTransport.FERRY, ptJourneyLegFactory);
		this.journeyLegFactoryMap.put(PTModeOfTransport.OTHER, ptJourneyLegFactory);
		this.journeyLegFactoryMap.put(PTModeOfTransport.TRAIN, ptJourneyLegFactory);
		this.journeyLegFactoryMap.put(PTModeOfTransport.TROLLEYBUS,
				ptJourneyLegFactory);
		this.journeyLegFactoryMap.put(PTModeOfTransport.UNDERGROUND,
				ptJourneyLegFactory);
	}

	/**
	 * Departure, arrival, origin and destination are all fixed before any leg is built. This
	 * ordering matters because the PT factory polls every node out of the list it receives, and in
	 * the single-leg case that list is this.path itself.
	 */
	public JourneyPlan getJourneyPlan() {
		// Departure is the request's window start, not the first node's time, even when the path
		// has nodes.
		ExactTime departure = new ExactTime(this.journeyRequest.getDeparture()
				.getWindowStart());
		// An empty path gets arrival equal to departure, so its plan has zero span.
		ExactTime arrival = (this.path.getLength() > 0) ? new ExactTime(this.path
				.getTimedPath().getLast().getArrivalTime()) : new ExactTime(
				journeyRequest.getDeparture().getWindowStart());

		List<JourneyLeg<?, ?>> journeyLegs = new ArrayList<>();
		// For templates other than WALK_PT and WALK_BIKE_SHARE, this first mode is used for the
		// whole path; the two split templates overwrite it per leg.
		ModeOfTransport currentMode = JourneyPlanTemplate
				.getFirstModeOfTransport(this.journeyPlanTemplate);

		BigDecimal planDistance = new BigDecimal(0);
		Duration planDuration = new Duration(0);

		/* Getting Origin and Destination */
		Location origin;
		Location destination;
		// Non-PT legs always receive this placeholder route ID.
		String routeID = "--";
		// Graph locations are used only when the path has a real start and end. Paths with zero or
		// one node fall back to the request's own origin and destination.
		if (this.path.getLength() >= 2) {
			origin = this.timeDependentGraph.getNodeByNodeId(this.path
					.getTimedPath().getFirst().getNodeId());
			destination = this.timeDependentGraph.getNodeByNodeId(this.path
					.getTimedPath().getLast().getNodeId());
		} else {
			origin = this.journeyRequest.getOrigin();
			destination = this.journeyRequest.getDestination();
		}
		List<DijkstraTimedNodesList> journeyLegsAsTimedPaths;
		// Both split methods also set each node's arrival mode, which the loop below depends on.
		if (this.journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_PT)) {
			// Split up for alternating ModeOfTransport
			journeyLegsAsTimedPaths = this.getPTJourneyLegsAsTimedPaths(this.path);
		} else if (this.journeyPlanTemplate
				.equals(JourneyPlanTemplate.WALK_BIKE_SHARE)) {
			journeyLegsAsTimedPaths = this
					.getBikeSharingJourneyLegsAsTimedPaths(this.path);
		} else {
			journeyLegsAsTimedPaths = new ArrayList<>();
			journeyLegsAsTimedPaths.add(this.path);
		}
		for (DijkstraTimedNodesList timedPath : journeyLegsAsTimedPaths) {
			if (this.journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_PT)) {
				// The last node is read rather than the first because each sub-path after the
				// first begins with the boundary node. That node was reached by the previous leg's
				// mode, so only the later nodes carry this leg's own mode.
				currentMode = timedPath.getTimedPath().getLast()
						.getArrivalModeOfTransport();
				routeID = "--";
                if (!(currentMode).equals(WalkModeOfTransport.WALK)) {
                    // The route ID of a PT leg comes from the stop node at its end, so that node
                    // must be a GraphStopNode or the cast fails.
                    routeID = ((GraphStopNode) this.timeDependentGraph.getNodeByNodeId(timedPath.getTimedPath().getLast().getNodeId())).getRouteID();
                }
			}
			if (this.journeyPlanTemplate
					.equals(JourneyPlanTemplate.WALK_BIKE_SHARE)) {
				currentMode = timedPath.getTimedPath().getLast()
						.getArrivalModeOfTransport();
			}
			// A factory may return null, for example the PT factory for a sub-path under two
			// nodes. A null leg is dropped and adds nothing to the totals.
			if (this.journeyLegFactoryMap.containsKey(currentMode)) {
				JourneyLegFactoryNodes journeyLegFactoryNodes = journeyLegFactoryMap
						.get(currentMode);
				JourneyLeg<?, ?> journeyLeg = journeyLegFactoryNodes
						.buildJourneyLeg(timedPath, currentMode, routeID);
				if (journeyLeg != null) {
					journeyLegs.add(journeyLeg);
					// The plan totals are plain sums over the built legs; time spent between legs
					// is not counted here.
					planDistance = planDistance.add(journeyLeg.getCriteria()
							.getDistanceCriterion().getDistanceInMeter());
					planDuration = planDuration.plus(journeyLeg.getCriteria()
							.getDurationCriterion().getDuration());
				}
			}
		}

		DistanceCriterion distanceCriterion = new DistanceCriterion(planDistance);
		DurationCriterion durationCriterion = new DurationCriterion(planDuration);
		JourneyProperties<Location> planProperties = new JourneyProperties<>(
				origin, destination, departure, arrival);
		// Only distance and duration are filled in; the other four criteria are left null.
		return new JourneyPlan(
				this.journeyRequest.getRequestID(),
				this.journeyPlanID,
				planProperties,
				journeyLegs,
				new Criteria(
						distanceCriterion, durationCriterion,
						null, null, null, null),
						this.journeyPlanDescription);
	}

	/**
	 * Splits the path wherever the arrival mode switches between WALK and SHARED_BIKE. Both
	 * neighbouring legs share the boundary node. For example, nodes A,B,C,D where only B→C and C→D
	 * allow shared bikes give the legs [A,B] and [B,C,D]. A path with no nodes or one node yields
	 * an empty list, so getJourneyPlan builds no legs for it.
	 */
	private List<DijkstraTimedNodesList> getBikeSharingJourneyLegsAsTimedPaths(
			DijkstraTimedNodesList path) {
		List<DijkstraTimedNodesList> bikeSharingLegs = new ArrayList<>();
		DijkstraTimedNodesList legPath = new DijkstraTimedNodesList();

		long currentNodeId = -1;
		long lastNodeId = -1;
		DijkstraTimedNode lastTimedNode = null;
		int nodeCounter = 1;
		boolean currentLegIsWalk = true;
		for (DijkstraTimedNode currentTimedNode : path.getTimedPath()) {
			currentNodeId = currentTimedNode.getNodeId();
			// The first node has no incoming edge, so its mode stays WALK, and it only opens the
			// first leg.
			TimeDependentEdge currentEdge = (nodeCounter == 1) ? null
					: this.timeDependentGraph.getEdge(lastNodeId, currentNodeId);

			ModeOfTransport currentModeOfArrival = WalkModeOfTransport.WALK;

			if (nodeCounter >= 2) {
				// The mode is inferred from what the edge permits, not recorded by the search. Any
				// edge that allows SHARED_BIKE is labelled as cycled.
				if (currentEdge.checkFeasibility(IndividualModeOfTransport.SHARED_BIKE)) {
					currentModeOfArrival = IndividualModeOfTransport.SHARED_BIKE;
				}
			}
			currentTimedNode.setArrivalModeOfTransport(currentModeOfArrival);

			// The second node decides whether the first leg is a walk leg or a bike leg.
			if (nodeCounter == 2) {
				currentLegIsWalk = currentModeOfArrival
						.equals(WalkModeOfTransport.WALK);
			}

			if (nodeCounter == 1) {
				legPath.addLast(currentTimedNode);
			} else if (currentLegIsWalk) {
				if (currentModeOfArrival instanceof WalkModeOfTransport) {
					legPath.addLast(currentTimedNode);
				} else {
					// When the mode changes, the open leg is closed and the new leg starts from
					// the previous node. This way consecutive legs meet at a common node.
					bikeSharingLegs.add(legPath);
					legPath = new DijkstraTimedNodesList();
					legPath.addLast(lastTimedNode);
					legPath.addLast(currentTimedNode);
					currentLegIsWalk = false;
				}
			} else {
				if (currentModeOfArrival
						.equals(IndividualModeOfTransport.SHARED_BIKE)) {
					legPath.addLast(currentTimedNode);
				} else {
					bikeSharingLegs.add(legPath);
					legPath = new DijkstraTimedNodesList();
					legPath.addLast(lastTimedNode);
					legPath.addLast(currentTimedNode);
					currentLegIsWalk = true;
				}
			}
			lastTimedNode = currentTimedNode;
			lastNodeId = lastTimedNode.getNodeId();
			nodeCounter++;
		}
		// A trailing list with a single node holds no movement and is dropped.
		if (legPath.getLength() >= 2) {
			bikeSharingLegs.add(legPath);
		}

		return bikeSharingLegs;
	}

	/**
	 * Works like the bike-sharing split, but the mode comes from the edge type. Edges of type
	 * GraphStopRouteEdge carry their own PT mode, and every other edge counts as WALK.
	 */
	private List<DijkstraTimedNodesList> getPTJourneyLegsAsTimedPaths(
			DijkstraTimedNodesList path) {
		List<DijkstraTimedNodesList> ptLegs = new ArrayList<>();
		DijkstraTimedNodesList legPath = new DijkstraTimedNodesList();

		long currentNodeId = -1;
		long lastNodeId = -1;
		DijkstraTimedNode lastTimedNode = null;
		int nodeCounter = 1;
		boolean currentLegIsWalk = true;
		for (DijkstraTimedNode currentTimedNode : path.getTimedPath()) {
			currentNodeId = currentTimedNode.getNodeId();
			TimeDependentEdge currentEdge = (nodeCounter == 1) ? null
					: this.timeDependentGraph.getEdge(lastNodeId, currentNodeId);

			Object modeOfArrival = WalkModeOfTransport.WALK;

			if (nodeCounter >= 2) {
				// Leg type is checked with instanceof PTModeOfTransport below, so consecutive PT
				// edges of different modes, such as BUS then TRAIN with no walk between them, stay
				// in one leg. That leg takes the mode and route of its last node.
				if (currentEdge instanceof GraphStopRouteEdge) {
					modeOfArrival = (PTModeOfTransport) ((GraphStopRouteEdge) currentEdge).modeOfTransport;
				}
			}
			// Stored on the node so getJourneyPlan can read the leg's mode back from its last
			// node.
			currentTimedNode.setArrivalModeOfTransport((ModeOfTransport) modeOfArrival);

			if (nodeCounter == 2) {
				currentLegIsWalk = modeOfArrival.equals(WalkModeOfTransport.WALK);
			}

			if (nodeCounter == 1) {
				legPath.addLast(currentTimedNode);
			} else if (currentLegIsWalk) {
				/*
				 * Path in Walk Mode
				 * */
				if (modeOfArrival instanceof WalkModeOfTransport) {
					/* Same Mode */
					legPath.addLast(currentTimedNode);
				} else {
					/* Change of Mode */
					ptLegs.add(legPath);
					legPath = new DijkstraTimedNodesList();
					legPath.addLast(lastTimedNode);
					legPath.addLast(currentTimedNode);
					currentLegIsWalk = false;
				}
			} else {
				/*
				 * Path in PT Mode
				 * */
                if (modeOfArrival instanceof PTModeOfTransport) {
					/* Same Mode */
                    legPath.addLast(currentTimedNode);
				} else {
					/* Change of Mode */
					ptLegs.add(legPath);
					legPath = new DijkstraTimedNodesList();
					legPath.addLast(lastTimedNode);
					legPath.addLast(currentTimedNode);
					currentLegIsWalk = true;
				}
			}
			lastTimedNode = currentTimedNode;
			lastNodeId = lastTimedNode.getNodeId();
			nodeCounter++;
		}
		if (legPath.getLength() >= 2) {
			ptLegs.add(legPath);
		}

		return ptLegs;
	}

	/**
	 * Expects a chain in which each edge's source is the previous edge's target. Only the first
	 * edge adds its source node, and every edge adds its target. For example, the edges A→B and
	 * B→C give A,B,C, and an empty list gives an empty path. Arrival modes are left unset here.
	 */
	public static DijkstraTimedNodesList convertTimedEdgeListToTimedPath(
			List<TimedEdge> edgeList) {
		DijkstraTimedNodesList timedNodeList = new DijkstraTimedNodesList();
		boolean firstEdge = true;
		for (TimedEdge timedEdge : edgeList) {
			if (firstEdge) {
				DijkstraTimedNode timedNode = new DijkstraTimedNode(
						timedEdge.getSourceNode().getId(),
						timedEdge.getSourceNode().getLatitude(),
						timedEdge.getSourceNode().getLongitude(),
						timedEdge.getSourceNode().getArrivalTime());
				timedNode.setDistanceReached(timedEdge.getSourceNode()
						.getDistanceReachedInMeters());
				timedNodeList.addLast(timedNode);
				firstEdge = false;
			}
			DijkstraTimedNode timedNode = new DijkstraTimedNode(timedEdge
					.getTargetNode().getId(), timedEdge.getTargetNode()
					.getLatitude(), timedEdge.getTargetNode().getLongitude(),
					timedEdge.getTargetNode().getArrivalTime());
			timedNode.setDistanceReached(timedEdge.getTargetNode()
					.getDistanceReachedInMeters());
			timedNodeList.addLast(timedNode);
		}
		return timedNodeList;
	}
}
