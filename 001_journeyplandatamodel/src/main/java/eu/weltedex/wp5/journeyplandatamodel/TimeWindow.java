/*
 * Common type for time specifications; it exposes only the instant at which the window starts.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import java.io.Serializable;

import org.joda.time.ReadableInstant;

public interface TimeWindow extends Serializable {
	public ReadableInstant getWindowStart();
}
