/*
 * Runs DijkstraShortestPathDomainSpecific over the small city with the WALK_PT template, starting
 * from O at DEPARTURE, and checks that the node sequence it finds passes through both bus stops.
 * JourneyPlanBuilderNodes then turns the same timed path into a JourneyPlan. The test checks the
 * plan's legs, the bus route id, the arrival time and the total distance.
 */
package eu.weltedex.wp5.planner.alg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.planner.SmallCity;
import eu.weltedex.wp5.planner.journeyplanbuildernodes.JourneyPlanBuilderNodes;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNode;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNodesList;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.planningstructure.support.PlanningGraphUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DijkstraShortestPathDomainSpecificTest {

	@Test
	void findsTheBusPathAndBuildsItsPlan() {
		final Graph<Node, TimeDependentEdge> graph = SmallCity.graph();
		final DijkstraShortestPathDomainSpecific<Node, TimeDependentEdge> dijkstra = new DijkstraShortestPathDomainSpecific<>(graph,
				PlanningGraphUtil.extractPTGraph(graph), SmallCity.O, SmallCity.D, SmallCity.DEPARTURE, JourneyPlanTemplate.WALK_PT, 4, 1.2, 3000);
		// Runs the search; the timed path is read from dijkstra afterwards.
		dijkstra.runAlgorithm();

		final DijkstraTimedNodesList path = dijkstra.getDijkstraTimedNodesList();
		final List<Long> nodeIds = new ArrayList<>();
		for (final DijkstraTimedNode node : path.getTimedPath()) {
			nodeIds.add(node.getNodeId());
		}
		assertEquals(Arrays.asList(SmallCity.O, 2L, SmallCity.S1, SmallCity.S1_R1, SmallCity.S2_R1, SmallCity.S2, 4L, SmallCity.D), nodeIds);

		final JourneyPlan plan = new JourneyPlanBuilderNodes(path, SmallCity.request(), JourneyPlanTemplate.WALK_PT, graph, "walk and bus").getJourneyPlan();
		final List<Object> legModes = new ArrayList<>();
		for (final JourneyLeg<?, ?> leg : plan.getJourneyLegs()) {
			legModes.add(leg.getModeOfTransport());
		}
		// The walking edges on each side of the bus make one walk leg each, so the eight nodes
		// give three legs.
		assertEquals(Arrays.asList(WalkModeOfTransport.WALK, PTModeOfTransport.BUS, WalkModeOfTransport.WALK), legModes);
		assertEquals("R1", ((PTJourneyLeg) plan.getJourneyLegs().get(1)).getServiceID().toString());
		// Arrival 08:14 by the 08:10 bus, 20 s to get off, 468 s to walk to D.
		assertEquals(SmallCity.DEPARTURE.plusSeconds(14 * 60 + 20 + 468).getMillis(), plan.getJourneyProperties().getArrival().getTime().getMillis(), 10);
		assertEquals(2050, plan.getCriteria().getDistanceCriterion().getDistanceInMeter().doubleValue(), 0.01);
	}
}
