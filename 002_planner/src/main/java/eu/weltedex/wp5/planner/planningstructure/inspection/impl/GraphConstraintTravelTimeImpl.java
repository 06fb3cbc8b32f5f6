/*
 * Passes only when the characteristics list no departure with a negative route travel time; the
 * offending edge-departure pairs come back as the satisfaction details.
 */
package eu.weltedex.wp5.planner.planningstructure.inspection.impl;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraint;
import eu.weltedex.wp5.graphcommon.graph.inspection.GraphConstraintSatisfaction;
import eu.weltedex.wp5.planner.planningstructure.impl.GraphStopRouteEdge;
import eu.weltedex.wp5.planner.planningstructure.inspection.GtfsGraphCharacteristics;
import eu.weltedex.wp5.planner.planningstructure.support.Departure;

public final class GraphConstraintTravelTimeImpl
        implements GraphConstraint<GtfsGraphCharacteristics> {
    public GraphConstraintTravelTimeImpl() {
    }

    @Override
    public final GraphConstraintSatisfaction<Multimap<GraphStopRouteEdge,Departure>> testSatisfaction(final GtfsGraphCharacteristics characteristics) {
        if (characteristics == null) {
            throw new NullPointerException("bad characteristics: " + characteristics);
        }
        // An empty multimap means satisfied; otherwise each entry pairs an edge with one departure
        // whose travel time is negative.
        final Multimap<GraphStopRouteEdge,Departure> negativeRouteTravelTimes = ImmutableMultimap.copyOf(characteristics.negativeRouteTravelTimes);
        return new GraphConstraintSatisfaction<>(negativeRouteTravelTimes.isEmpty(), negativeRouteTravelTimes);
    }

    @Override
    public final String toString() {
        return "negative travel times absence constraint";
    }

    /**
     * The class has no state, so any two instances are equal and share one key in the inspector's
     * result map; the constant hash keeps hashCode consistent with that.
     */
    @Override
    public final boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        } if (obj == this) {
            return true;
        } if (obj.getClass() != getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 127;
    }
}
