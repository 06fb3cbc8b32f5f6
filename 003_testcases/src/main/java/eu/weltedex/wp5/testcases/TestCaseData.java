package eu.weltedex.wp5.testcases;

import au.com.bytecode.opencsv.CSVReader;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.support.OriginDestinationTime;
import eu.weltedex.wp5.testcases.util.DatabaseUtils;
import eu.weltedex.wp5.testcases.util.JourneyRequestUtil;
import eu.weltedex.wp5.wp5common.Location;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

/**
 * A data pack holding a test case instance, such as a
 * main OSM file to read, database connection,
 * prepared journey requests, a journey planner algorithm's
 * settings, etc. The data pack object should be simply
 * handed to other test components, such as the journey planner
 * and the test runner, which should take necessary test data
 * from it.
 */
public abstract class TestCaseData {

	/**
	 * Used only to warn when a later P+R row overrides an earlier one for the same target.
	 */
	private static final Logger log =
			Logger.getLogger(TestCaseData.class.getName());

	//----------

	/** Main OSM file for the test instance. */
	protected File osmFile = null;

	/** Park and ride table resource for CSV parsing. */
	protected String parkAndRideResource = null;

	/** Optional public transport database connection. */
	protected Connection ptDbConnection = null;

	/**
	 * Planning area bounding box in E6 coordinates; -1 unless set by a subclass.
	 */
	protected int top = -1, left = -1, right = -1, bottom = -1;

	/**
	 * Start and end times for the planning.
	 */
	protected ReadableInstant startTime = new DateTime(0), endTime = new DateTime(Long.MAX_VALUE);

	//----------

	/** Returns the main OSM file associated with this test case. */
	public File getOsmFile() {
		return osmFile;
	}

	/** Returns the (potentially null) public transport database connection to use. */
	public Connection getPtDbConnection() {
		return ptDbConnection;
	}

	/**
	 * Test case's journey requests method.
	 *
	 * @return the journey requests to optimize for the corresponding
	 *         test case
	 */
	public abstract List<JourneyRequest> getRequests();

	public abstract List<JourneyRequest> getRandomRequests(JourneyPlanTemplate journeyPlanTemplate);

	/**
	 * Returns the park and ride node to node mapping loaded from the
	 * test case's CSV table, or an empty map if there is no table.
	 */
	public final Map<Long, Long> getParkAndRideNodeToNodeMapping() {
		// A leading "/" makes the resource path absolute on the classpath. A null or unresolvable
		// resource yields an empty map, not an error.
		URL url = this.parkAndRideResource == null ? null
						: TestCaseData.class.getResource(this.parkAndRideResource);
		if (url == null)
			return Collections.emptyMap();
		try {
			return loadParkAndRideNodeToNodeMapping(url);
		}
		catch (IOException ex) {
			// I/O failures are rethrown unchecked. Malformed tables still surface as
			// IllegalArgumentException from the loader.
			throw new RuntimeException("unexpected I/O error", ex);
		}
	}

	/**
	 * Returns the park and ride way to node mapping loaded from the
	 * test case's CSV table, or an empty map if there is no table.
	 */
	public final Map<Long, Long> getParkAndRideWayToNodeMapping() {
		// Same lookup as the node mapping; both read the one CSV table and filter by
		// source_element.
		URL url = this.parkAndRideResource == null ? null
						: TestCaseData.class.getResource(this.parkAndRideResource);
		if (url == null)
			return Collections.emptyMap();
		try {
			return loadParkAndRideWayToNodeMapping(url);
		}
		catch (IOException ex) {
			throw new RuntimeException("unexpected I/O error", ex);
		}
	}

	//--------------------

	/**
	 * Returns the planner settings for this test case.
	 */
	public abstract JourneyPlannerSettings getSettings();

	//-------------------- Target area/time methods.

	public int getTopCoordinateE6() { return top; }
	public int getLeftCoordinateE6() { return left; }
	public int getRightCoordinateE6() { return right; }
	public int getBottomCoordinateE6() { return bottom; }

	/** Returns <code>true</code> if the location fits within the planning area. */
	public boolean locationInside(Location location) {
		// Bounds are inclusive on every side. Longitude is checked against left and right,
		// latitude against bottom and top.
		return this.left <= location.getLongitudeE6() && location.getLongitudeE6() <= this.right &&
						this.bottom <= location.getLatitudeE6() && location.getLatitudeE6() <= this.top;
	}

	/**
	 * Unless a subclass sets them, start is epoch 0 and end is Long.MAX_VALUE, so the planning
	 * time span is effectively unbounded.
	 */
	public ReadableInstant getStartTime() { return startTime; }
	public ReadableInstant getEndTime() { return endTime; }

