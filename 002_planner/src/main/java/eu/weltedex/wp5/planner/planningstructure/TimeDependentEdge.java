package eu.weltedex.wp5.planner.planningstructure;

import eu.weltedex.wp5.graphcommon.graph.elements.Edge;
import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;

import java.util.Set;

import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

/**
 * Abstract class for the edges of the planning graph.
 */
public abstract class TimeDependentEdge extends Edge {

	private static final long serialVersionUID = -3249508984794217549L;

	/**
	 * Feasibility comes in three overloads. A bare null literal argument does not compile, because
	 * none of the three parameter types is more specific than the others.
	 */
	public TimeDependentEdge(final long fromNodeId, final long toNodeId, final double lengthInMetres) {
		super(fromNodeId, toNodeId, lengthInMetres);
	}

	/**
	 * 
	 * @param timeAtInitialNode the time at the initial node of the current
	 *         <code>TimeDependentEdge</code>
	 * @param cruisingSpeedInKmph the average speed of the vehicle travelling on
	 *        this edge in kmph
	 * @return the nearest arrival time (in the future, with respect to
	 *         timeAtInitialNode) at the terminal node of the edge
	 */
	public abstract ReadableInstant findNearestArrivalTimeAtTerminalNode(final ReadableInstant timeAtInitialNode,
			final double cruisingSpeedInKmph);

	/**
	 * Computes the average travel time, from the initial node and to the terminal
	 * node, along the current edge
	 * 
	 * @param cruisingSpeedInKmph the average speed of the vehicle in kmph
	 * @return the average travel time along this edge
	 */
	public abstract ReadableDuration computeAverageTravelTime(final double cruisingSpeedInKmph);

	/**
	 * Checks that the <code>modeOfTransport</code> can travel on the edge.
	 * 
	 * @param modeOfTransport
	 * @return true if it is feasible to travel on the edge with this mode of
	 *         transport and false otherwise
	 */
	public abstract boolean checkFeasibility(final ModeOfTransport modeOfTransport);

	/**
	 * Checks that the {@code journeyPlanTemplate} is feasible on this edge.
	 * 
	 * @param journeyPlanTemplate
	 * @return true if the journey plan template is feasible and false
	 *         otherwise;
	 */
	public abstract boolean checkFeasibility(final JourneyPlanTemplate journeyPlanTemplate);

	/**
	 * Checks that at least one mode of transport can travel on this edge.
	 * 
	 * @param allowedModesOfTransport
	 * @return true if one or more modes can travel on the edge and false otherwise
	 */
	public abstract boolean checkFeasibility(Set<ModeOfTransport> allowedModesOfTransport);

}
