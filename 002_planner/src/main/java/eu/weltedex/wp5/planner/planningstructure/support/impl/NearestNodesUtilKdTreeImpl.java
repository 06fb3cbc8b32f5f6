package eu.weltedex.wp5.planner.planningstructure.support.impl;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.support.NearestNodesUtil;
import eu.weltedex.wp5.planner.planningstructure.support.PlanningGraphUtil;
import eu.weltedex.wp5.wp5common.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.sf.javaml.core.kdtree.KDTree;

import org.apache.log4j.Logger;

/**
 * Implementation of {@link NearestNodesUtil} based on KD-trees. For each {@link JourneyPlanTemplate} a separate KD tree
 * is created for origin interpolation and destination interpolation.
 */
public class NearestNodesUtilKdTreeImpl extends NearestNodesUtil {

    /**
     * Only warnings about nodes without projected coordinates and failed tree lookups, plus one
     * timing line, go to this logger.
     */
    private static final Logger log = Logger.getLogger(NearestNodesUtilKdTreeImpl.class);

    private final Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph;

    /**
     * Only the single closest node is fetched. The radius filter can then discard it, so a lookup
     * yields zero or one node, never more.
     */
    private final int NUMBER_OF_NEAREST_NODES = 1;
    /**
     * Counts insertions rather than distinct nodes. A node feasible as both origin and destination
     * is counted twice, which is why the log divides by 2.
     */
    private int nodesInTrees = 0;

    private Map<JourneyPlanTemplate, KDTree> originTrees;
    private Map<JourneyPlanTemplate, KDTree> destinationTrees;

    /**
     * Creates origin and destination KD trees for the supported journey plan templates from the given graph.
     * 
     * @param timeDependentGraph the graph to use
     */
    public NearestNodesUtilKdTreeImpl(double maxDistanceInMeters,
            Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph) {

        super(maxDistanceInMeters);

        this.timeDependentGraph = timeDependentGraph;

        originTrees = new HashMap<>();
        destinationTrees = new HashMap<>();

        // Builds trees only for the templates listed in initAllTemplates. Lookups for any other
        // template log a warning and return nothing.
        initAllTemplates();

    }

    /**
     * Creates a single KD tree from the provided nodes, which is used as both origin and destination tree for the
     * {@link JourneyPlanTemplate#WALK_ONLY} template.
     * 
     * @param maxDistanceInMeters the maximal distance between a query position and the determined nearest nodes in
     *        meters.
     * @param nodes nodes to insert into the tree.
     */
    public NearestNodesUtilKdTreeImpl(double maxDistanceInMeters, List<? extends Node> nodes) {

        super(maxDistanceInMeters);

        // This constructor builds its tree directly from the list, so no graph is kept.
        this.timeDependentGraph = null;

        // Two dimensions, keyed as (projected longitude, projected latitude). The query key in
        // getNearestNodes must use the same order.
        KDTree tree = new KDTree(2);

        for (Node node : nodes) {
            if (node.hasProjectedCoordinates()) {
                tree.insert(new double[] { node.getProjectedLongitude(), node.getProjectedLatitude() }, node);
            } else {
                // Nodes without projected coordinates are left out of the tree and can never be
                // returned.
                log.warn("Node " + node + " has not projected coordinates.");
            }
        }

        originTrees = new HashMap<>();
        destinationTrees = new HashMap<>();
        // The same tree instance serves both directions, and only WALK_ONLY gets one. Every other
        // template finds no tree and yields an empty result.
        originTrees.put(JourneyPlanTemplate.WALK_ONLY, tree);
        destinationTrees.put(JourneyPlanTemplate.WALK_ONLY, tree);

    }

    @Override
    protected ElementsInDistance<Long> findNearestOriginIds(Location location,
            JourneyPlanTemplate journeyPlanTemplate) {
        return findNearestNodeIds(location, journeyPlanTemplate, true);
    }

    @Override
    protected ElementsInDistance<Long> findNearestDestinationIds(Location location,
            JourneyPlanTemplate journeyPlanTemplate) {
        return findNearestNodeIds(location, journeyPlanTemplate, false);
    }

    private ElementsInDistance<Long> findNearestNodeIds(final Location location,
            final JourneyPlanTemplate journeyPlanTemplate, final boolean isOrigin) {

        final Collection<Node> nearestNodes = getNearestNodes(location.getProjectedLatitude(),
                location.getProjectedLongitude(), NUMBER_OF_NEAREST_NODES, isOrigin, journeyPlanTemplate);

        if (nearestNodes.iterator().hasNext()) {
            // The distance reported is the configured maxDistanceInMeters, not the measured
            // distance to the returned node.
            return ElementsInDistance.of(nearestNodes.iterator().next().getId(), maxDistanceInMeters);
        } else {
            // Reached when no tree exists, the search throws, or the nearest node lies outside the
            // radius.
            return new ElementsInDistance<Long>();
        }

    }

