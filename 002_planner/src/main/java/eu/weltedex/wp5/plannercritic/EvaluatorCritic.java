package eu.weltedex.wp5.plannercritic;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;

/**
 * A critic that evaluates a journey plan and returns it with the data it adds. The caller
 * supplies the critics.
 */
public interface EvaluatorCritic {

	/**
	 * @return the evaluated plan, which the next critic receives
	 */
	JourneyPlan evaluateJourneyPlan(JourneyPlan journeyPlan, JourneyRequest journeyRequest);
}
