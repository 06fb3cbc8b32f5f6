package eu.weltedex.wp5.planner.planningstructure.support.impl;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.support.NearestNodesUtil;
import eu.weltedex.wp5.planner.planningstructure.support.PlanningGraphUtil;
import eu.weltedex.wp5.wp5common.Location;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

/**
 * Implementation of {@link NearestNodesUtil} which provides nearest-point "snapping" functionality based on a
 * PostgreSQL/PostGIS database.
 */
public class NearestNodesUtilPostgisImpl extends NearestNodesUtil {

    /**
     * One shared connection. Its auto-commit mode is switched off and back on around each query.
     */
    private final Connection connection;

    /**
     * Creates a new implementation of {@link NearestNodesUtil} which is based on a database-driven network structure.
     * 
     * @param connection a connection to the database.
     */
    public NearestNodesUtilPostgisImpl(Connection connection, double maxDistanceInMeters) {

        super(maxDistanceInMeters);

        this.connection = connection;

    }

    /**
     * Prints all insert statements for the SQL table nodes_nearest provided the given mode-of-transport combinations
     * of JourneyPlanTemplate. If a node does not have any outcoming or incoming edges w.r.t. the mode of transport, no
     * respective insert statement is provided.<br>
     * 
     * @param graph the graph to print nearest nodes for
     * @param skipPtNodes whether or not to skip nodes of type GraphStopNode
     * @param skipRouteDependentNodes whether or not to skip route-dependent nodes (i.e. nodes of type GraphStopNode
     *        that have a route ID)
     */
    public static void printSqlForNearestNodes(Graph<? extends Node, ? extends TimeDependentEdge> graph,
            JourneyPlanTemplate[] templates, boolean skipPtNodes, boolean skipRouteDependentNodes) {

        for (Node node : graph.getAllNodes()) {

            if ((skipPtNodes && node instanceof GraphStopNode)
                    || (skipRouteDependentNodes && node instanceof GraphStopNode && ((GraphStopNode) node).getRouteID() != null)) {

                continue;

            }

            for (JourneyPlanTemplate journeyPlanTemplate : templates) {
                if (PlanningGraphUtil.checkIncomingFeasibility(graph, node.getId(),
                        JourneyPlanTemplate.getLastModeOfTransport(journeyPlanTemplate))) {

                    // Destination rows. Incoming feasibility with the last mode is written with
                    // incoming = TRUE, which getNearestOsmNodeId(..., true) selects.
                    System.out.println(String.format(Locale.UK, "NEARESTNODE (%d, %.6f, %.6f, %d, %s),", node.getId(),
                            node.getLatitude(), node.getLongitude(), journeyPlanTemplate.ordinal(), "TRUE"));

                }

                if (PlanningGraphUtil.checkOutgoingFeasibility(graph, node.getId(),
                        JourneyPlanTemplate.getFirstModeOfTransport(journeyPlanTemplate))) {

                    // Origin rows use incoming = FALSE. A node can produce both rows for the same
                    // template.
                    System.out.println(String.format(Locale.UK, "NEARESTNODE (%d, %.6f, %.6f, %d, %s),", node.getId(),
                            node.getLatitude(), node.getLongitude(), journeyPlanTemplate.ordinal(), "FALSE"));

                }
            }

        }

    }

    /**
     * Returns the OSM node ID that is closest to the provided point.
     * 
     * @param location the query location.
     * @param incoming whether or not to find an incoming (<code>true</code>) or outgoing (<code>false</code>) node.
     * 
     * @return the nearest OSM node ID and the distance in meters (or, if no such node was found, an empty structure).
     */
    public ElementsInDistance<Long> getNearestOsmNodeId(Location location, JourneyPlanTemplate journeyPlanTemplate,
            boolean incoming) {

        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        Long nodeId = null;
        Double distanceInMeters = null;
        // ST_MakePoint takes x then y, hence longitude before latitude. The distance is taken on
        // geography, so it is in metres. The ST_DWithin radius is the fixed 0.003 degrees in the
        // query; maxDistanceInMeters is not used by this class. LIMIT 1 returns at most the single
        // closest row.
        String sqlQuery = String
                .format(Locale.UK,
                        "WITH nearest AS "
                                + "(SELECT osm_id, ST_Distance(geom::geography, ST_SetSRID(ST_MakePoint(%.6f, %.6f), 4326)::geography) AS distance"
                                + " FROM nodes_nearest WHERE (template = %d) AND (incoming = %s)"
                                + " AND (ST_DWithin(geom, ST_SetSRID(ST_MakePoint(%.6f, %.6f), 4326), 0.003))) "
                                + "SELECT * FROM nearest ORDER BY distance ASC LIMIT 1;", longitude, latitude,
                        journeyPlanTemplate.ordinal(), incoming ? "TRUE" : "FALSE", longitude, latitude);
        try {

            // The PostgreSQL JDBC driver honours the fetch size only when auto-commit is off.
            connection.setAutoCommit(false);
            try (Statement sqlStatement = connection.createStatement()) {
                sqlStatement.setFetchSize(100);

                try (ResultSet sqlResult = sqlStatement.executeQuery(sqlQuery)) {

                    // With LIMIT 1 the loop runs at most once. No row leaves both values null, which
                    // yields the empty result.
                    while (sqlResult.next()) {
                        nodeId = sqlResult.getLong(1);
                        distanceInMeters = sqlResult.getDouble(2);
                    }
                }
            }
            connection.setAutoCommit(true);

        } catch (Exception e) {
            // Any database failure is only printed, and the caller receives an empty result.
            e.printStackTrace();
            // The failed transaction is rolled back, so the shared connection serves later lookups.
            try {
                connection.rollback();
                connection.setAutoCommit(true);
            } catch (SQLException rollbackException) {
                rollbackException.printStackTrace();
            }
        }

        return (nodeId != null) && (distanceInMeters != null) ? ElementsInDistance.of(nodeId, distanceInMeters)
                : new ElementsInDistance<Long>();

    }

    @Override
    protected ElementsInDistance<Long> findNearestOriginIds(Location location,
            JourneyPlanTemplate journeyPlanTemplate) {
        // Origins must be left, so they are matched against rows with incoming = FALSE.
        return getNearestOsmNodeId(location, journeyPlanTemplate, false);
    }

    @Override
    protected ElementsInDistance<Long> findNearestDestinationIds(Location location,
            JourneyPlanTemplate journeyPlanTemplate) {
        return getNearestOsmNodeId(location, journeyPlanTemplate, true);
    }

}
