/*
 * Chooses and builds a NearestNodesUtil implementation. Most getUtil overloads fill the missing
 * arguments with null and pass them to one of two full versions, one for this project's Graph and
 * one for a JGraphT DirectedGraph. The exception is the time-dependent Graph overload, which
 * builds the k-d tree version directly. The full versions try a PostGIS-backed util when no
 * allowed-node set is given, and fall back to a sequential util over the graph when that attempt
 * fails or a set is given. Database connections are opened once per distinct URL, user and
 * password triple and kept in a static map shared by all callers.
 */
package eu.weltedex.wp5.planner.planningstructure.support;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.support.impl.NearestNodesUtilKdTreeImpl;
import eu.weltedex.wp5.planner.planningstructure.support.impl.NearestNodesUtilPostgisImpl;
import eu.weltedex.wp5.planner.planningstructure.support.impl.NearestNodesUtilSequentialImpl;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;
import org.jgrapht.DirectedGraph;

public final class NearestNodesUtilFactory
{
	private static final Logger log = Logger.getLogger (NearestNodesUtilFactory.class);
	/**
	 * Connection cache keyed by the credential triple; entries are added on first successful
	 * connect and reused for later requests with equal credentials.
	 */
	private static final Map<DatabaseCredentials, Connection> nearestNodesDatabaseConnectionsPool = new HashMap<DatabaseCredentials, Connection> ();

	public static final NearestNodesUtil getUtil (final String dbUrl, final String dbUsername, final String dbUserpassword,
			final double maxDistanceInMeters)
	{
		// Passing a null set selects the five-argument overload below, which keeps the PostGIS
		// attempt possible.
		return NearestNodesUtilFactory.getUtil (dbUrl, dbUsername, dbUserpassword, maxDistanceInMeters, null);
	}

	public static final NearestNodesUtil getUtil (final String dbUrl, final String dbUsername, final String dbUserpassword,
			final double maxDistanceInMeters, final Set<Long> allowedNodes)
	{
		// Declaring the null graph with the Graph type selects the Graph overload of the
		// six-argument getUtil; a bare null could also match the DirectedGraph overload.
		final Graph<Node, ?> graph = null;
		return NearestNodesUtilFactory.getUtil (dbUrl, dbUsername, dbUserpassword, graph, maxDistanceInMeters, allowedNodes);
	}

	public static final <TNode extends Node> NearestNodesUtil getUtil (
			final Graph<TNode, ? extends TimeDependentEdge> graph, final double maxDistanceInMeters)
	{
		// Goes straight to the k-d tree version; no database is tried and there is no fallback
		// here.
		return new NearestNodesUtilKdTreeImpl (maxDistanceInMeters, graph);
	}

	public static final <TNode extends Node> NearestNodesUtil getUtil (final Graph<TNode, ?> graph,
			final double maxDistanceInMeters, final Set<Long> allowedNodes)
	{
		// Passes no database credentials. If allowedNodes is null the PostGIS attempt still runs
		// with these nulls, and an IllegalArgumentException or SQLException from it leads on to
		// the sequential util.
		return NearestNodesUtilFactory.getUtil (null, null, null, graph, maxDistanceInMeters, allowedNodes);
	}

	public static final <TNode extends Node> NearestNodesUtil getUtil (final DirectedGraph<TNode, ?> graph,
			final double maxDistanceInMeters)
	{
		// The null set routes to the DirectedGraph full version through the three-argument
		// overload.
		return NearestNodesUtilFactory.getUtil (graph, maxDistanceInMeters, null);
	}

	public static final <TNode extends Node> NearestNodesUtil getUtil (final DirectedGraph<TNode, ?> graph,
			final double maxDistanceInMeters, final Set<Long> allowedNodes)
	{
		return NearestNodesUtilFactory.getUtil (null, null, null, graph, maxDistanceInMeters, allowedNodes);
	}

	public static final <TNode extends Node> NearestNodesUtil getUtil (final String dbUrl, final String dbUsername,
			final String dbUserpassword, final Graph<TNode, ?> graph, final double maxDistanceInMeters)
	{
		return NearestNodesUtilFactory.getUtil (dbUrl, dbUsername, dbUserpassword, graph, maxDistanceInMeters, null);
	}

