/*
 * Round-trips journey requests and responses between domain types and their JAXB classes, through
 * the transformers and real marshalling to XML text. The request test goes to text and back and
 * compares whole objects; one response test checks what the written text contains, and the other
 * reads the text back and checks leg subtypes, ids and a point of interest. The marshal helper
 * builds a JAXB context from the object's runtime class on each call, so any JAXB class can be
 * written without setup.
 */
package eu.weltedex.wp5.journeyplandatamodel.transformers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.identificators.ServiceID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.xml.JourneyRequestXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.IndividualJourneyLegXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.IndividualModeOfTransportXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyLegXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyResponseXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.PTJourneyLegXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.PTModeOfTransportXML;
import eu.weltedex.wp5.journeyplandatamodel.poi.POIList;
import eu.weltedex.wp5.journeyplandatamodel.poi.PointOfInterest;
import eu.weltedex.wp5.wp5common.GPSLocation;
import eu.weltedex.wp5.wp5common.Location;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.LocalTime;
import org.junit.jupiter.api.Test;

class XmlTransformersTest {

	private static String marshal(Object xml) throws JAXBException {
		StringWriter writer = new StringWriter();
		JAXBContext.newInstance(xml.getClass()).createMarshaller().marshal(xml, writer);
		return writer.toString();
	}

	@Test
	void requestGoesToXmlTextAndBack() throws JAXBException {
		Set<ModeOfTransport> modes = new HashSet<>(Arrays.asList(WalkModeOfTransport.WALK, PTModeOfTransport.BUS));
		// Two interchanges, a 1500.000 m walking limit with scale three, the first priority
		// constant, and walking and cycling speeds of 4.5 and 15 km/h.
		JourneyRequirements requirements = new JourneyRequirements(2, new BigDecimal("1500.000"), modes,
				CriteriaPriorities.values()[0], 4.5, 15.0);
		// Random request and user ids; the destination has an empty name; departure is an exact
		// time at +03:00 and arrival is null, a request given by departure only.
		JourneyRequest request = new JourneyRequest(new GUID(UUID.randomUUID()), new GUID(UUID.randomUUID()),
				new MapNode(new GPSLocation(60.169976, 24.923521), "Kamppi", 1385421031L),
				new MapNode(new GPSLocation(60.212256, 24.950087), "", 34772801L),
				new ExactTime(new DateTime(2013, 1, 17, 8, 30, DateTimeZone.forOffsetHours(3))), null, requirements, "morning");

		// The domain request is turned into its JAXB form and then written as XML text.
		String text = marshal(JourneyRequestXMLTransformer.transformToJourneyRequestXML(request));
		// The time keeps the offset it was written with, whatever the machine's zone.
		assertTrue(text.contains("2013-01-17T08:30:00.000+03:00"), text);
		// A fresh context for JourneyRequestXML reads the text back, so nothing is shared with the
		// writing side.
		JourneyRequestXML read = (JourneyRequestXML) JAXBContext.newInstance(JourneyRequestXML.class)
				.createUnmarshaller().unmarshal(new StringReader(text));
		JourneyRequest back = JourneyRequestXMLTransformer.transformToJourneyRequest(read);

		// Node ids are not carried in the XML: both come back as -1.
		JourneyRequest expected = new JourneyRequest(request.getRequestID(), request.getUserID(),
				new MapNode(new GPSLocation(60.169976, 24.923521), "Kamppi", -1L),
				new MapNode(new GPSLocation(60.212256, 24.950087), "", -1L),
				request.getDeparture(), null, requirements, "morning");
		// Joda DateTime equality also compares zones, so the departure matches only if it is read
		// back in a fixed +03:00 offset, not the machine's zone; the requirements must likewise
		// come back unchanged, down to the modes and the walking limit.
		assertEquals(expected, back);
	}

