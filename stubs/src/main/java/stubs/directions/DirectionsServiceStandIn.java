/*
 * Stand-in for the outside directions web service that the planner's DirectionsAPILoader asks for
 * routes; the real service cannot be had here. It is a small HTTP server on a loopback port that
 * answers every request in the service's JSON shape, computed from the request's origin,
 * destination, mode and departure_time (via waypoints are ignored): one leg whose distance is the
 * great-circle distance and whose duration comes from a fixed speed per mode. For transit the leg
 * has a walk to a stop a tenth of the way along, a bus to a stop nine tenths of the way along,
 * leaving at the first full five minutes after the walk, and a walk to the destination. A request
 * it cannot read gets the status INVALID_REQUEST.
 *
 * Start it with <code>java -cp stubs/target/classes stubs.directions.DirectionsServiceStandIn PORT</code>.
 */
package stubs.directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DirectionsServiceStandIn {

	private static final double EARTH_RADIUS_IN_M = 6371000;
	private static final double BUS_SPEED_IN_KMPH = 20;
	private static final Map<String, Double> SPEED_IN_KMPH = Map.of("walking", 5.0, "bicycling", 15.0, "driving", 40.0);

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Directions stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/**
	 * Starts the stand-in on 127.0.0.1; port 0 picks a free port. Stop it with the returned
	 * server's stop.
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", DirectionsServiceStandIn::answer);
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] pair = parameter.split("=", 2);
			query.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
		}
		String json;
		try {
			json = directions(query);
		} catch (RuntimeException e) {
			json = "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
		}
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String directions(Map<String, String> query) {
		double[] origin = parseLatLng(query.get("origin"));
		double[] destination = parseLatLng(query.get("destination"));
		String mode = query.getOrDefault("mode", "driving");
		long departure = Long.parseLong(query.get("departure_time"));
		double distance = distanceInM(origin, destination);

		String steps;
		int duration;
		if (mode.equals("transit")) {
			double[] firstStop = between(origin, destination, 0.1);
			double[] lastStop = between(origin, destination, 0.9);
			int walkDistance = (int) Math.round(0.1 * distance);
			int busDistance = (int) Math.round(distance) - 2 * walkDistance;
			int walkDuration = durationInS(walkDistance, SPEED_IN_KMPH.get("walking"));
			long busDeparture = (departure + walkDuration + 299) / 300 * 300;
			long busArrival = busDeparture + durationInS(busDistance, BUS_SPEED_IN_KMPH);
			duration = (int) (busArrival + walkDuration - departure);
			steps = step("WALKING", walkDistance, walkDuration, origin, firstStop, "Walk to Stand-in stop 1", "")
					+ "," + step("TRANSIT", busDistance, (int) (busArrival - busDeparture), firstStop, lastStop, "Bus towards Stand-in stop 2",
							",\"transit_details\":{\"departure_stop\":{\"name\":\"Stand-in stop 1\",\"location\":" + latLng(firstStop) + "}"
							+ ",\"arrival_stop\":{\"name\":\"Stand-in stop 2\",\"location\":" + latLng(lastStop) + "}"
							+ ",\"departure_time\":" + time(busDeparture) + ",\"arrival_time\":" + time(busArrival)
							+ ",\"headsign\":\"Stand-in stop 2\",\"num_stops\":1"
							+ ",\"line\":{\"short_name\":\"1\",\"vehicle\":{\"name\":\"Bus\",\"type\":\"BUS\"}}}")
					+ "," + step("WALKING", walkDistance, walkDuration, lastStop, destination, "Walk to destination", "");
		} else {
			duration = durationInS(distance, SPEED_IN_KMPH.get(mode));
			steps = step(mode.toUpperCase(Locale.ROOT), (int) Math.round(distance), duration, origin, destination, "Head to destination", "");
		}
		return "{\"status\":\"OK\",\"routes\":[{\"summary\":\"Stand-in route\",\"legs\":[{"
				+ "\"distance\":" + value((int) Math.round(distance), "m") + ",\"duration\":" + value(duration, "s")
				+ ",\"start_location\":" + latLng(origin) + ",\"end_location\":" + latLng(destination)
				+ ",\"steps\":[" + steps + "]}]}]}";
	}

	private static String step(String travelMode, int distance, int duration, double[] start, double[] end, String instructions, String details) {
		return "{\"travel_mode\":\"" + travelMode + "\",\"distance\":" + value(distance, "m") + ",\"duration\":" + value(duration, "s")
				+ ",\"start_location\":" + latLng(start) + ",\"end_location\":" + latLng(end)
				+ ",\"polyline\":{\"points\":\"" + encodePolyline(start, end).replace("\\", "\\\\") + "\"}"
				+ ",\"html_instructions\":\"" + instructions + "\"" + details + "}";
	}

	private static String value(int value, String unit) {
		return "{\"text\":\"" + value + " " + unit + "\",\"value\":" + value + "}";
	}

	private static String time(long unixTime) {
		return "{\"text\":\"" + unixTime + "\",\"time_zone\":\"UTC\",\"value\":" + unixTime + "}";
	}

	private static String latLng(double[] location) {
		return String.format(Locale.ROOT, "{\"lat\":%.6f,\"lng\":%.6f}", location[0], location[1]);
	}

	private static double[] parseLatLng(String parameter) {
		String[] parts = parameter.split(",");
		return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
	}

	private static double[] between(double[] from, double[] to, double fraction) {
		return new double[] { from[0] + fraction * (to[0] - from[0]), from[1] + fraction * (to[1] - from[1]) };
	}

	private static int durationInS(double distanceInM, double speedInKmph) {
		return (int) Math.round(distanceInM * 3.6 / speedInKmph);
	}

	/**
	 * Great-circle (haversine) distance.
	 */
	private static double distanceInM(double[] from, double[] to) {
		double dLat = Math.toRadians(to[0] - from[0]);
		double dLng = Math.toRadians(to[1] - from[1]);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * EARTH_RADIUS_IN_M * Math.asin(Math.sqrt(a));
	}

	/**
	 * The service's encoded polyline: per point the difference to the one before, latitude then
	 * longitude, in hundred-thousandths of a degree, zigzag-signed and written in 5-bit chunks
	 * offset by 63.
	 */
	private static String encodePolyline(double[]... points) {
		StringBuilder encoded = new StringBuilder();
		long previousLat = 0;
		long previousLng = 0;
		for (double[] point : points) {
			long lat = Math.round(point[0] * 1E5);
			long lng = Math.round(point[1] * 1E5);
			for (long delta : new long[] { lat - previousLat, lng - previousLng }) {
				long value = delta < 0 ? ~(delta << 1) : delta << 1;
				while (value >= 0x20) {
					encoded.append((char) ((0x20 | (value & 0x1f)) + 63));
					value >>= 5;
				}
				encoded.append((char) (value + 63));
			}
			previousLat = lat;
			previousLng = lng;
		}
		return encoded.toString();
	}
}
