/*
 * Tests DirectionsAPILoader.readDirections on a stored transit answer and on an error answer. The
 * first test checks the first leg's distance, duration and step modes, and the bus step's vehicle,
 * times, instructions, points and end stop. The second checks that a ZERO_RESULTS status gives
 * null.
 */
package eu.weltedex.wp5.planner.directionsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPILeg;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIMode;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIRoute;
import eu.weltedex.wp5.planner.directionsapi.datamodel.DirectionsAPIStep;
import eu.weltedex.wp5.testcases.directionsapi.DirectionsAPITestResources;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class DirectionsAPILoaderTest {

	@Test
	void readsTheStoredTransitAnswer() {
		DirectionsAPIRoute route = DirectionsAPILoader.readDirections(DirectionsAPITestResources.getData("helsinki-transit.json"), DirectionsAPIMode.TRANSIT);

		DirectionsAPILeg leg = route.getLegs().get(0);
		assertEquals(16111, leg.getDistanceInMetres());
		assertEquals(4680, leg.getDurationInSeconds());
		List<DirectionsAPIStep> steps = leg.getSteps();
		// Step modes come back as the API's upper-case strings, not as DirectionsAPIMode values.
		assertEquals(List.of("WALKING", "TRANSIT", "WALKING"), steps.stream().map(DirectionsAPIStep::getModeOfTransport).toList());
		DirectionsAPIStep bus = steps.get(1);
		assertEquals("BUS", bus.getVehicle());
		assertEquals(1365484800000L, bus.getDepartureTimeMillis());
		assertEquals(1365487120000L, bus.getArrivalTimeMillis());
		assertEquals("Bus towards Stand-in stop 2", bus.getInstructions());
		assertEquals(List.of(new GPSLocation(60.17346, 24.91015), new GPSLocation(60.20194, 24.68415)), bus.getGPSLocations());
		// Converting the end waypoint to a StopNode keeps its coordinates.
		assertEquals(new GPSLocation(60.20194, 24.68415), bus.getEndLocation().getLocationAsStop().getCoordinates());
	}

	@Test
	void anErrorStatusGivesNoRoute() {
		// The answer with no routes is read from an in-memory UTF-8 stream, so no stored resource
		// is needed.
		String answer = "{\"status\":\"ZERO_RESULTS\",\"routes\":[]}";
		assertNull(DirectionsAPILoader.readDirections(new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8)), DirectionsAPIMode.TRANSIT));
	}
}