	@Test
	void responseWithWalkAndPtLegsAndPoiIsWrittenByJaxb() throws JAXBException {
		MapNode home = new MapNode(new GPSLocation(60.1, 24.9), "home", 11L);
		StopNode board = new StopNode(new GPSLocation(60.11, 24.91), "STOP_A", "ZONE_1", 12L);
		StopNode alight = new StopNode(new GPSLocation(60.2, 24.95), "STOP_B", "ZONE_2", 13L);
		// start has no zone argument, so it takes the machine's default zone; the text check below
		// uses start's own toString and so holds in any zone.
		DateTime start = new DateTime(2013, 1, 17, 8, 0);
		ExactTime t0 = new ExactTime(start);
		// The legs meet at t1: walk 08:00 to 08:05, bus 08:05 to 08:20.
		ExactTime t1 = new ExactTime(start.plusMinutes(5));
		ExactTime t2 = new ExactTime(start.plusMinutes(20));

		// Emissions, effort, price and satisfaction are left null, so the transformer must handle
		// missing criteria.
		Criteria walkCriteria = new Criteria(new DistanceCriterion(new BigDecimal("412.5")),
				new DurationCriterion(Duration.standardSeconds(300)), null, null, null, null);
		Criteria busCriteria = new Criteria(new DistanceCriterion(new BigDecimal("9800")),
				new DurationCriterion(Duration.standardSeconds(900)), null, null, null, null);
		List<JourneyLeg<?, ?>> legs = new ArrayList<>();
		// The walk ends at a map node built from the boarding stop's coordinates, since a walk
		// leg's properties hold map nodes while the bus leg's hold stop nodes.
		legs.add(new WalkJourneyLeg(new JourneyProperties<MapNode>(home, new MapNode(board.getCoordinates()), t0, t1),
				Collections.emptyList(), walkCriteria));
		legs.add(new PTJourneyLeg(new JourneyProperties<StopNode>(board, alight, t1, t2), Collections.emptyList(),
				busCriteria, PTModeOfTransport.BUS, new ServiceID("line 55")));
		GUID requestID = new GUID();
		// The plan runs from home to the alighting stop over the whole 08:00 to 08:20 span and
		// reuses the bus criteria as its own.
		JourneyPlan plan = new JourneyPlan(requestID, 1, new JourneyProperties<Location>(home, alight, t0, t2), legs,
				busCriteria);

		POIList pois = new POIList();
		// The POI is filed under key 1 and opens 07:30 to 18:00; the final check looks for those
		// times in ISO form.
		pois.addPOI(1, new PointOfInterest("Cafe", new GPSLocation(60.2, 24.95), new HashSet<>(), new HashSet<>(),
				new LocalTime(7, 30), new LocalTime(18, 0), true, "coffee", null));
		JourneyResponse response = new JourneyResponse(requestID, Collections.singleton(plan));
		response.setPointsOfInterest(pois);

		JourneyResponseXML xml = JourneyResponseXMLTransformer.transformToJourneyResponseXML(response);
		String text = marshal(xml);

		assertTrue(text.contains(requestID.getUuid().toString()), text);
		assertTrue(text.contains(start.plusMinutes(5).toString()), text);
		// The 412.5 m walk must appear as 412.500, with three decimal places.
		assertTrue(text.contains("412.500"), text);
		// Joda Duration.toString gives seconds in ISO form: 300 s is PT300S and 900 s is PT900S.
		assertTrue(text.contains("PT300S") && text.contains("PT900S"), text);
		assertTrue(text.contains("STOP_A") && text.contains("STOP_B"), text);
		assertTrue(text.contains("07:30:00.000") && text.contains("18:00:00.000"), text);
	}

	@Test
	void responseReadBackKeepsLegFieldsAndEqualPoi() throws JAXBException {
		MapNode home = new MapNode(new GPSLocation(60.1, 24.9), "home", 11L);
		StopNode board = new StopNode(new GPSLocation(60.11, 24.91), "STOP_A", "ZONE_1", 12L);
		StopNode alight = new StopNode(new GPSLocation(60.2, 24.95), "STOP_B", "ZONE_2", 13L);
		// Both legs share one 08:00 to 08:20 window here, as only the survival of leg fields is
		// checked.
		ExactTime t0 = new ExactTime(new DateTime(2013, 1, 17, 8, 0));
		ExactTime t1 = new ExactTime(new DateTime(2013, 1, 17, 8, 20));
		Criteria criteria = new Criteria(new DistanceCriterion(9800), new DurationCriterion(Duration.standardSeconds(1200)),
				null, null, null, null);
		GUID requestID = new GUID();
		GUID reservationID = new GUID();
		List<JourneyLeg<?, ?>> legs = new ArrayList<>();
		// A car leg, marked resourced, with a reservation id whose UUID must reappear in the JAXB
		// object.
		legs.add(new IndividualJourneyLeg(new JourneyProperties<MapNode>(home, new MapNode(board.getCoordinates()), t0, t1),
				Collections.emptyList(), criteria, IndividualModeOfTransport.CAR, null, ResourceStatus.RESOURCED, reservationID));
		legs.add(new PTJourneyLeg(new JourneyProperties<StopNode>(board, alight, t0, t1), Collections.emptyList(), criteria,
				PTModeOfTransport.BUS, new ServiceID("line 55")));
		JourneyResponse response = new JourneyResponse(requestID, Collections.singleton(
				new JourneyPlan(requestID, 1, new JourneyProperties<Location>(home, alight, t0, t1), legs, criteria)));
		// No opening hours this time: both times are null.
		PointOfInterest cafe = new PointOfInterest("Cafe", new GPSLocation(60.2, 24.95), new HashSet<>(), new HashSet<>(),
				null, null, true, "coffee", null);
		response.setPointsOfInterest(new POIList());
		response.getPointsOfInterest().addPOI(1, cafe);

		// Written and read back in one step, then inspected as JAXB objects without going back to
		// domain types.
		JourneyResponseXML read = (JourneyResponseXML) JAXBContext.newInstance(JourneyResponseXML.class).createUnmarshaller()
				.unmarshal(new StringReader(marshal(JourneyResponseXMLTransformer.transformToJourneyResponseXML(response))));
		// The first plan's legs, in the order they were added.
		List<JourneyLegXML> legsBack = read.journeyPlanXML.get(0).journeyLegXML;
		// Each cast requires the list to come back holding the leg subclasses; a plain
		// JourneyLegXML would throw ClassCastException.
		assertEquals(IndividualModeOfTransportXML.CAR, ((IndividualJourneyLegXML) legsBack.get(0)).individualModeOfTransportXML);
		assertEquals(reservationID.getUuid(), ((IndividualJourneyLegXML) legsBack.get(0)).reservationID);
		assertEquals(PTModeOfTransportXML.BUS, ((PTJourneyLegXML) legsBack.get(1)).ptModeOfTransportXML);
		// ServiceID compares by its string, so a fresh instance with the same text matches.
		assertEquals(new ServiceID("line 55"), ((PTJourneyLegXML) legsBack.get(1)).serviceID);
		// The POI read back holds its own GPSLocation, yet it equals and hashes like the original.
		PointOfInterest cafeBack = read.listOfPOIs.getJourneyPlanPOIs(1).get(0);
		assertEquals(cafe, cafeBack);
		assertTrue(new HashSet<>(Collections.singleton(cafe)).contains(cafeBack));
	}
}
