/*
 * Value key for a directed connection between two GTFSStopKey stops, with equality and hashing
 * over both ends in order, so A > B and B > A are different keys.
 */
package eu.weltedex.wp5.planner.planningstructure.support;

import java.util.Objects;

public final class GTFSRouteKey
{
	private final GTFSStopKey fromStop, toStop;

	public GTFSRouteKey (final GTFSStopKey fromStop, final GTFSStopKey toStop)
	{
		this.fromStop = fromStop;
		this.toStop = toStop;
	}

	public final GTFSRouteKey getReversedCopy ()
	{
		// Builds a new key with the ends swapped and leaves this one unchanged, giving the
		// opposite direction of the same connection.
		return new GTFSRouteKey (this.toStop, this.fromStop);
	}

	@Override
	public final String toString ()
	{
		return String.format ("%s > %s", this.fromStop, this.toStop);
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
		final GTFSRouteKey rhs = (GTFSRouteKey) obj;
		return Objects.equals (this.fromStop, rhs.fromStop) && Objects.equals (this.toStop, rhs.toStop);
	}

	@Override
	public final int hashCode ()
	{
		return Objects.hash (this.fromStop, this.toStop);
	}
}
