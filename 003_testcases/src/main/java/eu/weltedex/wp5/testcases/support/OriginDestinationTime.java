/*
 * Immutable value holding an origin, a destination and a time, with a one-line text form.
 * Coordinates are stored as ints and wrapped into a new GPSLocation on each getOrigin or
 * getDestination call. toString writes five space-separated fields, and fromString splits on
 * single spaces and parses them in that order. equals and hashCode use all five fields.
 */
package eu.weltedex.wp5.testcases.support;

import eu.weltedex.wp5.wp5common.GPSLocation;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

public final class OriginDestinationTime {

public final int originGpsLatitude;
public final int originGpsLongitude;
public final int destinationGpsLatitude;
public final int destinationGpsLongitude;
public final DateTime time;

public OriginDestinationTime(
	int originGpsLatitude,
	int originGpsLongitude,
	int destinationGpsLatitude,
	int destinationGpsLongitude,
	ReadableInstant time) {
	this.originGpsLatitude = originGpsLatitude;
	this.originGpsLongitude = originGpsLongitude;
	this.destinationGpsLatitude = destinationGpsLatitude;
	this.destinationGpsLongitude = destinationGpsLongitude;
	// Any ReadableInstant is copied into a new DateTime, so later changes to the caller's object
	// do not reach this one.
	this.time = new DateTime(time);
}

public final GPSLocation getOrigin() {
	return new GPSLocation(originGpsLatitude, originGpsLongitude);
}

public final GPSLocation getDestination() {
	return new GPSLocation(destinationGpsLatitude, destinationGpsLongitude);
}

public final String toString() {
	return String.format("%d %d %d %d %s",
		originGpsLatitude,
		originGpsLongitude,
		destinationGpsLatitude,
		destinationGpsLongitude,
		time);
}

public final static OriginDestinationTime fromString(String string) {
	// Fewer than five parts throws ArrayIndexOutOfBoundsException, extra parts are ignored, and a
	// doubled space gives an empty part that makes parseInt throw NumberFormatException.
	String parts[] = string.split(" ");
	int originLatE6 = Integer.parseInt(parts[0]);
	int originLonE6 = Integer.parseInt(parts[1]);
	int destinationLatE6 = Integer.parseInt(parts[2]);
	int destinationLonE6 = Integer.parseInt(parts[3]);
	ReadableInstant time = DateTime.parse(parts[4]);
	return new OriginDestinationTime(
		originLatE6,
		originLonE6,
		destinationLatE6,
		destinationLonE6,
		time);
}

public final boolean equals(Object obj) {
	if (obj == this) {
		return true;
	}
	// The exact class check is enough because this class is final.
	if (obj == null || obj.getClass() != getClass()) {
		return false;
	}
	final OriginDestinationTime rhs = (OriginDestinationTime) obj;
	// The int fields are boxed for Objects.equals; time uses DateTime.equals, which also compares
	// chronology and zone, so the same instant in two zones is unequal.
	return Objects.equals(originGpsLatitude, rhs.originGpsLatitude) &&
		Objects.equals(originGpsLongitude, rhs.originGpsLongitude) &&
		Objects.equals(destinationGpsLatitude, rhs.destinationGpsLatitude) &&
		Objects.equals(destinationGpsLongitude, rhs.destinationGpsLongitude) &&
		Objects.equals(time, rhs.time);
}

public final int hashCode() {
	return Objects.hash(originGpsLatitude, originGpsLongitude, destinationGpsLatitude, destinationGpsLongitude, time);
}

}
