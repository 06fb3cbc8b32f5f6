/*
 * Holds fixed planner configuration for the Helsinki case. A single instance is built when the
 * class loads, by the protected constructor that sets the inherited fields. getInstance, which the
 * data class's getSettings calls, returns that stored object.
 */
package eu.weltedex.wp5.testcases.helsinkifull.api;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

import java.sql.Date;
import java.util.HashSet;

public class HelsinkiFullSettingsGoogleDirectionsTesting extends JourneyPlannerSettings {
	private static final long serialVersionUID = -4690740374389338106L;
	/**
	 * Built during static initialisation, so the settings exist before any caller asks for them.
	 */
	protected static JourneyPlannerSettings helsinkiFullSettingsInstance = new HelsinkiFullSettingsGoogleDirectionsTesting();

	protected HelsinkiFullSettingsGoogleDirectionsTesting() {
		super();
		this.TEST_CASE_NAME = "helsinki-full";
		this.CITY = City.HELSINKI;
		this.EPSG = 2392; 										// srid system we use when processing data
		this.MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 200.0;

		this.COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
		this.CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;

		this.PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;
		this.SUPPORTED_JOURNEY_PLAN_TEMPLATES = new HashSet<JourneyPlanTemplate>();

		// WALK_PT is the only template added, so the supported set holds exactly one entry.
		this.SUPPORTED_JOURNEY_PLAN_TEMPLATES.add(JourneyPlanTemplate.WALK_PT);

		// calculate the speed walking outside pavement
		this.DEFAULT_WALK_SPEED_IN_KMPH = 5.0;
		// 0.9 × 5.0 gives 4.5 km/h. This line reads DEFAULT_WALK_SPEED_IN_KMPH, so that base speed
		// must be assigned first.
		this.DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT = 0.9 * this.DEFAULT_WALK_SPEED_IN_KMPH;
		this.GET_ON_DURATION_IN_S = 50;
		this.GET_OFF_DURATION_IN_S = 10;

		// The two prune bounds are seven days apart and enclose the day used for startTime and
		// endTime in HelsinkiFullDataGoogleDirectionsTesting.
		this.GTFS_PRUNE_BEFORE_DATE = Date.valueOf("2013-06-17");
		this.GTFS_PRUNE_AFTER_DATE = Date.valueOf("2013-06-24");

		this.GTFS_UNIT_TO_METERS_MULTIPLIER = 1000.0;
	}

	public static JourneyPlannerSettings getInstance() {
		return helsinkiFullSettingsInstance;
	}
}
