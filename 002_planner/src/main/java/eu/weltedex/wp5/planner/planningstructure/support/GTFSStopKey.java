/*
 * Value key pairing a stop ID with a route ID. It is built either from the two strings or from a
 * GraphStopNode, and is compared and hashed on both fields.
 */
package eu.weltedex.wp5.planner.planningstructure.support;

import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;

import java.util.Objects;

public final class GTFSStopKey
{
	private final String stopId, routeId;

	public GTFSStopKey (final GraphStopNode stop)
	{
		// Copies both IDs from the node. A null route ID is kept and still equals another null
		// route ID, because equals uses Objects.equals.
		this (stop.getStopID (), stop.getRouteID ());
	}

	public GTFSStopKey (final String stopId, final String routeId)
	{
		this.stopId = stopId;
		this.routeId = routeId;
	}

	public final String getStopId ()
	{
		return this.stopId;
	}

	public final String getRouteId ()
	{
		return this.routeId;
	}

	@Override
	public final String toString ()
	{
		return String.format ("%s %s", this.stopId, this.routeId);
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
		final GTFSStopKey rhs = (GTFSStopKey) obj;
		return Objects.equals (this.stopId, rhs.stopId) && Objects.equals (this.routeId, rhs.routeId);
	}

	@Override
	public final int hashCode ()
	{
		return Objects.hash (this.stopId, this.routeId);
	}
}
