/*
 * Runs one journey plan through each configured critic in list order, passing each critic the plan
 * returned by the one before. It logs each critic's runtime as a semicolon-separated line tagged
 * with the plan's template name. A critic that throws is logged and skipped, and the next critic
 * receives the last plan that was returned successfully.
 */
package eu.weltedex.wp5.planner.support;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.plannercritic.EvaluatorCritic;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Evaluates journey plans by a configured set of evaluator critics 
 */
public class JourneyPlanCriticsEvaluator {

	private static final Logger log = Logger.getLogger(JourneyPlanCriticsEvaluator.class);
	
	/**
	 * Kept as passed in, without copying, so its order sets the order of evaluation.
	 */
	private final List<EvaluatorCritic> evaluatorCritics;

	public JourneyPlanCriticsEvaluator(List<EvaluatorCritic> evaluatorCritics) {
		super();
		this.evaluatorCritics = evaluatorCritics;
	}
	
	
	/**
	 * Evaluates a journey plan by a list of critics returning the JourneyPlan with the added data by the critics 
	 */
	public JourneyPlan evaluatePlanByCritics(JourneyPlan journeyPlan, JourneyRequest journeyRequest) {
		// The plan ID is used as an index into the template enum, so an ID outside its range
		// throws here, before any critic runs.
		String template = JourneyPlanTemplate.values()[journeyPlan.getJourneyPlanID()].toString();
		for(EvaluatorCritic evaluatorCritic : evaluatorCritics) {
			try {
				long startTime = System.currentTimeMillis();
				journeyPlan = evaluatorCritic.evaluateJourneyPlan(journeyPlan, journeyRequest);
				long runtime = System.currentTimeMillis() - startTime;
				log.info(String.format("RUNTIME;planJourney.planAllTemplates.%s.%s;%d;%s", template, evaluatorCritic.toString(), runtime, journeyRequest.getName()));
			} catch(Exception e) {
				log.error(e);
				log.warn("Journey plan for '" + template + "' cannot be evaluated by " + evaluatorCritic.toString());
				e.printStackTrace();
			}
		}
		return journeyPlan;
	}
	
	
	/**
	 * With no critics, evaluatePlanByCritics returns the given plan unchanged, but it still needs
	 * a valid plan ID.
	 */
	public static JourneyPlanCriticsEvaluator getEmptyJourneyPlanCriticsEvaluator() {
		return new JourneyPlanCriticsEvaluator(new ArrayList<EvaluatorCritic>());
	}
}
