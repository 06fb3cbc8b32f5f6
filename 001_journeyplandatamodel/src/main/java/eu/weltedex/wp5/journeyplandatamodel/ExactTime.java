/*
 * Wraps one instant as a TimeWindow whose start is that instant. Equality compares the instant
 * exactly, and a second equals overload accepts two times lying within a given duration of each
 * other.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

public class ExactTime implements TimeWindow {

	private static final long serialVersionUID = 772886915115004610L;

	private final ReadableInstant time;

	/**
	 * Leaves time null; equals and hashCode treat a null time as a value of its own.
	 */
	private ExactTime() {
		this.time = null;
	}

	public ExactTime(ReadableInstant time) {
		this.time = time;
	}

	public ExactTime(DateTime time) {
		this.time = time;
	}

	public ReadableInstant getTime() {
		return time;
	}

	@Override
	public ReadableInstant getWindowStart() {
		return time;
	}

	@Override
	public String toString() {
		// Formats to minute precision; seconds and the zone offset are not printed.
		return (new DateTime(time)).toString("YYYY-MM-dd'T'HH:mm");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((time == null) ? 0 : time.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExactTime other = (ExactTime) obj;
		if (time == null) {
			if (other.time != null)
				return false;
		} else if (!time.equals(other.time))
			return false;
		return true;
	}

	/**
	 * Matches when the gap between the two times, taken in either order so the Duration is never
	 * negative, is no longer than delta. For example, 10:00 and 10:04 match with a 5-minute delta,
	 * and a gap of exactly 5 minutes also matches because isLongerThan is strict. A zero delta
	 * falls back to plain equality.
	 */
	public final boolean equals(final ExactTime exactTime,
			final ReadableDuration delta) {
		if (this == exactTime)
			return true;
		if (exactTime == null)
			return false;
		if (equals(exactTime))
			return true;
		if (Duration.ZERO.equals(delta))
			return false;
		ReadableDuration duration;
		if (time.isBefore(exactTime.time)) {
			duration = new Duration(time, exactTime.time);
		} else {
			duration = new Duration(exactTime.time, time);
		}
		return !duration.isLongerThan(delta);
	}

}
