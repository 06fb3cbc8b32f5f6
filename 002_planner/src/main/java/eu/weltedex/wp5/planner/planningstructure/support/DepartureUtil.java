/*
 * Builds a text timetable of the departures from planning-graph stops on one calendar day. The two
 * ID overloads look up stops through PlanningGraphUtil and hand them to the Iterable overload.
 * That overload writes each stop, then each of its outgoing route edges, then every departure of
 * that route dated on the given day, one item per line.
 */
package eu.weltedex.wp5.planner.planningstructure.support;

import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public final class DepartureUtil
{
	public static final String departuresToString (final Graph<GraphStopNode, GraphStopEdge> graph, final String stopId,
			final LocalDate date, final DateTimeZone timezone)
	{
		final Iterable<GraphStopNode> stops = PlanningGraphUtil.getStops (graph, stopId);
		if (stops == null)
		{
			return null;
		}

		return DepartureUtil.departuresToString (graph, stops, date, timezone);
	}

	public static final String departuresToString (final Graph<GraphStopNode, GraphStopEdge> graph, final String stopId,
			final String routeId, final LocalDate date, final DateTimeZone timezone)
	{
		// Returns null when no stop matches both the stop ID and the route ID.
		final GraphStopNode stop = PlanningGraphUtil.getStop (graph, stopId, routeId);
		if (stop == null)
		{
			return null;
		}

		// The single matching stop is wrapped in a one-element immutable set so the shared
		// Iterable overload can print it.
		return DepartureUtil.departuresToString (graph, ImmutableSet.of (stop), date, timezone);
	}

	public static final String departuresToString (final Graph<GraphStopNode, GraphStopEdge> graph, final Iterable<GraphStopNode> stops,
			final LocalDate date, final DateTimeZone timezone)
	{
		final StringBuilder stringBuilder = new StringBuilder ();

		for (final GraphStopNode stop : stops)
		{
			stringBuilder.append (stop.toString ());
			// Each item ends with the platform line separator read from the system properties.
			stringBuilder.append (System.getProperty ("line.separator"));

			final Iterable<GraphStopEdge> outgoingEdges = graph.getNodeOutcomingEdges (stop.getId ());
			for (final GraphStopEdge edge : outgoingEdges)
			{
				// Only route edges supply departures; outgoing edges of any other type are skipped
				// and produce no output.
				if (edge instanceof GraphStopRouteEdge)
				{
					final GraphStopRouteEdge route = (GraphStopRouteEdge) edge;
					stringBuilder.append (route.toString ());
					stringBuilder.append (System.getProperty ("line.separator"));

					// Scanning starts at the first instant of date in the given timezone.
					DateTime time = date.toDateTimeAtStartOfDay (timezone);
					while (true)
					{
						final Departure departure = route.findNearestDepartureFromInitialNode (time);
						// Stops when the route returns no departure, or when the one found has a
						// different calendar date than date, judged in the zone its own DateTime
						// carries.
						if (departure == null || !departure.departureTime.toLocalDate ().equals (date))
						{
							break;
						}

						stringBuilder.append (departure);
						stringBuilder.append (System.getProperty ("line.separator"));

						// The next search starts one millisecond after the departure just printed,
						// so the scan moves forward through the day. After a 07:15 departure, for
						// example, the next query is at 07:15:00.001.
						time = departure.departureTime.plus (1);
					}
				}
			}
		}

		return stringBuilder.toString ();
	}
}
