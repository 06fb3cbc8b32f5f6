/*
 * Checks that the graph has routes in at least minNumber distinct public-transport modes. It
 * filters modeRouteCount down to PTModeOfTransport keys with a positive route count and returns
 * that map as the satisfaction details.
 */
package eu.weltedex.wp5.planner.planningstructure.inspection.impl;

import com.google.common.collect.ImmutableMap;

import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraint;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraintSatisfaction;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.inspection.GtfsGraphCharacteristics;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public final class GraphConstraintPtModesImpl
        implements GraphConstraint<GtfsGraphCharacteristics> {
    public final int minNumber;

    public GraphConstraintPtModesImpl(final int minNumber) {
        // Zero is allowed and makes the constraint pass for every graph, even one without PT
        // routes.
        if (minNumber < 0) {
            throw new IllegalArgumentException("min. number must be non-negative");
        }
        this.minNumber = minNumber;
    }

    @Override
    public final GraphConstraintSatisfaction<Map<PTModeOfTransport,Integer>> testSatisfaction(final GtfsGraphCharacteristics characteristics) {
        if (characteristics == null) {
            throw new NullPointerException("bad characteristics: " + characteristics);
        }
        final Map<PTModeOfTransport,Integer> ptModes = new EnumMap<>(PTModeOfTransport.class);
        for (final Map.Entry<ModeOfTransport,Integer> entry: characteristics.modeRouteCount.entrySet()) {
            // A mode listed with zero routes is not counted. Example: PT entries with counts 4 and
            // 0 and minNumber 2 leave one mode in ptModes, so 1 >= 2 fails.
            if (entry.getKey() instanceof PTModeOfTransport && (entry.getValue() > 0)) {
                ptModes.put((PTModeOfTransport)entry.getKey(), entry.getValue());
            }
        }
        // The EnumMap orders keys by enum declaration; ImmutableMap.copyOf keeps that order and
        // makes the returned details read-only.
        final Map<PTModeOfTransport,Integer> ptModesCopy = ImmutableMap.copyOf(ptModes);
        return new GraphConstraintSatisfaction<>(ptModesCopy.size() >= this.minNumber, ptModesCopy);
    }

    @Override
    public final String toString() {
        return String.format("min. %d PT modes presence constraint", minNumber);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        final GraphConstraintPtModesImpl rhs = (GraphConstraintPtModesImpl)obj;
        // Only minNumber matters, so two instances with the same threshold are one key in the
        // inspector's result map.
        return Objects.equals(rhs.minNumber, minNumber);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(minNumber);
    }
}
