package eu.weltedex.wp5.planner.planningstructure;

import java.io.Serializable;

/**
 * An enumeration for the GTFS wheelchair_boarding field.
 * 
 * 0 (or empty) - No accessibility information for the stop.<br>
 * 1 - Some vehicles at this stop can be boarded by a rider in a wheelchair.<br>
 * 2 - Wheelchair boarding is not possible at this stop.
 *
 */
public enum WheelchairBoarding implements Serializable {
	/**
	 * Declaration order gives ordinals 0, 1 and 2, matching the GTFS codes listed above.
	 * Reordering breaks that match for anything relying on ordinal().
	 */
	NO_ACCESSIBILITY_INFORMATION,
	AT_LEAST_SOME_VEHICLES,
	NOT_POSSIBLE;
}
