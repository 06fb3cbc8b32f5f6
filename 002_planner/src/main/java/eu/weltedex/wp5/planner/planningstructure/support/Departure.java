/*
 * Holds one pair of departure and arrival times as Joda DateTime values, so it can be sorted,
 * hashed and serialized as a single value.
 */
package eu.weltedex.wp5.planner.planningstructure.support;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

/**
 * Wrapper for two {@link DateTime} instances representing departure time and arrival time.
 */
public final class Departure implements Comparable<Departure>, Serializable
{
	private static final long	serialVersionUID	= -2470203773182983720L;
	public final DateTime departureTime, arrivalTime;

	public Departure (final ReadableInstant departureTime, final ReadableInstant arrivalTime)
	{
		// Both inputs go through the DateTime(Object) constructor, so any ReadableInstant is
		// accepted and both fields are always DateTime.
		this.departureTime = new DateTime (departureTime);
		this.arrivalTime = new DateTime (arrivalTime);
	}

	@Override
	public int compareTo (final Departure o)
	{
		// Orders by departure time first and uses arrival only to break ties: 08:00-->09:30 sorts
		// before 08:00-->09:45, and both sort before 08:05-->09:00.
		return new CompareToBuilder ().append (this.departureTime, o.departureTime).append (this.arrivalTime, o.arrivalTime)
				.toComparison ();
	}

	@Override
	public final String toString ()
	{
		return String.format ("Departure[%s-->%s]", this.departureTime, this.arrivalTime);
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
		final Departure rhs = (Departure) obj;
		// Equality and hash both use the two times, so instances can serve as set members or map
		// keys.
		return Objects.equals (this.departureTime, rhs.departureTime) && Objects.equals (this.arrivalTime, rhs.arrivalTime);
	}

	@Override
	public final int hashCode ()
	{
		return Objects.hash (this.departureTime, this.arrivalTime);
	}
}