    private void initAllTemplates() {
        JourneyPlanTemplate[] templates = { JourneyPlanTemplate.BIKE_ONLY, JourneyPlanTemplate.CAR_ONLY,
                JourneyPlanTemplate.TAXI_ONLY, JourneyPlanTemplate.WALK_ONLY, JourneyPlanTemplate.WALK_PT,
                JourneyPlanTemplate.CAR_WALK_PT, JourneyPlanTemplate.WALK_BIKE_SHARE };

        long startTime = System.currentTimeMillis();
        for (JourneyPlanTemplate journeyPlanTemplate : templates) {
            createTreesForTemplate(journeyPlanTemplate);
        }

        double runtime = (System.currentTimeMillis() - startTime) / 1000.0;
        // Integer division. For example, 1400 insertions over 7 templates logs 700 / 7 = 100 nodes
        // per template.
        log.info("NearestNodesUtilKdTreeImpl for " + templates.length + " templates (avg " + (nodesInTrees / 2)
                / templates.length + " nodes per template) initialized in " + runtime + " s");
    }

    private void createTreesForTemplate(JourneyPlanTemplate journeyPlanTemplate) {

        KDTree originTree = new KDTree(2);
        KDTree destinationTree = new KDTree(2);

        // With both flags true, every GraphStopNode is excluded from every tree. The route-ID
        // check adds nothing beyond the first condition.
        boolean skipPtNodes = true;
        boolean skipRouteDependentNodes = true;

        // Scans every graph node once per template, so construction cost is templates × nodes.
        for (Node node : timeDependentGraph.getAllNodes()) {

            if ((skipPtNodes && node instanceof GraphStopNode)
                    || (skipRouteDependentNodes && node instanceof GraphStopNode && ((GraphStopNode) node).getRouteID() != null)) {

                continue;

            }

            // A node enters the origin tree only if it can be left with the template's first mode
            // of transport.
            if (PlanningGraphUtil.checkOutgoingFeasibility(timeDependentGraph, node.getId(),
                    JourneyPlanTemplate.getFirstModeOfTransport(journeyPlanTemplate))) {

                if (node.hasProjectedCoordinates()) {
                    originTree.insert(new double[] { node.getProjectedLongitude(), node.getProjectedLatitude() }, node);
                    nodesInTrees++;
                } else {
                    log.warn("Node " + node + " has not projected coordinates.");
                }

            }

            // A node enters the destination tree only if it can be reached with the template's
            // last mode of transport.
            if (PlanningGraphUtil.checkIncomingFeasibility(timeDependentGraph, node.getId(),
                    JourneyPlanTemplate.getLastModeOfTransport(journeyPlanTemplate))) {

                if (node.hasProjectedCoordinates()) {
                    destinationTree.insert(new double[] { node.getProjectedLongitude(), node.getProjectedLatitude() },
                            node);
                    nodesInTrees++;
                } else {
                    log.warn("Node " + node + " has not projected coordinates.");
                }

            }

        }

        originTrees.put(journeyPlanTemplate, originTree);
        destinationTrees.put(journeyPlanTemplate, destinationTree);
    }

    /**
     * Returns a <code>Collection</code> of nearest nodes from a given location
     * 
     * @param projectedLongitude Projected longitude of desired position
     * @param projectedLatitude Projected latitude of desired position
     * @param numberOfNearestNodes The maximum number of nodes to find
     * @param isOrigin If true, take the origin trees as a reference, otherwise the destination trees
     * @param journeyPlanTemplate The journey plan template
     * 
     * @return A <code>Collection</code> of nearest nodes
     * 
     */
    public Collection<Node> getNearestNodes(double projectedLatitude, double projectedLongitude,
            int numberOfNearestNodes, boolean isOrigin, JourneyPlanTemplate journeyPlanTemplate) {
        KDTree tree = isOrigin ? originTrees.get(journeyPlanTemplate) : destinationTrees.get(journeyPlanTemplate);
        if (tree != null) {
            try {
                // Longitude comes first, matching the order used on insertion.
                double[] key = new double[] { projectedLongitude, projectedLatitude };
                final Object[] searchResult = tree.nearest(key, numberOfNearestNodes);
                return filterByRadius(projectedLatitude, projectedLongitude, searchResult, maxDistanceInMeters);
            } catch (Exception e) {
                log.warn("Exception in tree.nearest() for " + journeyPlanTemplate + " and isOrigin=" + isOrigin);
                return new HashSet<Node>(0);
            }
        } else {
            log.warn("There is no tree for " + journeyPlanTemplate + " and isOrigin=" + isOrigin);
        }
        return new HashSet<Node>(0);
    }

    /**
     * Only retain nodes in the result set that lie within <code>radiusInMeters</code> of the given position.
     * 
     * @param projectedLatitude the position latitude.
     * @param projectedLongitude the position longitude.
     * @param searchResult the search result.
     * @param radiusInMeters the radius in meters.
     * @return the filtered result.
     */
    public static Collection<Node> filterByRadius(double projectedLatitude, double projectedLongitude,
            Object[] searchResult, double radiusInMeters) {
        // Keeps the search order and does not remove duplicates. Every element of searchResult
        // must be a Node.
        final ArrayList<Node> nodesWithinRadius = new ArrayList<Node>(searchResult.length);
        for (Object o : searchResult) {
            Node node = (Node) o;
            double x = projectedLongitude - node.getProjectedLongitude();
            double y = projectedLatitude - node.getProjectedLatitude();
            // Plain Euclidean distance in projected coordinates, compared directly with a radius
            // in meters. For example, offsets 3 and 4 give 5, which is kept for any radius of 5 or
            // more because the bound is inclusive.
            double distance = StrictMath.hypot(x, y);
            if (distance <= radiusInMeters) {
                nodesWithinRadius.add(node);
            }
        }
        return nodesWithinRadius;
    }

}
