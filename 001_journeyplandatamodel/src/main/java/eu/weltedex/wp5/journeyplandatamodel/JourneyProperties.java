/*
 * Holds the origin, destination, departure and arrival of one journey, generic over the location
 * type, with value equality over all four fields. Any field may be null: toStringWithTimes
 * substitutes placeholder text for missing parts, while toString prints only the two endpoints.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.format.DateTimeFormat;

/**
 * Serialization succeeds only when the stored origin and destination objects are themselves
 * serializable.
 */
public class JourneyProperties<TLocation> implements Serializable {	
	private static final long serialVersionUID = 1L;
	private final TLocation origin;
	private final TLocation destination;
	private final ExactTime departure;
	private final ExactTime arrival;
	
	public JourneyProperties(TLocation origin, TLocation destination, ExactTime departure, ExactTime arrival) {
		this.origin = origin;
		this.destination = destination;
		this.departure = departure;
		this.arrival = arrival;
	}

	public TLocation getOrigin() {
		return origin;
	}

	public TLocation getDestination() {
		return destination;
	}

	public ExactTime getDeparture() {
		return departure;
	}

	public ExactTime getArrival() {
		return arrival;
	}

	@Override
	public String toString() {
		return "[" + origin + "-->" + destination + "]";
	}
	
	/**
	 * Times print as hour:minutes:seconds with no date and an unpadded hour, e.g. 9:05:00, in the
	 * zone the instant carries. A null ExactTime and an ExactTime holding a null time both print
	 * the placeholder.
	 */
	public String toStringWithTimes() {
		String originStr = "No origin";
		if(origin != null)
			originStr = origin.toString();
		String destinationStr = "No destination";
		if(destination != null)
			destinationStr = destination.toString();
		String departureTime = "No dept. time";
		if(departure != null && departure.getTime() != null) {
			departureTime = DateTimeFormat.forPattern("H:mm:ss").print(departure.getTime());
		}
		String arrivalTime = "No arriv. time";
		if(arrival != null && arrival.getTime() != null) {
			arrivalTime = DateTimeFormat.forPattern("H:mm:ss").print(arrival.getTime());
		}
		return "[" + originStr + " --> " + destinationStr + ", " + departureTime + " --> " + arrivalTime + "]";
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == this)
			return true;
		if ((obj == null) || (obj.getClass() != this.getClass()))
			return false;
		// Fields are compared with Objects.equals, and the type parameter plays no part, so two
		// instances with equal fields are equal whatever TLocation was declared.
		final JourneyProperties<?> rhs = (JourneyProperties<?>) obj;
		return Objects.equals(origin, rhs.origin) && Objects.equals(destination, rhs.destination)
				&& Objects.equals(departure, rhs.departure) && Objects.equals(arrival, rhs.arrival);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(origin, destination, departure, arrival);
	}
	

}
