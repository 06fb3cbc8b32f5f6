package eu.weltedex.wp5.graphcommon.graph.inspection;

/**
 * Outcome of testing one {@link GraphConstraint}: satisfied or not, and the detail behind it.
 *
 * @param <T> type of the detail
 */
public final class GraphConstraintSatisfaction<T> {
	public final boolean satisfied;
	public final T detail;

	public GraphConstraintSatisfaction(final boolean satisfied, final T detail) {
		this.satisfied = satisfied;
		this.detail = detail;
	}

	@Override
	public final String toString() {
		return (satisfied ? "satisfied: " : "not satisfied: ") + detail;
	}
}
