/*
 * Checks that removing legs through a JourneyPlan's iterator works on the plan's own leg list, and
 * that each criterion type and the Criteria bundle never report equal to null or to a bundle with
 * fewer criteria.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.EmissionsCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PhysicalEffortCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PriceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.UserSatisfactionCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.Duration;
import org.junit.jupiter.api.Test;

class JourneyPlanTest {

	@Test
	void iteratorRemoveDropsTheLegJustReturned() {
		// Arrays.asList gives a fixed-size list, so removal can only succeed if the plan iterates
		// a list of its own rather than this one.
		List<JourneyLeg<?, ?>> legs = Arrays.asList(new WalkJourneyLeg(null, Collections.emptyList(), null),
				new WalkJourneyLeg(null, Collections.emptyList(), null));
		// Only the legs matter here, so the other plan arguments are left null.
		Iterator<JourneyLeg<?, ?>> legIterator = new JourneyPlan(new GUID(), 1, null, legs, null).iterator();

		// assertSame checks identity: the plan hands out the very leg objects passed in, not
		// copies.
		assertSame(legs.get(0), legIterator.next());
		legIterator.remove();
		assertSame(legs.get(1), legIterator.next());
		legIterator.remove();
		assertFalse(legIterator.hasNext());
	}

	@Test
	void criteriaAreNotEqualToNull() {
		// One instance of each of the six criterion types, so every equals override is called with
		// null below.
		DistanceCriterion distance = new DistanceCriterion(1500);
		DurationCriterion duration = new DurationCriterion(Duration.standardSeconds(600));
		EmissionsCriterion emissions = new EmissionsCriterion(new BigDecimal("250"));
		PhysicalEffortCriterion effort = new PhysicalEffortCriterion(new BigDecimal("40"));
		PriceCriterion price = new PriceCriterion(new BigDecimal("2.50"));
		UserSatisfactionCriterion satisfaction = new UserSatisfactionCriterion(85);

		// The || chain fails the test if any single criterion reports equal to null.
		assertFalse(distance.equals(null) || duration.equals(null) || emissions.equals(null) || effort.equals(null)
				|| price.equals(null) || satisfaction.equals(null));
		// A criteria bundle with one criterion left out compares that criterion against null.
		assertFalse(new Criteria(distance, duration, emissions, effort, price, satisfaction)
				.equals(new Criteria(distance, duration, null, null, null, null)));
		// A bundle whose last four criteria are null must still not equal null itself.
		assertFalse(new Criteria(distance, duration, null, null, null, null).equals(null));
	}
}
