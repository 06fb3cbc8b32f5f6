package eu.weltedex.wp5.graphcommon.graph.utils;

import eu.weltedex.wp5.wp5common.Location;

/**
 * Distances between locations.
 */
public final class EdgeUtil {

	/**
	 * Mean earth radius in metres.
	 */
	private static final double EARTH_RADIUS_IN_M = 6371000.0;

	private EdgeUtil() {
	}

	/**
	 * Great-circle distance between two locations by the haversine formula, from their WGS84
	 * degrees.
	 *
	 * @return the distance in metres
	 */
	public static double computeDirectDistanceInM(final Location from, final Location to) {
		final double fromLatitude = Math.toRadians(from.getLatitude());
		final double toLatitude = Math.toRadians(to.getLatitude());
		final double sinHalfLatitudeDifference = Math.sin((toLatitude - fromLatitude) / 2);
		final double sinHalfLongitudeDifference = Math.sin(Math.toRadians(to.getLongitude() - from.getLongitude()) / 2);

		final double a = sinHalfLatitudeDifference * sinHalfLatitudeDifference
				+ Math.cos(fromLatitude) * Math.cos(toLatitude) * sinHalfLongitudeDifference * sinHalfLongitudeDifference;
		return 2 * EARTH_RADIUS_IN_M * Math.asin(Math.min(1.0, Math.sqrt(a)));
	}
}
