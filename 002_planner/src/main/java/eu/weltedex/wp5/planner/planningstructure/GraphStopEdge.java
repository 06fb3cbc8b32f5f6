/*
 * Abstract time-dependent edge bound to exactly one mode of transport. Subclasses give the arrival
 * time at the far node from the departure time alone, through the single-argument overload.
 * Feasibility holds only for that exact mode, for a set that contains it, or for the WALK_PT
 * template.
 */
package eu.weltedex.wp5.planner.planningstructure;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;

import java.util.Set;

import org.joda.time.ReadableInstant;

public abstract class GraphStopEdge extends TimeDependentEdge {

	private static final long serialVersionUID = 6574883384824342504L;

	public final ModeOfTransport modeOfTransport;
	
	public GraphStopEdge(final long fromNodeId, final long toNodeId, final double lengthInMetres,
			final ModeOfTransport modeOfTransport) {
		
		super(fromNodeId, toNodeId, lengthInMetres);
		this.modeOfTransport = modeOfTransport;
	}

	/**
	 * This overload takes no cruising speed; the inherited overload that takes a speed also stays
	 * abstract here.
	 */
	public abstract ReadableInstant findNearestArrivalTimeAtTerminalNode(final ReadableInstant timeAtInitialNode);
	
	@Override
	public boolean checkFeasibility(final ModeOfTransport currentModeOfTransport) {
		return modeOfTransport.equals(currentModeOfTransport);
	}

	@Override
	public boolean checkFeasibility(Set<ModeOfTransport> allowedModesOfTransport){
		return allowedModesOfTransport.contains(modeOfTransport);
	}

	@Override
	public boolean checkFeasibility(final JourneyPlanTemplate journeyPlanTemplate) {
		// Every other template, walk-only included, rejects this edge.
		return journeyPlanTemplate.equals(JourneyPlanTemplate.WALK_PT);
	}
	
	@Override
	public String toString() {
		return "GraphStopEdge [" + getClass().getSimpleName() + ", mode=" + modeOfTransport
				+ ", fromNodeId=" + fromNodeId + ", toNodeId=" + toNodeId + ", lengthInMetres=" + lengthInMetres + "]";
	}

	public ModeOfTransport getModeOfTransport() {
		return modeOfTransport;
	}
}
