package eu.weltedex.wp5.planner.directionsapi.datamodel;

/**
 * The travel modes the directions API is asked for; the request names them in lower case.
 * 
 */
public enum DirectionsAPIMode {
	WALKING, BICYCLING, DRIVING, TRANSIT
}
