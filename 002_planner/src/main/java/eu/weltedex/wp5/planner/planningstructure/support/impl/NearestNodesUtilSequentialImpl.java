package eu.weltedex.wp5.planner.planningstructure.support.impl;

import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.graphcommon.graph.utils.EdgeUtil;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.planningstructure.support.NearestNodesUtil;
import eu.weltedex.wp5.wp5common.Location;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jgrapht.DirectedGraph;

/**
 * Implementation of {@link NearestNodesUtil} which provides a very inefficient but simple nearest-point algorithm which
 * iterates over all graph nodes in order to find the nearest point.
 * 
 * @param <TNode> the node implementation to use.
 */
public final class NearestNodesUtilSequentialImpl<TNode extends Node> extends NearestNodesUtil {

    /** The logger. */
    private static final Logger log = Logger.getLogger(NearestNodesUtilSequentialImpl.class);

    private final DirectedGraphWrapper<TNode> graph;
    /**
     * Null means every node is allowed. The set is copied, so later changes to the caller's set
     * have no effect.
     */
    private final ImmutableSet<Long> allowedNodes;

    /**
     * Creates a new sequential nearest-point-search instance.
     * 
     * @param graph the graph to search for the nearest point.
     * @param maxDistanceInMeters the maximal distance between query position and resut in meters.
     * @throws IllegalArgumentException if <code>graph == null</code>.
     */
    public NearestNodesUtilSequentialImpl(Graph<TNode, ?> graph, double maxDistanceInMeters, Set<Long> allowedNodes) {
        this(graph == null ? null : new DirectedGraphWrapperWeltedexImpl<TNode>(graph), maxDistanceInMeters, allowedNodes);
    }

    /**
     * Creates a new sequential nearest-point-search instance.
     * 
     * @param graph the graph to search for the nearest point.
     * @param maxDistanceInMeters the maximal distance between query position and resut in meters.
     * @throws IllegalArgumentException if <code>graph == null</code>.
     */
    public NearestNodesUtilSequentialImpl(DirectedGraph<TNode, ?> graph, double maxDistanceInMeters, Set<Long> allowedNodes) {
        this(graph == null ? null : new DirectedGraphWrapperJgraphtImpl<TNode>(graph), maxDistanceInMeters, allowedNodes);
    }

    /**
     * Creates a new sequential nearest-point-search instance.
     * 
     * @param graph the graph to search for the nearest point.
     * @param maxDistanceInMeters the maximal distance between query position and resut in meters.
     * @throws IllegalArgumentException if <code>graph == null</code>.
     */
    private NearestNodesUtilSequentialImpl(DirectedGraphWrapper<TNode> graph, double maxDistanceInMeters,
            Set<Long> allowedNodes) {

        super(maxDistanceInMeters);

        if (graph == null) {
            throw new IllegalArgumentException("The graph is required.");
        }

        this.graph = graph;
        this.allowedNodes = allowedNodes == null ? null : ImmutableSet.copyOf(allowedNodes);

        // The template argument is ignored. Only edge direction and allowedNodes restrict the
        // candidates.
        log.warn("The sequential nearest-node util is highly inefficient. It iterates over all nodes and does not take journey plan templates into account.");

    }

    @Override
    protected final ElementsInDistance<Long> findNearestOriginIds(Location location,
            JourneyPlanTemplate journeyPlanTemplate) {
        // Origins need an outgoing edge, so incoming = false and nodes with out-degree 0 are
        // skipped.
        return findNearestNodeIds(location, false);
    }

    @Override
    protected final ElementsInDistance<Long> findNearestDestinationIds(Location location,
            JourneyPlanTemplate journeyPlanTemplate) {
        return findNearestNodeIds(location, true);
    }

    private final ElementsInDistance<Long> findNearestNodeIds(final Location location, boolean incoming) {

        Set<Long> nearestNodes = new HashSet<>();
        // If no node qualifies, the result is an empty set with distance positive infinity.
        double minDistanceInMeters = Double.POSITIVE_INFINITY;

        for (TNode node : graph.getAllNodes()) {

            // Skip nodes outside allowedNodes and nodes with no edge in the required direction.
            if (((allowedNodes != null) && (!allowedNodes.contains(node.getId())))
                    || (incoming ? (graph.getInDegree(node) == 0) : (graph.getOutDegree(node) == 0))) {
                continue;
            }

            double distanceInMeters = EdgeUtil.computeDirectDistanceInM(location, node);
            // Every node at the minimal distance is kept. For example, distances 5, 3, 3 yield the
            // last two nodes at 3. Double.compare ranks NaN above infinity, so a NaN distance is
            // never selected.
            if (Double.compare(distanceInMeters, minDistanceInMeters) < 0) {
                nearestNodes.clear();
                nearestNodes.add(node.getId());
                minDistanceInMeters = distanceInMeters;
            } else if (Double.compare(distanceInMeters, minDistanceInMeters) == 0) {
                nearestNodes.add(node.getId());
            }

        }

        return new ElementsInDistance<Long>(nearestNodes, minDistanceInMeters);

    }

    /**
     * Wrapper interface which unifies the handling of the different directed-graph classes used in WelteDex.
     * 
     * @param <TNode> the node implementation to use.
     */
    private static interface DirectedGraphWrapper<TNode extends Node> {

        TNode getNode(long nodeId);

        Collection<TNode> getAllNodes();

        int getInDegree(TNode node);

        int getOutDegree(TNode node);

    }

    /**
     * Implementation of {@link DirectedGraphWrapper} which wraps Weltedex's proprietary {@link Graph} class.
     * 
     * @param <TNode> the node implementation to use.
     */
    private static final class DirectedGraphWrapperWeltedexImpl<TNode extends Node> implements
            DirectedGraphWrapper<TNode> {

        private final Graph<TNode, ?> graph;

        public DirectedGraphWrapperWeltedexImpl(Graph<TNode, ?> graph) {
            this.graph = graph;
        }

        @Override
        public final TNode getNode(long nodeId) {
            return graph.getNodeByNodeId(nodeId);
        }

        @Override
        public final Collection<TNode> getAllNodes() {
            return graph.getAllNodes();
        }

        @Override
        public final int getInDegree(TNode node) {
            return graph.getNodeIncomingEdges(node.getId()).size();
        }

        @Override
        public final int getOutDegree(TNode node) {
            return graph.getNodeOutcomingEdges(node.getId()).size();
        }

    }

    /**
     * Implementation of {@link DirectedGraphWrapper} which wraps a {@link DirectedGraph} class as it is used in
     * <a href="http://jgrapht.org/">http://jgrapht.org/</a>.
     * 
     * @param <TNode> the node implementation to use.
     */
    private static final class DirectedGraphWrapperJgraphtImpl<TNode extends Node> implements
            DirectedGraphWrapper<TNode> {

        private final DirectedGraph<TNode, ?> graph;

        public DirectedGraphWrapperJgraphtImpl(DirectedGraph<TNode, ?> graph) {
            this.graph = graph;
        }

        @Override
        public final TNode getNode(long nodeId) {
            // Linear scan over all vertices; returns null when no vertex has the id.
            for (TNode node : graph.vertexSet()) {
                if (Long.compare(node.getId(), nodeId) == 0) {
                    return node;
                }
            }
            return null;
        }

        @Override
        public final Collection<TNode> getAllNodes() {
            return graph.vertexSet();
        }

        @Override
        public final int getInDegree(TNode node) {
            return graph.inDegreeOf(node);
        }

        @Override
        public final int getOutDegree(TNode node) {
            return graph.outDegreeOf(node);
        }

    }

}
