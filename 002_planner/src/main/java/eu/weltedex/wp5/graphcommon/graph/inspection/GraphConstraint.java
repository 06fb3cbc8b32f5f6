package eu.weltedex.wp5.graphcommon.graph.inspection;

/**
 * A condition that graph characteristics may satisfy. Implementations serve as map keys, so they
 * define equals and hashCode.
 *
 * @param <C> type of the characteristics tested
 */
public interface GraphConstraint<C> {

	/**
	 * @return whether the characteristics satisfy this constraint, with the detail found
	 */
	GraphConstraintSatisfaction<?> testSatisfaction(C characteristics);
}