	public static final <TNode extends Node> NearestNodesUtil getUtil (final String dbUrl, final String dbUsername,
			final String dbUserpassword, final Graph<TNode, ?> graph, final double maxDistanceInMeters,
			final Set<Long> allowedNodes)
	{
		NearestNodesUtil util = null;

		// PostGIS is tried only without a node restriction, so any allowedNodes set, even an empty
		// one, goes straight to the sequential util.
		if (allowedNodes == null)
		{
			try
			{
				final Connection nearestNodesDatabaseConnection = NearestNodesUtilFactory.getNearestNodesDatabaseConnection (dbUrl,
						dbUsername, dbUserpassword);
				util = new NearestNodesUtilPostgisImpl (nearestNodesDatabaseConnection, maxDistanceInMeters);
				return util;
			}
			catch (IllegalArgumentException | SQLException ex)
			{
				// The failure is logged and not rethrown, so control falls through to the
				// sequential fallback below.
				log.warn ("PostGIS nearest-node util cannot be instantiated.", ex);
			}
		}
		else
		{
			log.warn ("PostGIS nearest-node util cannot sets of allowed nodes. It cannot be instantiated.");
		}

		try
		{
			// The sequential util receives the graph and allowedNodes; allowedNodes is still null
			// here when the PostGIS attempt failed.
			util = new NearestNodesUtilSequentialImpl<TNode> (graph, maxDistanceInMeters, allowedNodes);
			return util;
		}
		catch (IllegalArgumentException ex)
		{
			log.debug ("Sequential nearest-node util cannot be instantiated.", ex);
			// Reached only when neither option could be built; the cause is logged at debug level
			// and not chained into the exception thrown.
			throw new IllegalArgumentException ("Not enough information for instatiation of any nearest-node util.");
		}
	}

	public static final <TNode extends Node> NearestNodesUtil getUtil (final String dbUrl, final String dbUsername,
			final String dbUserpassword, final DirectedGraph<TNode, ?> graph, final double maxDistanceInMeters)
	{
		return NearestNodesUtilFactory.getUtil (dbUrl, dbUsername, dbUserpassword, graph, maxDistanceInMeters, null);
	}

	public static final <TNode extends Node> NearestNodesUtil getUtil (final String dbUrl, final String dbUsername,
			final String dbUserpassword, final DirectedGraph<TNode, ?> graph, final double maxDistanceInMeters,
			final Set<Long> allowedNodes)
	{
		NearestNodesUtil util = null;

		// Same decision order as the Graph version: PostGIS only without allowedNodes, then the
		// sequential fallback.
		if (allowedNodes == null)
		{
			try
			{
				final Connection nearestNodesDatabaseConnection = NearestNodesUtilFactory.getNearestNodesDatabaseConnection (dbUrl,
						dbUsername, dbUserpassword);
				util = new NearestNodesUtilPostgisImpl (nearestNodesDatabaseConnection, maxDistanceInMeters);
				return util;
			}
			catch (IllegalArgumentException | SQLException ex)
			{
				log.warn ("PostGIS nearest-node util cannot be instantiated.", ex);
			}
		}
		else
		{
			log.warn ("PostGIS nearest-node util cannot sets of allowed nodes. It cannot be instantiated.");
		}

		try
		{
			util = new NearestNodesUtilSequentialImpl<TNode> (graph, maxDistanceInMeters, allowedNodes);
			return util;
		}
		catch (IllegalArgumentException ex)
		{
			log.debug ("Sequential nearest-node util cannot be instantiated.", ex);
			throw new IllegalArgumentException ("Not enough information for instatiation of any nearest-node util.");
		}
	}

	private static final Connection getNearestNodesDatabaseConnection (final String dbUrl, final String dbUsername,
			final String dbUserpassword) throws SQLException
	{
		final DatabaseCredentials credentials = new DatabaseCredentials (dbUrl, dbUsername, dbUserpassword);

		// The lookup uses value equality of DatabaseCredentials, so calls with equal strings share
		// one connection.
		Connection connection = NearestNodesUtilFactory.nearestNodesDatabaseConnectionsPool.get (credentials);
		if (connection == null)
		{
			try
			{
				// Driver-loading, SQL and I/O failures are all wrapped in SQLException, so getUtil
				// treats them as a failed PostGIS attempt.
				connection = DatabaseUtils.getConnectionForPostgreSqlDatabase (credentials.url, credentials.username,
						credentials.userpassword);
			}
			catch (ClassNotFoundException | SQLException | IOException ex)
			{
				throw new SQLException ("Nearest nodes database is not accessible.", ex);
			}

			// Stored only after a successful connect, so a failed attempt is tried again on the
			// next call.
			NearestNodesUtilFactory.nearestNodesDatabaseConnectionsPool.put (credentials, connection);
		}

		return connection;
	}

	/**
	 * Map key for the connection cache, compared and hashed over all three strings, nulls
	 * included.
	 */
	private static final class DatabaseCredentials
	{
		public final String url, username, userpassword;

		public DatabaseCredentials (final String url, final String username, final String userpassword)
		{
			this.url = url;
			this.username = username;
			this.userpassword = userpassword;
		}

		@Override
		public final String toString ()
		{
			return new ToStringBuilder (this).append (this.url).append (this.username).append (this.userpassword).toString ();
		}

		@Override
		public final boolean equals (final Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			if (obj == null || obj.getClass () != this.getClass ())
			{
				return false;
			}
			final DatabaseCredentials rhs = (DatabaseCredentials) obj;
			return Objects.equals (this.url, rhs.url) && Objects.equals (this.username, rhs.username)
					&& Objects.equals (this.userpassword, rhs.userpassword);
		}

		@Override
		public final int hashCode ()
		{
			return Objects.hash (this.url, this.username, this.userpassword);
		}
	}
}
