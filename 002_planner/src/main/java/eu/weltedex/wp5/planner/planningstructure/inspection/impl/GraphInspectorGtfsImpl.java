/*
 * Inspects a stop-and-route graph in two steps: inspect computes GtfsGraphCharacteristics with
 * GraphIdentifierGtfsImpl.identifyGtfs, then testSatisfaction runs the base class's graph
 * constraints on the generic part and each constraint in gtfsConstrains on the whole object. Both
 * sets of outcomes go into one map keyed by constraint, which inspect wraps with the
 * characteristics in a GraphInspectionResultGtfsImpl.
 */
package eu.weltedex.wp5.planner.planningstructure.inspection.impl;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraint;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraintSatisfaction;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphInspector;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.inspection.GtfsGraphCharacteristics;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

public final class GraphInspectorGtfsImpl
        extends GraphInspector<GraphStopNode,GraphStopEdge> {
    /**
     * Public and mutable: callers add GTFS constraints before calling inspect, and the LinkedList
     * runs them in insertion order.
     */
    public final Collection<GraphConstraint<GtfsGraphCharacteristics>> gtfsConstrains;

    public GraphInspectorGtfsImpl() {
        this.gtfsConstrains = new LinkedList<>();
    }

    @Override
    public final GraphInspectionResultGtfsImpl inspect(final Graph<GraphStopNode,GraphStopEdge> data) {
        if (data == null) {
            throw new NullPointerException("bad data");
        }
        final GtfsGraphCharacteristics characteristics = GraphIdentifierGtfsImpl.identifyGtfs(data);
        final Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> satisfactions = testSatisfaction(characteristics);
        return new GraphInspectionResultGtfsImpl(satisfactions, characteristics);
    }

    protected final Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> testSatisfaction(final GtfsGraphCharacteristics characteristics) {
        if (characteristics == null) {
            throw new NullPointerException("bad characteristics");
        }
        // The overload taking the generic characteristics supplies the starting map; the loop
        // below adds to it, so that map has to accept put.
        final Map<GraphConstraint<?>,GraphConstraintSatisfaction<?>> satisfactions = testSatisfaction(characteristics.graphCharacteristics);
        for (final GraphConstraint<GtfsGraphCharacteristics> constraint: this.gtfsConstrains) {
            final GraphConstraintSatisfaction<?> satisfaction = constraint.testSatisfaction(characteristics);
            // Keys follow equals, so two equal constraints share one entry and the later result
            // replaces the earlier; the two constraints in this package build a new satisfaction
            // on every call, so with assertions enabled such a duplicate fails the assert.
            final Object previous = satisfactions.put(constraint, satisfaction);
            assert((previous == null) || (previous == satisfaction)): "How to handle different results from same constrains?";
        }
        return satisfactions;
    }
}
