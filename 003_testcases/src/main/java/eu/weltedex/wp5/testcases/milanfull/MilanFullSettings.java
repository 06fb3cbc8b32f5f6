/*
 * Holds the Milan planner settings as one shared instance. The static block builds it once at
 * class load by running the protected constructor, which overwrites the inherited setting fields.
 * getInstance returns that same object on every call.
 */
package eu.weltedex.wp5.testcases.milanfull;

import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

import java.sql.Date;

public class MilanFullSettings extends JourneyPlannerSettings {

	private static final long serialVersionUID = 8191062555501025343L;
	protected static JourneyPlannerSettings milanFullSettingsInstance;

	static {
		milanFullSettingsInstance = new MilanFullSettings();
	}

	protected MilanFullSettings() {
		TEST_CASE_NAME = "milan-full";

		CITY = City.MILAN;
		EPSG = 3003;
		MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 200d;
		CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;
		COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
		PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;

		DEFAULT_WALK_SPEED_IN_KMPH = 5;
		// Derived from the assignment just above, so their order matters: 5 * 0.9 gives 4.5 km/h.
		DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT = DEFAULT_WALK_SPEED_IN_KMPH * 0.9;

		GET_ON_DURATION_IN_S = 50;
		GET_OFF_DURATION_IN_S = 10;

		// Date.valueOf accepts only the yyyy-mm-dd form and throws IllegalArgumentException
		// otherwise. Because the constructor runs from the static block, such a failure would stop
		// this class from initialising.
		GTFS_PRUNE_BEFORE_DATE = Date.valueOf("2013-06-24");
		GTFS_PRUNE_AFTER_DATE = Date.valueOf("2013-07-01");
	}

	public static JourneyPlannerSettings getInstance() {
		return milanFullSettingsInstance;
	}
}
