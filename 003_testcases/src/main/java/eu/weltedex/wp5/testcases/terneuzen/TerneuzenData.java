/*
 * Supplies the Terneuzen test case: the constructor fixes the map bounds and a planning time
 * window, and can point at a local map file. The overrides hand out the fixed requests and
 * settings from the sibling classes, and load random requests from a classpath text file. The
 * origin box is built from the same four bounds, so it must be created after they are assigned.
 */
package eu.weltedex.wp5.testcases.terneuzen;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.TestCaseData;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.support.LatLonE6BoundingBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TerneuzenData extends TestCaseData
{
	private final LatLonE6BoundingBox originBoundingBox;
	private final LatLonE6BoundingBox destinationBoundingBox;


	public TerneuzenData() throws IOException, ClassNotFoundException
	{
		this(false);
	}


	public TerneuzenData(final boolean osmFromFile) throws IOException, ClassNotFoundException
	{
		// A file is set only when true is passed; with false, osmFile is not touched here.
		if (osmFromFile)
		{
			osmFile = new File("terneuzen.osm");
		}

		top = 51349700;
		left = 3812300;
		right = 3882600;
		bottom = 51299100;

		startTime = new DateTime(2013, 1, 17, 8, 0, 0, DateTimeZone.forID("Europe/Amsterdam"));
		endTime = new DateTime(2013, 1, 17, 18, 0, 0, DateTimeZone.forID("Europe/Amsterdam"));

		// Arguments go in the order left, top, right, bottom, which differs from the order the
		// bounds are assigned above.
		originBoundingBox = new LatLonE6BoundingBox(left, top, right, bottom);
		// No destination restriction is set, so getDestinationBoundingBox returns null and callers
		// must handle that.
		destinationBoundingBox = null;
	}


	@Override
	public List<JourneyRequest> getRequests()
	{
		return TerneuzenJourneyRequests.getRequests();
	}


	@Override
	public JourneyPlannerSettings getSettings()
	{
		return TerneuzenSettings.getInstance();
	}


	@Override
	public List<JourneyRequest> getRandomRequests(final JourneyPlanTemplate template)
	{
		// The template's string form picks the file; a template printing as CAR_ONLY would give
		// /Terneuzen/terneuzen-CAR_ONLY.txt.
		final String path = String.format("/Terneuzen/terneuzen-%s.txt", template);
		final List<JourneyRequest> list = new ArrayList<JourneyRequest>();
		try
		{
			return loadRandomJourneyRequests(path, template);
		}
		catch (final Exception e)
		{
			// Any exception while loading yields this new empty list instead of propagating.
			return list;
		}
	}


	public LatLonE6BoundingBox getOriginBoundingBox()
	{
		return originBoundingBox;
	}


	public LatLonE6BoundingBox getDestinationBoundingBox()
	{
		return destinationBoundingBox;
	}

}
