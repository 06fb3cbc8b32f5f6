package eu.weltedex.wp5.journeyplandatamodel.journeyplan;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * @see JourneyLeg
 * @see JourneyPlan
 * @see Iterator
 */
public class JourneyPlanIterator implements Iterator<JourneyLeg<?, ?>> {

	/**
	 * This list is consumed: next polls its head until it is empty. After that, next returns null.
	 */
	private final LinkedList<JourneyLeg<?, ?>> journeyLegs;

	public JourneyPlanIterator(LinkedList<JourneyLeg<?, ?>> journeyLegs) {
		this.journeyLegs = journeyLegs;
	}

	@Override
	public boolean hasNext() {
		return this.journeyLegs.size() > 0;
	}

	@Override
	public JourneyLeg<?, ?> next() {
		return this.journeyLegs.poll();
	}

	/**
	 * next has already polled the leg it returned off the list, so that leg is dropped already and
	 * no other leg may be removed here.
	 */
	@Override
	public void remove() {
	}

}
