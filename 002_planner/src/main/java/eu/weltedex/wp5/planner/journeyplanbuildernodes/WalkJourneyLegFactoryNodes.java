/*
 * Builds walk legs by delegating to the individual-mode factory with BIKE as the mode. The
 * returned leg's properties, actions and criteria are copied into a WalkJourneyLeg. If the
 * delegate returns null, a warning is logged and a placeholder leg is returned instead. That
 * placeholder has empty map nodes, the current time as both departure and arrival, no actions and
 * all-null criteria.
 */
package eu.weltedex.wp5.planner.journeyplanbuildernodes;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;
import eu.weltedex.wp5.planner.planningstructure.DijkstraTimedNodesList;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class WalkJourneyLegFactoryNodes extends JourneyLegFactoryNodes {

	/**
	 * The same instance that the plan builder uses for individual modes, so both produce legs the
	 * same way.
	 */
	private final IndividualJourneyLegFactoryNodes individualJourneyLegFactoryNodes;

    private final static Logger log = Logger.getLogger(WalkJourneyLegFactoryNodes.class);

    public WalkJourneyLegFactoryNodes(
			Graph<? extends Node, ? extends TimeDependentEdge> timeDependentGraph,
			IndividualJourneyLegFactoryNodes individualJourneyLegFactoryNodes) {
		super(timeDependentGraph);
		this.individualJourneyLegFactoryNodes = individualJourneyLegFactoryNodes;
	}

	@Override
	public JourneyLeg<?, ?> buildJourneyLeg(DijkstraTimedNodesList timedPath,
			ModeOfTransport modeOfTransport, String routeID) {
		// Walk legs are built from an individual leg and fall back to an empty leg
		IndividualJourneyLeg individualJourneyLeg = (IndividualJourneyLeg) this.individualJourneyLegFactoryNodes.buildJourneyLeg(timedPath, IndividualModeOfTransport.BIKE, "--");
		// The placeholder is built on every call and kept only when the delegate returns null.
		WalkJourneyLeg walkJourneyLeg = new WalkJourneyLeg(new JourneyProperties<>(new MapNode(), new MapNode(), new ExactTime(new DateTime()), new ExactTime(new DateTime())), new ArrayList<>(), new Criteria(null, null, null, null, null, null));
		if (individualJourneyLeg != null) {
			walkJourneyLeg = new WalkJourneyLeg(individualJourneyLeg.getJourneyProperties(), individualJourneyLeg.getAtomicTravelActions(), individualJourneyLeg.getCriteria());
		} else {
			// The path is written using its string form, so the log detail depends on
			// DijkstraTimedNodesList.toString.
			log.warn("Creating WalkJourneyLeg: IndividualJourneyLeg is null for " + timedPath);
		}
		return walkJourneyLeg;
	}
}
