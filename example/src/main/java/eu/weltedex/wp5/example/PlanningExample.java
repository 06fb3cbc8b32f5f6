/*
 * Builds a three-node town graph, wraps it in an A* planner, and plans the same A-to-C trip once
 * on foot and once by car. Both trips depart at one fixed time. Each planner response is turned
 * into its XML form and marshalled to standard output. The planner is shut down only after both
 * requests, which share it.
 */
package eu.weltedex.wp5.example;

import com.google.common.collect.ImmutableSet;

import eu.weltedex.wp5.graphcommon.graph.GraphBuilder;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.JourneyResponseXML;
import eu.weltedex.wp5.journeyplandatamodel.transformers.JourneyResponseXMLTransformer;
import eu.weltedex.wp5.planner.Planner;
import eu.weltedex.wp5.planner.impl.PlannerAStarImpl;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.PermittedMode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.joda.time.DateTime;

/**
 * Plans a walk and a car journey across a small town and prints both responses as XML.
 *
 * The town: a street from A over B to C (500 m each, 50 km/h) for cars and walkers, and a footpath
 * straight from A to C (800 m). Walkers take the footpath, cars the street.
 */
public final class PlanningExample {

	public static void main(final String[] args) throws Exception {
		final GraphBuilder<Node, TimeDependentEdge> town = new GraphBuilder<>();
		// B lies 400 m east and 300 m north of A, so straight-line A-B is 500 m, matching the
		// street length; C is 800 m due east, matching the footpath.
		final GPSLocation a = location(0, 0), b = location(400, 300), c = location(800, 0);
		town.addNode(new GraphNode(1, a, "A", Collections.<String> emptySet()));
		town.addNode(new GraphNode(2, b, "B", Collections.<String> emptySet()));
		town.addNode(new GraphNode(3, c, "C", Collections.<String> emptySet()));
		final Set<PermittedMode> street = ImmutableSet.of(PermittedMode.CAR, PermittedMode.PEDESTRIAN);
		final Set<PermittedMode> footpath = ImmutableSet.of(PermittedMode.PEDESTRIAN);
		// Edges run one way from the first node id to the second, so each link is added in both
		// directions. A walker's footpath is 800 m against 1000 m by street, while a car may only
		// use the street.
		for (final GraphEdge edge : new GraphEdge[] { new GraphEdge(1, 2, 500, 50, street), new GraphEdge(2, 1, 500, 50, street),
				new GraphEdge(2, 3, 500, 50, street), new GraphEdge(3, 2, 500, 50, street), new GraphEdge(1, 3, 800, 50, footpath),
				new GraphEdge(3, 1, 800, 50, footpath) }) {
			town.addEdge(edge);
		}

		final JourneyPlannerSettings settings = JourneyPlannerSettings.getInstance();
		// The planner runs A* over the built graph with no journey critics, on a single-thread
		// executor.
		final Planner planner = new Planner(new PlannerAStarImpl(settings, town.createGraph(), JourneyPlanCriticsEvaluator.getEmptyJourneyPlanCriticsEvaluator()),
				settings, Executors.newSingleThreadExecutor());

		final Marshaller marshaller = JAXBContext.newInstance(JourneyResponseXML.class).createMarshaller();
		// Indented XML keeps the two printed responses readable.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		for (final ModeOfTransport mode : new ModeOfTransport[] { WalkModeOfTransport.WALK, IndividualModeOfTransport.CAR }) {
			// Each request gets fresh GUIDs and the same departure, and allows only the current
			// mode; the name uses the mode's string form.
			final JourneyRequest request = new JourneyRequest(new GUID(), new GUID(), a, c, new ExactTime(new DateTime(2013, 2, 21, 8, 0)), null,
					new JourneyRequirements(0, BigDecimal.valueOf(2000), ImmutableSet.of(mode), null), mode + " from A to C");
			// The raw planner response is converted to its JAXB-annotated XML type before
			// marshalling.
			marshaller.marshal(JourneyResponseXMLTransformer.transformToJourneyResponseXML(planner.planJourney(request)), System.out);
		}
		planner.shutdownPlanner();
	}

	/**
	 * The location the given metres east and north of A, in degrees and projected.
	 */
	private static GPSLocation location(final double eastInM, final double northInM) {
		// Divides metres by fixed metres-per-degree factors and adds them to A's latitude and
		// longitude, then passes the north and east metres on as the projected coordinates. For
		// example, B (400 east, 300 north) gives about 60.172698, 24.947233.
		return new GPSLocation(60.17 + northInM / 111195.0, 24.94 + eastInM / 55300.0, northInM, eastInM);
	}
}
