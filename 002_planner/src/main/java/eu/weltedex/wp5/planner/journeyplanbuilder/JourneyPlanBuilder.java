/*
 * Builds the final JourneyPlan from a planner path of timed edges. getJourneyPlan first expands
 * edges that the graph stores as VirtualGraphEdge into timed sub-edges, spreading their time and
 * distances in proportion to edge length, and then cuts the expanded path into legs wherever the
 * arrival mode changes. For the WALK_PT template, the first walk leg is moved later by the waiting
 * time at the first stop, so the walk ends when the vehicle leaves. Each leg is built by the
 * factory registered for its mode in the constructor, and the leg distances and durations are
 * summed into the plan's criteria. The plan id is the template's ordinal.
 */
package eu.weltedex.wp5.planner.journeyplanbuilder;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.VirtualGraphEdge;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedEdge;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;
import eu.weltedex.wp5.wp5common.Location;

import java.math.BigDecimal;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadableInstant;

/**
 *
 *
 * The JourneyPlanBuilder creates final journey plans
 *
 *
 */
public class JourneyPlanBuilder {

    private final static Logger log = Logger.getLogger(JourneyPlanBuilder.class.getName());
    /**
     * The unique identifier of each journey plan
     */
    private final int journeyPlanID;
    /**
     * the path of timedEdges
     */
    private final List<? extends TimedEdge> path;
    /**
     * The corresponding journey request
     */
    private final JourneyRequest journeyRequest;
    /**
     * The journeyPlanTemplate
     */
    private final JourneyPlanTemplate journeyPlanTemplate;
    /**
     * graph
     */
    private final Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph;
    /**
     * A map of journey leg factories
     */
    private final Map<ModeOfTransport, JourneyLegFactory> journeyLegFactoryMap;
    /**
     * A brief description of the journey plan
     */
    private final String journeyPlanDescription;

    /**
     * Constructor
     *
     * @param path
     * @param journeyRequest The corresponding journey request
     * @param journeyPlanTemplate
     * @param timeDependentGraph The Timed Graph
     * @param journeyPlanDescription
     */
    public JourneyPlanBuilder(List<? extends TimedEdge> path,
            JourneyRequest journeyRequest,
            JourneyPlanTemplate journeyPlanTemplate,
            Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph,
            String journeyPlanDescription) {
        this.path = path;
        this.journeyRequest = journeyRequest;
        // The plan id is the template ordinal, so two plans built from the same template get the
        // same id.
        this.journeyPlanID = journeyPlanTemplate.ordinal();
        this.journeyPlanTemplate = journeyPlanTemplate;
        this.timeDependentGraph = timeDependentGraph;
        this.journeyPlanDescription = journeyPlanDescription;
        // A single individual factory instance serves all five individual modes and is also handed
        // to the walk factory.
        IndividualJourneyLegFactory individualJourneyLegFactory = new IndividualJourneyLegFactory(timeDependentGraph);
        WalkJourneyLegFactory walkJourneyLegFactory = new WalkJourneyLegFactory(timeDependentGraph, individualJourneyLegFactory);
        PTJourneyLegFactory ptJourneyLegFactory = new PTJourneyLegFactory(timeDependentGraph);
        // Modes missing from this map are skipped in getJourneyPlan, so their edges produce no leg
        // and add nothing to the plan totals.
        journeyLegFactoryMap = new HashMap<>();
        journeyLegFactoryMap.put(IndividualModeOfTransport.BIKE, individualJourneyLegFactory);
        journeyLegFactoryMap.put(IndividualModeOfTransport.MOTORCYCLE, individualJourneyLegFactory);
        journeyLegFactoryMap.put(IndividualModeOfTransport.CAR, individualJourneyLegFactory);
        journeyLegFactoryMap.put(IndividualModeOfTransport.TAXI, individualJourneyLegFactory);
        journeyLegFactoryMap.put(IndividualModeOfTransport.SHARED_BIKE, individualJourneyLegFactory);
        journeyLegFactoryMap.put(WalkModeOfTransport.WALK, walkJourneyLegFactory);
        journeyLegFactoryMap.put(PTModeOfTransport.BUS, ptJourneyLegFactory);
        journeyLegFactoryMap.put(PTModeOfTransport.TRAM, ptJourneyLegFactory);
        journeyLegFactoryMap.put(PTModeOfTransport.FERRY, ptJourneyLegFactory);
        journeyLegFactoryMap.put(PTModeOfTransport.OTHER, ptJourneyLegFactory);
        journeyLegFactoryMap.put(PTModeOfTransport.TRAIN, ptJourneyLegFactory);
        journeyLegFactoryMap.put(PTModeOfTransport.TROLLEYBUS, ptJourneyLegFactory);
        journeyLegFactoryMap.put(PTModeOfTransport.UNDERGROUND, ptJourneyLegFactory);
    }

