/*
 * Deserializes the Helsinki medium pack's eight stored requests and plans. Each stored request
 * must equal the pack's own request at the same index. Each plan must carry its request's id and
 * at least one journey leg.
 */
package eu.weltedex.wp5.testcases.helsinkimedium.journeyplan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.testcases.helsinkimedium.HelsinkiMediumData;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class HelsinkiMediumJourneyPlansTest {

	/**
	 * Reads exactly one Java-serialized object; closing the ObjectInputStream also closes the
	 * given stream.
	 */
	private static Object read(InputStream in) throws Exception {
		try (ObjectInputStream objects = new ObjectInputStream(in)) {
			return objects.readObject();
		}
	}

	@Test
	void eightStoredRequestsAndPlansDeserialize() throws Exception {
		InputStream[] requestStreams = HelsinkiMediumJourneyPlans.getJourneyRequestAll();
		InputStream[] planStreams = HelsinkiMediumJourneyPlans.getJourneyPlanAll();
		assertEquals(8, requestStreams.length);
		assertEquals(8, planStreams.length);

		// the individual requests of the pack, walk, bike, car and taxi, in its order
		HelsinkiMediumData data = new HelsinkiMediumData();
		List<JourneyRequest> requests = data.getRequests();
		// The database is torn down as soon as the requests are taken, because the loop needs only
		// them.
		data.tearDownPtDatabase();
		for (int i = 0; i < 8; i++) {
			JourneyRequest request = (JourneyRequest) read(requestStreams[i]);
			// Stored files and pack requests are matched by position, so a reordering on either
			// side fails here.
			assertEquals(requests.get(i), request);

			JourneyPlan plan = (JourneyPlan) read(planStreams[i]);
			assertEquals(request.getRequestID(), plan.getRequestID());
			assertFalse(plan.getJourneyLegs().isEmpty());
		}
	}
}
