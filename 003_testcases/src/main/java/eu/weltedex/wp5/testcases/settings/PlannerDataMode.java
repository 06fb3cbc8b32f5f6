package eu.weltedex.wp5.testcases.settings;

/**
 * PT_ROADS - PT graph along with the roads graph
 * ROADS_ONLY - only the roads dataset is used
 * PT_ONLY - only the PT dataset is used
 */
public enum PlannerDataMode {
	/**
	 * PT_ROADS is the default in JourneyPlannerSettings.
	 */
	PT_ROADS,
	ROADS_ONLY,
	PT_ONLY;
}
