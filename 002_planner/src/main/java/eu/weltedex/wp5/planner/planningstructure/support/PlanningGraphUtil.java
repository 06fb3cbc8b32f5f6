package eu.weltedex.wp5.planner.planningstructure.support;

import eu.weltedex.wp5.graphcommon.graph.Components;
import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.GraphBuilder;
import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.graphcommon.graph.inspection.impl.GraphIdentifierImpl;
import eu.weltedex.wp5.graphcommon.graph.utils.GraphUtil;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public final class PlanningGraphUtil
{
	private static final Logger log = Logger.getLogger (PlanningGraphUtil.class);

	/**
	 * Builds a new graph with the same node and edge objects, widened to Node and
	 * TimeDependentEdge.
	 */
	public static final Graph<Node, TimeDependentEdge> castToTimeDependentGraph (
			final Graph<? extends Node, ? extends TimeDependentEdge> original)
	{
		final GraphBuilder<Node, TimeDependentEdge> builder = new GraphBuilder<Node, TimeDependentEdge> ();

		for (final Node node : original.getAllNodes ())
		{
			builder.addNode (node);
		}
		for (final TimeDependentEdge edge : original.getAllEdges ())
		{
			builder.addEdge (edge);
		}

		return builder.createGraph ();
	}

	/**
	 * Keeps only GraphStopNode nodes, and only those GraphStopEdge edges whose ends are both stop
	 * nodes. Everything else is dropped.
	 */
	public static final Graph<GraphStopNode, GraphStopEdge> extractPTGraph ( final Graph<?, ?> timeDependentGraph )
	{
		final GraphBuilder<GraphStopNode, GraphStopEdge> builder = new GraphBuilder<GraphStopNode, GraphStopEdge> ();

		for (final Node node : timeDependentGraph.getAllNodes ())
		{
			if (!(node instanceof GraphStopNode))
			{
				continue;
			}

			builder.addNode ((GraphStopNode) node);
		}

		for ( final Edge edge : timeDependentGraph.getAllEdges () )
		{
			if ( !(edge instanceof GraphStopEdge) )
			{
				continue;
			}

			// Endpoints are looked up in the source graph, so an edge touching a non-stop node is
			// skipped instead of left without an end node.
			final Object fromNode = timeDependentGraph.getNodeByNodeId ( edge.getFromNodeId () );
			final Object toNode = timeDependentGraph.getNodeByNodeId ( edge.getToNodeId () );
			if ( fromNode instanceof GraphStopNode && toNode instanceof GraphStopNode )
			{
				builder.addEdge ( (GraphStopEdge) edge );
			}
		}

		return builder.createGraph ();
	}

	/**
	 * Scans every node. A null stopId matches nodes whose stop ID is null. Never returns null; the
	 * result is empty when nothing matches.
	 */
	public static final Iterable<GraphStopNode> getStops (final Graph<GraphStopNode, ?> graph, final String stopId)
	{
		Collection<GraphStopNode> stopsWithId = new HashSet<> ();

		for (final GraphStopNode stop : graph.getAllNodes ())
		{
			final boolean sameStopId
					= (stopId == null && stop.getStopID () == null) ||
					(stopId != null && stopId.equals ( stop.getStopID () ));
			if (sameStopId)
			{
				stopsWithId.add (stop);
			}
		}

		return stopsWithId;
	}

	/**
	 * A null routeId matches the node without a route ID. If several nodes match, which one is
	 * returned follows HashSet iteration order. Returns null when none match.
	 */
	public static final GraphStopNode getStop ( final Graph<GraphStopNode, ?> graph, final String stopId, final String routeId )
	{
		final Iterable<GraphStopNode> stopsWithId = PlanningGraphUtil.getStops (graph, stopId);

		for ( final GraphStopNode stop : stopsWithId )
		{
			final boolean sameRouteId
					= (routeId == null && stop.getRouteID () == null) ||
					(routeId != null && routeId.equals ( stop.getRouteID () ));
			if (sameRouteId)
			{
				return stop;
			}
		}

		return null;
	}

	/**
	 * A node without a route ID is returned as is. Otherwise its neighbours are searched for the
	 * node with the same stop ID and no route ID. Every neighbour is cast to GraphStopNode.
	 */
	public static final GraphStopNode getRouteIndependentStop ( final Graph<GraphStopNode, ?> graph,
																final GraphStopNode routeDependentStop )
	{
		if ( routeDependentStop.getRouteID () == null )
		{
			return routeDependentStop;
		}

		for ( long neighborId : graph.getAllNeighbors ( routeDependentStop.getId () ) )
		{
			final GraphStopNode neighbor = graph.getNodeByNodeId ( neighborId );
			if ( neighbor.getStopID ().equals ( routeDependentStop.getStopID () ) && neighbor.getRouteID () == null )
			{
				return neighbor;
			}
		}

		// Reached only when no such neighbour exists.
		throw new AssertionError ( "Each route-dependent stop should have a route-independent equivalent." );
	}

	/**
	 * Checks if it is possible to get from or to that node.
	 *
	 * @param <TEdge>                   type of the edge extending {@link TimeDependentEdge}
	 * @param graph                     planning graph
	 * @param nodeId                    ID of the node
	 * @param allowedModesOfTransport   set of allowed modes of transport
	 * @return true: reachable, false: unreachable
	 */
	public static final <TEdge extends TimeDependentEdge> boolean checkFeasibility (final Graph<?, TEdge> graph, final long nodeId,
			final Set<ModeOfTransport> allowedModesOfTransport)
	{
		// check the availability of edges
		final Set<TEdge> incidentEdges = new HashSet<> ();
		// Collected into a set so an edge that is both outgoing and incoming is checked only once.
		incidentEdges.addAll (graph.getNodeOutcomingEdges (nodeId));
		incidentEdges.addAll (graph.getNodeIncomingEdges (nodeId));
		// True as soon as one edge in either direction is feasible. A node without edges gives
		// false.
		for (final TEdge edge : incidentEdges)
		{
			if (edge.checkFeasibility (allowedModesOfTransport))
			{
				return true;
			}
		}

		return false;
	}



	/**
	 * Checks if it is possible to get to that node.
	 *
	 * @param <TEdge>                   type of the edge extending {@link TimeDependentEdge}
	 * @param graph                     planning graph
	 * @param nodeId                    ID of the node
	 * @param modeOfTransport           mode of transport to check
	 * @return true: reachable, false: unreachable
	 */
	public static final <TEdge extends TimeDependentEdge> boolean checkIncomingFeasibility (final Graph<?, TEdge> graph, final long nodeId, final ModeOfTransport modeOfTransport )
	{
		// Only incoming edges count, so a node with none is unreachable.
		Iterable<TEdge> incidentEdges = graph.getNodeIncomingEdges (nodeId);
		for (final TEdge edge : incidentEdges) {
			if (edge.checkFeasibility (modeOfTransport)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks if it is possible to get from that node.
	 *
	 * @param <TEdge>                   type of the edge extending {@link TimeDependentEdge}
	 * @param graph                     planning graph
	 * @param nodeId                    ID of the node
	 * @param modeOfTransport           mode of transport to check
	 * @return true: reachable, false: unreachable
	 */
	public static final <TEdge extends TimeDependentEdge> boolean checkOutgoingFeasibility (final Graph<?, TEdge> graph, final long nodeId, final ModeOfTransport modeOfTransport )
	{
		// Only outgoing edges count, so a node with none cannot be left.
		Iterable<TEdge> incidentEdges = graph.getNodeOutcomingEdges (nodeId);
		for (final TEdge edge : incidentEdges) {
			if (edge.checkFeasibility (modeOfTransport)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Analyses the given graph wrt strongly connected components and returns its largest component.
	 *
	 * @param graphName name of the graph to be printed in logs
	 * @param graph     the graph to be analysed
	 * @return largest component of the graph
	 */
	public static Graph<GraphNode, GraphEdge> returnMainComponent (Graph<GraphNode, GraphEdge> graph, String graphName) {
		log.info (graphName + " is being analysed wrt strongly connected components ...");
		Components<GraphNode> components = GraphIdentifierImpl.identify (graph).stronglyConnectedComponents;
		log.info (graphName + " components: " + components.toString ());

		// A graph with no components yields a new empty graph rather than an error.
		if (components.isEmpty ()) {
			final GraphBuilder<GraphNode, GraphEdge> emptyGraphBuilder = new GraphBuilder<GraphNode, GraphEdge> ();
			log.info (graphName + " - no component used");
			return emptyGraphBuilder.createGraph ();
		} else {
			// The induced subgraph keeps only the edges whose ends both lie in the largest
			// component.
			Graph<GraphNode, GraphEdge> graphMainComponent = GraphUtil.induceSubgraphByNodes (graph, components.getLargestComponent ());
			log.info (graphName + " main component used: " + graphMainComponent.getAllNodes ().size () + " nodes");
			return graphMainComponent;
		}
	}
}