    /**
     * Builds a journey plan from a path of timedEdges
     *
     * @return A journey plan
     */
    public JourneyPlan getJourneyPlan() {
        // Legs are derived from the stored path each time this is called; the builder's fields are
        // not changed.
        List<Entry<ModeOfTransport, List<TimedEdge>>> timedJourneyLegs = deriveJourneyLegs(path);

        List<JourneyLeg<?, ?>> journeyLegs = new ArrayList<>();
        BigDecimal planDistance = new BigDecimal(0);
        Duration planDuration = new Duration(0);

        
        // JourneyPlan: Shift first walk leg if PT comes second
        if (journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_PT)
                && timedJourneyLegs.size() >= 2) {
            // The empty default means that if shifting throws, the size check below fails and the
            // unshifted legs are kept.
            List<Entry<ModeOfTransport, List<TimedEdge>>> shiftedJourneyLegs = new ArrayList<>();
            try {
                shiftedJourneyLegs = getShiftedJourneyLegs(timedJourneyLegs);
            }catch (Exception e) {
            	log.warn("Exception in shifting first walk leg of PT plan.", e);            	
            }
            // On success the shifted list holds every original leg, so equal sizes show that the
            // shift completed.
            if(shiftedJourneyLegs.size() == timedJourneyLegs.size()) {
            	timedJourneyLegs = shiftedJourneyLegs;
            }
        }
        
        for (Entry<ModeOfTransport, List<TimedEdge>> entry : timedJourneyLegs) {
            // This check runs only when assertions are enabled; deriveJourneyLegs opens a leg only
            // when it also adds an edge to it.
            assert entry.getValue().size() >= 1;
            if (journeyLegFactoryMap.containsKey(entry.getKey())) {
                JourneyLeg<?, ?> journeyLeg = journeyLegFactoryMap.get(entry.getKey()).buildJourneyLeg(entry.getValue(), entry.getKey());
                journeyLegs.add(journeyLeg);
                // Plan totals are the sums of the legs' own distance and duration criteria, not of
                // the raw edges.
                planDistance = planDistance.add(journeyLeg.getCriteria().getDistanceCriterion().getDistanceInMeter());
                planDuration = planDuration.plus(journeyLeg.getCriteria().getDurationCriterion().getDuration());
            }
        }

        DistanceCriterion distanceCriterion = new DistanceCriterion(planDistance);
        DurationCriterion durationCriterion = new DurationCriterion(planDuration);

        // Origin and departure come from the first edge of the first leg, after any shift, so a
        // shifted walk also moves the plan's departure; an empty path makes this get(0) throw.
        TimedNode origin = timedJourneyLegs.get(0).getValue().get(0).getSourceNode();
        MapNode originNode = toMapNode(origin.getId());
        ExactTime planDeparture = new ExactTime(origin.getArrivalTime());
        int numberOfJourneyLegs = timedJourneyLegs.size();
        int numberOfActionsOfLastLeg = timedJourneyLegs.get(numberOfJourneyLegs - 1).getValue().size();
        // The destination is the target node of the last edge of the last leg, whose arrival time
        // is the plan's arrival.
        TimedNode destination = timedJourneyLegs.get(numberOfJourneyLegs - 1).getValue().get(numberOfActionsOfLastLeg - 1).getTargetNode();
        MapNode destinationNode = toMapNode(destination.getId());
        ExactTime planArrival = new ExactTime(destination.getArrivalTime());
        JourneyProperties<Location> planProperties = new JourneyProperties<>(originNode, destinationNode, planDeparture, planArrival);

