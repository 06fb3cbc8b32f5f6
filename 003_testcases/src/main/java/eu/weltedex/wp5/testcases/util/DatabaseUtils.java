package eu.weltedex.wp5.testcases.util;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.log4j.Logger;
import org.hsqldb.cmdline.SqlFile;
import org.hsqldb.cmdline.SqlToolError;

public class DatabaseUtils
{

	private static final Logger log = Logger.getLogger(DatabaseUtils.class);


	/**
	 * Loads the contents of the passed {@link File}s into the HsqlDatabase provided by the passed connection parameters
	 * and returns a live {@link Connection} to that database.
	 * 
	 * @param url
	 *            the connection url of the running database, e.g.<br/>
	 *            <code>"jdbc:hsqldb:mem:exampledb;shutdown=true"</code>
	 * @param sqlFiles
	 *            The sql files to be used for setting up the database. They are executed in the order in the list.
	 * @return
	 *         The JDBC connection.
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 * @throws IOException
	 */
	public static Connection getConnectionForInMemoryDatabase(final String url, final String username,
			final String password, final List<File> sqlFiles) throws ClassNotFoundException, SQLException, IOException
	{
		// Loading the driver class registers it with DriverManager. This throws
		// ClassNotFoundException if HSQLDB is not on the classpath.
		Class.forName("org.hsqldb.jdbcDriver");
		final Connection connection = DriverManager.getConnection(url, username, password);
		try
		{
			// Scripts run in list order, so later scripts may rely on objects created by earlier
			// ones. An empty list returns a connection to the database as it is.
			for (final File file : sqlFiles)
			{// execute sql files
				final SqlFile sqlFile = new SqlFile(file);
				sqlFile.setConnection(connection);
				sqlFile.execute();
				log.debug(file + " ... SQL loaded");
			}
			return connection;
		}
		catch (final SqlToolError e)
		{
			connection.close();
			// Wrapping the SqlToolError keeps the exceptions to those the method declares.
			throw new SQLException(e);
		}
		catch (final SQLException | IOException e)
		{
			connection.close();
			throw e;
		}
	}


	public static Connection getConnectionForPostgreSqlDatabase(final String url, final String username,
			final String password) throws ClassNotFoundException, SQLException, IOException
	{
		// Same driver registration as above, for PostgreSQL.
		Class.forName("org.postgresql.Driver");
		// The environment variable WP5_POSTGRES_ADDRESS (host:port) points the url at that server instead;
		// without it the url is used as given.
		final String address = System.getenv("WP5_POSTGRES_ADDRESS");
		return DriverManager.getConnection(address == null || url == null ? url
				: url.replaceFirst("//[^/]*", "//" + address), username, password);
	}


	/**
	 * Tears down an in-memory database which was created with
	 * {@link DatabaseUtils#getConnectionForInMemoryDatabase(String, String, String, List)}.<br />
	 * Drops the gtfs schema together with everything it contains.
	 * 
	 * @param gtfsTestInMemConnectionHsql
	 *            the connection to the database
	 * @throws SQLException
	 */
	public static void tearDownInMemoryPtDatabase(final Connection gtfsTestInMemConnectionHsql) throws SQLException
	{
		try (final Statement sqlStatement = gtfsTestInMemConnectionHsql.createStatement())
		{
			// CASCADE drops every object inside the schema. Without IF EXISTS, this fails with
			// SQLException when gtfs is absent.
			sqlStatement.executeUpdate("DROP SCHEMA gtfs CASCADE;");
		}
	}


	/**
	 * Determines whether a connection is to an in-memory database.
	 * 
	 * @param c
	 *            The connection to test.
	 * @return
	 *         True if this is an in-memory database.
	 * @throws SQLException
	 */
	public static boolean isInMemoryDb(Connection c) throws SQLException
	{
		String dbProductName = c.getMetaData().getDatabaseProductName();

		// Product names must match exactly and case-sensitively. Any other product, PostgreSQL
		// included, gives false.
		return dbProductName.equals("HSQL Database Engine") || dbProductName.equals("H2");
	}

}
