/*
 * Plans a walk-only journey over a small city with an A* planner whose evaluator runs the given
 * critics in turn. Each test critic rewrites the plan's distance. The test checks that critics
 * apply in the order given and that one which throws is skipped while the rest still run.
 */
package eu.weltedex.wp5.planner.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.planner.SmallCity;
import eu.weltedex.wp5.planner.impl.PlannerAStarImpl;
import eu.weltedex.wp5.plannercritic.EvaluatorCritic;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.Test;

class JourneyPlanCriticsEvaluatorTest {

	/**
	 * A critic that replaces the plan's distance by the given function of it.
	 */
	private static EvaluatorCritic distanceCritic(final UnaryOperator<BigDecimal> change) {
		return (plan, request) -> {
			final Criteria criteria = plan.getCriteria();
			// Only distance and duration are carried over, and the other four criteria become
			// null; the test reads only the distance afterwards.
			return plan.createJourneyPlanWithNewCriteria(plan.getJourneyLegs(),
					new Criteria(new DistanceCriterion(change.apply(criteria.getDistanceCriterion().getDistanceInMeter())), criteria.getDurationCriterion(),
							null, null, null, null));
		};
	}

	private static double plannedWalkDistance(final EvaluatorCritic... critics) {
		final PlannerAStarImpl planner = new PlannerAStarImpl(JourneyPlannerSettings.getInstance(), SmallCity.graph(),
				new JourneyPlanCriticsEvaluator(Arrays.asList(critics)));
		final JourneyResponse response = planner.planJourney(SmallCity.request(), JourneyPlanTemplate.WALK_ONLY);
		// Takes the first plan the response iterates; the walk-only request is expected to yield
		// at least one.
		final JourneyPlan plan = response.getJourneyPlans().iterator().next();
		return plan.getCriteria().getDistanceCriterion().getDistanceInMeter().doubleValue();
	}

	@Test
	void criticsChangeThePlanInOrderAndAThrowingOneIsSkipped() {
		final EvaluatorCritic twice = distanceCritic(distance -> distance.multiply(BigDecimal.valueOf(2)));
		final EvaluatorCritic plusOne = distanceCritic(distance -> distance.add(BigDecimal.ONE));
		final EvaluatorCritic failing = (plan, request) -> {
			throw new IllegalStateException("critic failed");
		};

		// The walk is 2000 m: doubled, then one added.
		assertEquals(4001, plannedWalkDistance(twice, plusOne), 0.01);
		// The failing critic sits between the other two, yet the result is unchanged: its
		// exception neither stops plusOne nor discards the doubled distance. Order matters here,
		// since adding one before doubling would give 4002.
		assertEquals(4001, plannedWalkDistance(twice, failing, plusOne), 0.01);
	}
}
