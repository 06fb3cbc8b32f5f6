package eu.weltedex.wp5.graphcommon.graph.inspection;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Result of {@link GraphInspector#inspect}: the characteristics found and each constraint's
 * satisfaction.
 *
 * @param <C> type of the characteristics
 */
public abstract class GraphInspectionResult<C> {
	private final Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> constrainsSatisfaction;

	/**
	 * The map is copied in its iteration order.
	 */
	protected GraphInspectionResult(final Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> constrainsSatisfaction) {
		this.constrainsSatisfaction = ImmutableMap.copyOf(constrainsSatisfaction);
	}

	public final Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> getConstrainsSatisfaction() {
		return this.constrainsSatisfaction;
	}

	public abstract C getGraphCharacteristics();
}
