/*
 * Pairs the per-constraint outcomes, kept by the base class, with the GTFS characteristics they
 * were tested against, so callers can read both from one object.
 */
package eu.weltedex.wp5.planner.planningstructure.inspection.impl;

import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraint;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraintSatisfaction;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphInspectionResult;
import eu.weltedex.wp5.planner.planningstructure.inspection.GtfsGraphCharacteristics;

import java.util.Map;

public final class GraphInspectionResultGtfsImpl
        extends GraphInspectionResult<GtfsGraphCharacteristics> {
    private final GtfsGraphCharacteristics graphCharacteristics;

    public GraphInspectionResultGtfsImpl(final Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> constrainsSatisfaction,
            final GtfsGraphCharacteristics graphCharacteristics) {
        // The super call has to come first, so the base constructor receives the map before the
        // null check on the characteristics runs.
        super(constrainsSatisfaction);
        if (graphCharacteristics == null) {
            throw new NullPointerException("bad characteristics");
        }
        this.graphCharacteristics = graphCharacteristics;
    }

    @Override
    public final GtfsGraphCharacteristics getGraphCharacteristics() {
        return this.graphCharacteristics;
    }
}
