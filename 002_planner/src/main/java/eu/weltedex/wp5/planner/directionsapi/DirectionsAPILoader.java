package eu.weltedex.wp5.planner.directionsapi;

import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPILeg;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIMode;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIRoute;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIStep;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIWaypoint;
import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Client of the directions API. The service's address comes from the system property
 * {@value #URL_PROPERTY}, e.g. <code>http://127.0.0.1:8080/maps/api/directions/json</code>, and its
 * key, sent only when set, from {@value #KEY_PROPERTY}.
 */
public class DirectionsAPILoader {

	private static final Logger log = Logger.getLogger(DirectionsAPILoader.class.getName());

	public static final String URL_PROPERTY = "directions.api.url";
	public static final String KEY_PROPERTY = "directions.api.key";

	/**
	 * Asks the directions API for a route through the waypoints: the first is the origin, the last
	 * the destination, and any between are via points that add no leg.
	 * 
	 * @return the first route of the answer, or null when there is none, the answer has an error
	 *         status, the call fails or no address is set
	 */
	public DirectionsAPIRoute loadDirections(List<Location> waypoints, DirectionsAPIMode mode, int departureUnixTime) {
		String baseUrl = System.getProperty(URL_PROPERTY);
		if (baseUrl == null) {
			log.warn("No directions API address is set in " + URL_PROPERTY);
			return null;
		}

		StringBuilder url = new StringBuilder(baseUrl);
		url.append("?origin=").append(toParameter(waypoints.get(0)));
		url.append("&destination=").append(toParameter(waypoints.get(waypoints.size() - 1)));
		if (waypoints.size() > 2) {
			List<String> vias = new ArrayList<String>();
			for (Location waypoint : waypoints.subList(1, waypoints.size() - 1)) {
				vias.add("via:" + toParameter(waypoint));
			}
			url.append("&waypoints=").append(URLEncoder.encode(String.join("|", vias), StandardCharsets.UTF_8));
		}
		url.append("&mode=").append(mode.name().toLowerCase(Locale.ROOT));
		url.append("&departure_time=").append(departureUnixTime);
		String key = System.getProperty(KEY_PROPERTY);
		if (key != null) {
			url.append("&key=").append(URLEncoder.encode(key, StandardCharsets.UTF_8));
		}

		try (InputStream answer = URI.create(url.toString()).toURL().openStream()) {
			return readDirections(answer, mode);
		} catch (IOException | JSONException e) {
			log.warn("Directions API call failed: " + e);
			return null;
		}
	}

	private static String toParameter(Location location) {
		return String.format(Locale.ROOT, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
	}

	/**
	 * Reads an answer of the directions API into its first route, or null when the status is not
	 * OK or there is no route.
	 */
	static DirectionsAPIRoute readDirections(InputStream answer, DirectionsAPIMode mode) {
		JSONObject json = new JSONObject(new JSONTokener(answer));
		JSONArray routes = json.optJSONArray("routes");
		if (!"OK".equals(json.optString("status")) || routes == null || routes.isEmpty()) {
			log.info("Directions API found no route: " + json.optString("status"));
			return null;
		}

		List<DirectionsAPILeg> legs = new ArrayList<DirectionsAPILeg>();
		JSONArray jsonLegs = routes.getJSONObject(0).getJSONArray("legs");
		for (int i = 0; i < jsonLegs.length(); i++) {
			JSONObject jsonLeg = jsonLegs.getJSONObject(i);
			List<DirectionsAPIStep> steps = new ArrayList<DirectionsAPIStep>();
			JSONArray jsonSteps = jsonLeg.getJSONArray("steps");
			for (int j = 0; j < jsonSteps.length(); j++) {
				steps.add(readStep(jsonSteps.getJSONObject(j)));
			}
			legs.add(new DirectionsAPILeg(jsonLeg.getJSONObject("distance").getInt("value"),
					jsonLeg.getJSONObject("duration").getInt("value"), readWaypoint(jsonLeg.getJSONObject("start_location")),
					readWaypoint(jsonLeg.getJSONObject("end_location")), steps));
		}
		return new DirectionsAPIRoute(mode, legs);
	}

	private static DirectionsAPIStep readStep(JSONObject jsonStep) {
		DirectionsAPIStep step = new DirectionsAPIStep();
		step.setModeOfTransport(jsonStep.getString("travel_mode"));
		step.setDistanceInMetres(jsonStep.getJSONObject("distance").getInt("value"));
		step.setDurationInSeconds(jsonStep.getJSONObject("duration").getInt("value"));
		step.setStartLocation(readWaypoint(jsonStep.getJSONObject("start_location")));
		step.setEndLocation(readWaypoint(jsonStep.getJSONObject("end_location")));
		step.setGPSLocations(decodePolyline(jsonStep.getJSONObject("polyline").getString("points")));
		step.setInstructions(jsonStep.optString("html_instructions", null));

		JSONObject transitDetails = jsonStep.optJSONObject("transit_details");
		if (transitDetails != null) {
			step.setVehicle(transitDetails.getJSONObject("line").getJSONObject("vehicle").getString("type"));
			// The service gives times in seconds since the epoch.
			step.setDepartureTimeMillis(transitDetails.getJSONObject("departure_time").getLong("value") * 1000);
			step.setArrivalTimeMillis(transitDetails.getJSONObject("arrival_time").getLong("value") * 1000);
		}
		return step;
	}

	private static DirectionsAPIWaypoint readWaypoint(JSONObject jsonLocation) {
		return new DirectionsAPIWaypoint(new GPSLocation(jsonLocation.getDouble("lat"), jsonLocation.getDouble("lng")));
	}

	/**
	 * Decodes an encoded polyline: each point is the difference to the one before, latitude then
	 * longitude, in hundred-thousandths of a degree, zigzag-signed and written in 5-bit chunks
	 * offset by 63.
	 */
	private static List<GPSLocation> decodePolyline(String points) {
		List<GPSLocation> locations = new ArrayList<GPSLocation>();
		int index = 0;
		int latitude = 0;
		int longitude = 0;
		while (index < points.length()) {
			int[] coordinate = new int[2];
			for (int k = 0; k < 2; k++) {
				int result = 0;
				int shift = 0;
				int chunk;
				do {
					chunk = points.charAt(index++) - 63;
					result |= (chunk & 0x1f) << shift;
					shift += 5;
				} while (chunk >= 0x20);
				coordinate[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			latitude += coordinate[0];
			longitude += coordinate[1];
			locations.add(new GPSLocation(latitude / 1E5, longitude / 1E5));
		}
		return locations;
	}
}