        return new JourneyPlan(
                journeyRequest.getRequestID(),
                journeyPlanID,
                planProperties,
                journeyLegs,
                new Criteria(
                        distanceCriterion,
                        durationCriterion,
                        null,
                        null,
                        null,
                        null
                ),
                journeyPlanDescription
        );
    }

    /**
     * Takes a path and returns associations between modes of transport and
     * journeys
     *
     * e.g. <walk, List<timedEdge>> because each journey leg consists of one
     * single mode of transport.
     *
     * @param path
     * @return
     */
    private List<Entry<ModeOfTransport, List<TimedEdge>>> deriveJourneyLegs(List<? extends TimedEdge> path) {
        if (path == null) {
            throw new IllegalArgumentException("bad path: null");
        }

        List<TimedEdge> expandedPath = new LinkedList<>();
        // expand virtual edges
        for (TimedEdge timedEdge : path) {
            // The graph edge between the two node ids shows whether this timed edge stands for a
            // stored sequence of edges.
            Object graphEdge = timeDependentGraph.getEdge(timedEdge.getSourceNode().getId(), timedEdge.getTargetNode().getId());
            if (graphEdge != null && graphEdge instanceof VirtualGraphEdge) {
                // A virtual edge is replaced by its stored edge sequence, timed between the same
                // source and target nodes, so the grouping below sees the real sub-edges.
                Collection<TimedEdge> expandedEdge = instantiatePath(((VirtualGraphEdge) graphEdge).getPath(), timedEdge.getSourceNode(), timedEdge.getTargetNode());
                expandedPath.addAll(expandedEdge);
            } else {
                expandedPath.add(timedEdge);
            }
        }

        List<Entry<ModeOfTransport, List<TimedEdge>>> journeyLegs = new ArrayList<>();

        // initializing values
        List<TimedEdge> currentJourneyLeg = null;
        ModeOfTransport lastArrivalMode = null;
        // Consecutive edges with the same target arrival mode (compared by reference) form one
        // leg; e.g. modes WALK, WALK, BUS, BUS, WALK give three legs of 2, 2 and 1 edges, and a
        // mode that reappears later starts a new leg.
        for (TimedEdge timedEdge : expandedPath) {
            if (lastArrivalMode != timedEdge.getTargetNode().getArrivalMode()) {
                currentJourneyLeg = new ArrayList<>();
                lastArrivalMode = timedEdge.getTargetNode().getArrivalMode();
                journeyLegs.add(new SimpleEntry<ModeOfTransport, List<TimedEdge>>(lastArrivalMode, currentJourneyLeg));
            }
            currentJourneyLeg.add(timedEdge);
        }
        return journeyLegs;

    }

    /**
     * Maps a node from a node id to a MapNode
     *
     * @param nodeId The Identifier of the node.
     * @return A MapNode corresponding to that node
     */
    private MapNode toMapNode(long nodeId) {
        // Looks the id up in the graph and copies the node's GPS location, description and id into
        // a MapNode.
        Node node = timeDependentGraph.getNodeByNodeId(nodeId);
        return new MapNode(
                node.getGpsLocation(),
                node.getDescription(),
                node.getId()
        );

    }

    /**
     * Instantiates a virtualEdge, i.e. a list of neighbor edges, with
     * plausible timing values and arrival modes.
     *
     * @param path The path to be instantiated
     * @param sourceNode The source node of the path
     * @param targetNode The target node of the path
     *
     * @return A timed path
     */
    private final List<TimedEdge> instantiatePath(List<Edge> path, TimedNode sourceNode, TimedNode targetNode) {

        // validations of input data
        if (path == null || path.isEmpty()) {
            // The stored sequence must be non-empty and must start at the source node's id and end
            // at the target node's id, otherwise it cannot be timed between them.
            throw new IllegalArgumentException("bad path: empty path");
        }
        if (sourceNode == null) {
            throw new IllegalArgumentException("bad source node: null");
        }
        if (targetNode == null) {
            throw new IllegalArgumentException("bad target node: null");
        }
        if (Long.compare(path.get(0).getFromNodeId(), sourceNode.getId()) != 0) {
            throw new IllegalArgumentException("the path does not start in source node");
        }
        if (Long.compare(path.get(path.size() - 1).getToNodeId(), targetNode.getId()) != 0) {
            throw new IllegalArgumentException("the path does not end in target node");
        }

        // retrieving the total length, total duration and arrival mode
        double totalLengthInMeters = 0;
        // The summed edge lengths are the weights used below to split time and distance over the
        // sub-edges.
        for (Edge edge : path) {
            totalLengthInMeters += edge.getLengthInMetres();
        }
        // A total length of zero or less is only logged; the split below then falls back to equal
        // shares per edge.
        if (Double.compare(totalLengthInMeters, 0.0) <= 0) {
            log.warn(String.format("bad length of virtual edge: %f", totalLengthInMeters));
        }
        // The amounts to distribute are the differences between the target's and the source's
        // arrival time and cumulative distances.
        long totalDurationInMillis = new Duration(sourceNode.getArrivalTime(), targetNode.getArrivalTime()).getMillis();
        double totalDistanceInMeters = targetNode.getDistanceReachedInMeters() - sourceNode.getDistanceReachedInMeters();
        double totalWalkingDistanceInMeters = targetNode.getWalkingDistanceReachedInMeters() - sourceNode.getWalkingDistanceReachedInMeters();
        int totalNumberOfPtLegs = targetNode.getNumberOfPtLegs() - sourceNode.getNumberOfPtLegs();
        // New nodes are created with 0 as their last argument, so this expects that no PT legs are
        // gained across the virtual edge.
        assert totalNumberOfPtLegs == 0 : "How to divide number of PT legs?";
        ModeOfTransport mode = targetNode.getArrivalMode();

        // dividing the duration and arrival time according to respective ratios
        List<TimedNode> timedNodes = new ArrayList<>(path.size() + 1);
        timedNodes.add(sourceNode);
        for (Edge edge : path) {
            Node node = timeDependentGraph.getNodeByNodeId(edge.getToNodeId());
            // Each edge gets a share in proportion to its length, e.g. 60000 ms over edges of 100
            // m and 200 m gives 20000 ms and 40000 ms; with no usable length, three edges each get
            // 60000 / 3 = 20000 ms, with integer division truncating.
            long durationInMillis = Double.compare(totalLengthInMeters, 0.0d) > 0 ? Math.round((totalDurationInMillis / totalLengthInMeters) * edge.getLengthInMetres()) : totalDurationInMillis / path.size();
            double distanceInMeters = Double.compare(totalLengthInMeters, 0.0d) > 0 ? (totalDistanceInMeters / totalLengthInMeters) * edge.getLengthInMetres() : totalDistanceInMeters / path.size();
            double walkingDistanceInMeters = Double.compare(totalLengthInMeters, 0.0d) > 0 ? (totalWalkingDistanceInMeters / totalLengthInMeters) * edge.getLengthInMetres() : totalWalkingDistanceInMeters / path.size();
            TimedNode lastTimedNode = timedNodes.get(timedNodes.size() - 1);
            // Each new node's time and cumulative distances build on the previous node, and every
            // node takes the target's arrival mode, so all sub-edges fall into the same leg.
            timedNodes.add(new TimedNode(node, new DateTime(lastTimedNode.getArrivalTime()).plus(durationInMillis), mode, lastTimedNode.getDistanceReachedInMeters() + distanceInMeters, lastTimedNode.getWalkingDistanceReachedInMeters() + walkingDistanceInMeters, 0));
        }
        // This assertion checks, through TimedNode.equals, that the last generated node matches
        // targetNode after the per-edge rounding.
        assert timedNodes.get(timedNodes.size() - 1).equals(targetNode) : "Edge instantiation failed dividing in ratio.";

        List<TimedEdge> timedPath = new ArrayList<>(path.size());
        // instantiating neighbor edges
        for (int i = 1; i < timedNodes.size(); i++) {
            TimedNode edgeSourceNode = timedNodes.get(i - 1);
            TimedNode edgeTargetNode = timedNodes.get(i);
            Duration duration = new Duration(edgeSourceNode.getArrivalTime(), edgeTargetNode.getArrivalTime());
            timedPath.add(new TimedEdge(
                    edgeSourceNode, // from node
                    edgeTargetNode, // to node
                    duration.getMillis() // duration in millis
            ));
        }
        return timedPath;
    }
    
    /**
     * Shifts the first walk leg of a PT plan to take
     * into account the waiting time at the first stop
     * 
     * @param timedJourneyLegs
     * @return
     */
    private List<Entry<ModeOfTransport, List<TimedEdge>>> getShiftedJourneyLegs(List<Entry<ModeOfTransport, List<TimedEdge>>> timedJourneyLegs) {
        // The result replaces the first two legs (walk, then PT) with shifted copies and appends
        // the rest unchanged.
        List<Entry<ModeOfTransport, List<TimedEdge>>> shiftedTimedJourneyLegs = new ArrayList<>();
        // computing the time dependent waiting time at the first stop for the chosen PT connection
        long waitingTimeInMillis = -1;
        // When the PT leg is empty, the -1 sentinel is kept and passed on below as the shift.
        if (!timedJourneyLegs.get(1).getValue().isEmpty()) {
            TimedEdge timedEdge = timedJourneyLegs.get(1).getValue().get(0);
            ReadableInstant firstPTStopArrival = timedEdge.getSourceNode().getArrivalTime();
            // The cast needs the first PT edge to be a GraphStopRouteEdge; otherwise it throws,
            // and getJourneyPlan keeps the unshifted legs.
            GraphStopRouteEdge edge = (GraphStopRouteEdge) timeDependentGraph.getEdge(timedEdge.getSourceNode().getId(), timedEdge.getTargetNode().getId());
            // The waiting time is the nearest departure minus the arrival at the stop, e.g.
            // arriving 08:02 and leaving 08:10 gives 480000 ms, logged as 8.0 minutes.
            DateTime departureOfPTVehicle = edge.findNearestDepartureFromInitialNode(firstPTStopArrival).departureTime;
            waitingTimeInMillis = departureOfPTVehicle.getMillis() - firstPTStopArrival.getMillis();
        }
        log.info("Waiting time on first PT stop in minutes: " + waitingTimeInMillis / 1000.0 / 60.0);
        List<TimedEdge> walkLeg = timedJourneyLegs.get(0).getValue();
        List<TimedEdge> shiftedWalkLeg = new ArrayList<>();
        for (TimedEdge timedEdge : walkLeg) {
            // Source and target are moved by the same amount, so each walk edge keeps its duration
            // and only its position in time changes.
            TimedNode shiftedSourceNode = new TimedNode(timedEdge.getSourceNode(), waitingTimeInMillis);
            TimedNode shiftedTargetNode = new TimedNode(timedEdge.getTargetNode(), waitingTimeInMillis);
            TimedEdge shiftedTimedEdge = new TimedEdge(shiftedSourceNode, shiftedTargetNode, shiftedTargetNode.getArrivalTime().getMillis() - shiftedSourceNode.getArrivalTime().getMillis());
            shiftedWalkLeg.add(shiftedTimedEdge);
        }
        List<TimedEdge> ptLeg = timedJourneyLegs.get(1).getValue();
        List<TimedEdge> shiftedPtLeg = new ArrayList<>();
        boolean firstEdge = true;
        for (TimedEdge timedEdge : ptLeg) {
            if (firstEdge) {
                // Only the first PT edge's source is moved and its target is kept, so its duration
                // loses the waiting time, e.g. 900000 ms minus 480000 ms gives 420000 ms.
                TimedNode shiftedSourceNode = new TimedNode(timedEdge.getSourceNode(), waitingTimeInMillis);
                TimedNode targetNode = timedEdge.getTargetNode();
                TimedEdge shiftedTimedEdge = new TimedEdge(shiftedSourceNode, targetNode, targetNode.getArrivalTime().getMillis() - shiftedSourceNode.getArrivalTime().getMillis());
                shiftedPtLeg.add(shiftedTimedEdge);
                firstEdge = false;
            } else {
                shiftedPtLeg.add(timedEdge);
            }
        }
        shiftedTimedJourneyLegs.add(new SimpleEntry<ModeOfTransport, List<TimedEdge>>(timedJourneyLegs.get(0).getKey(), shiftedWalkLeg));
        shiftedTimedJourneyLegs.add(new SimpleEntry<ModeOfTransport, List<TimedEdge>>(timedJourneyLegs.get(1).getKey(), shiftedPtLeg));
        // Legs after the first PT leg are copied unchanged.
        for (int i = 2; i < timedJourneyLegs.size(); i++) {
            shiftedTimedJourneyLegs.add(timedJourneyLegs.get(i));
        }
        return shiftedTimedJourneyLegs;
    }
}