	/**
	 * Tears down the public transport database if it is held in memory.
	 *
	 * @throws SQLException
	 */
	public void tearDownPtDatabase() throws SQLException {
		// Only in-memory databases are torn down; any other connection is left as it is.
		if (DatabaseUtils.isInMemoryDb(ptDbConnection)) {
			DatabaseUtils.tearDownInMemoryPtDatabase(ptDbConnection);
		}
	}

	/**
	 * Loads random journey requests from a text resource
	 *
	 * @param resourceName resource name as relative path
	 * @param journeyPlanTemplate
	 * @return journey requests
	 * @throws java.io.IOException when something goes wrong
	 */
	public List<JourneyRequest> loadRandomJourneyRequests(final String resourceName,
														  final JourneyPlanTemplate journeyPlanTemplate)
			throws IOException {

		// open a new stream from a resource
		try (BufferedReader in = new BufferedReader(new InputStreamReader(TestCaseData.class.
				getResourceAsStream(resourceName)))) {

			// reusable variables
			String line = null;
			// Starts at 1, so requests are named "random1", "random2", and so on, in line order.
			int counter = 1;

			// a list for requests
			List<JourneyRequest> list = new ArrayList<JourneyRequest>();

			// go through lines
			while ((line = in.readLine()) != null) {

				// get OD and time for a request
				OriginDestinationTime sample = OriginDestinationTime.fromString(line);

				// modes of transport allowed by the template
				Set<ModeOfTransport> allowedModes = JourneyPlanTemplate.
						getModesOfTransport(journeyPlanTemplate);

				// create a new journey request
				JourneyRequest journeyRequest = JourneyRequestUtil.createNewJourneyRequest(
						"random" + counter,
						sample.originGpsLatitude,
						sample.originGpsLongitude,
						sample.destinationGpsLatitude,
						sample.destinationGpsLongitude,
						new ExactTime(sample.time),
						allowedModes);

				// add request to list
				list.add(journeyRequest);

				// increase counter
				counter++;

			}

			return list;
		}

	}

	// ---------- CSV table parsing helpers.

	public static final Map<Long, Long> loadParkAndRideNodeToNodeMapping(URL url) throws IOException {
		return loadParkAndRideMapping(url, "node", "node");
	}

	public static final Map<Long, Long> loadParkAndRideWayToNodeMapping(URL url) throws IOException {
		return loadParkAndRideMapping(url, "way", "node");
	}

	/**
	 * Reads a ';'-separated table whose header must name source_element, source_id and target_id,
	 * in any order. The result is keyed by target id, with the source id as the value.
	 */
	public static final Map<Long, Long> loadParkAndRideMapping(URL url, String sourceElement, String targetElement)
					throws IOException {
		// A null url is rejected before any stream is opened.
		if (url == null) {
			throw new IllegalArgumentException(String.format("bad url: %s", url));
		}

		try (CSVReader csvReader = new CSVReader(new InputStreamReader(url.openStream()), ';')) {
			String[] header = csvReader.readNext();
			int sourceElementIndex = Arrays.asList(header).indexOf("source_element"),
			    sourceIdIndex = Arrays.asList(header).indexOf("source_id"),
			    targetIdIndex = Arrays.asList(header).indexOf("target_id");
			// The try closes the reader on every throw below, so a rejected table leaves no stream
			// open.
			if (sourceElementIndex < 0 || sourceIdIndex < 0 || targetIdIndex < 0) {
				throw new IllegalArgumentException(String.format("bad table header: %s",
								Arrays.toString(header)));
			}

			Map<Long, Long> mapping = new HashMap<>();
			String[] line;
			while ((line = csvReader.readNext()) != null) {
				// Blank lines parse as a single empty cell and are skipped rather than rejected.
				if (line.length <= 1) continue;

				String rowSourceElement;
				long sourceId, targetId;
				try {
					// A row shorter than the header's column positions fails here, and so does a
					// non-numeric id.
					rowSourceElement = line[sourceElementIndex];
					sourceId = Long.parseLong(line[sourceIdIndex]);
					targetId = Long.parseLong(line[targetIdIndex]);
				}
				catch (IndexOutOfBoundsException ex) {
					throw new IllegalArgumentException(String.format("bad table row: %s",
									Arrays.toString(line)));
				}
				catch (NumberFormatException ex) {
					throw new IllegalArgumentException(String.format("bad cell in table row: %s",
									Arrays.toString(line)));
				}

				// Rows for other element types are ignored. If targetElement is anything but "node",
				// no row matches and the map is empty.
				if (rowSourceElement.equals(sourceElement) && "node".equals(targetElement)) {
					// Duplicate target ids keep the last row read; the replaced value is logged.
					Long previous = mapping.put(targetId, sourceId);
					if (previous != null) {
						log.warn(String.format("P+R mapping %d->%d overriden: %d->%d", sourceId, previous,
										sourceId, targetId));
					}
				}
			}

			return mapping;
		}
	}
}
