/*
 * Holds the Milan planner settings as one instance, created when the class loads and returned by
 * getInstance. The constructor runs after the base-class defaults and overrides the name, city,
 * projection code, walking and boarding values, the supported templates and the GTFS prune window.
 */
package eu.weltedex.wp5.testcases.milanfull.api;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

import java.sql.Date;
import java.util.HashSet;

public class MilanFullSettingsGoogleDirectionsTesting extends JourneyPlannerSettings {

private static final long serialVersionUID = 8191062555501025343L;

protected static JourneyPlannerSettings milanFullSettingsInstance = new MilanFullSettingsGoogleDirectionsTesting();

protected MilanFullSettingsGoogleDirectionsTesting() {
	TEST_CASE_NAME = "milan-full";
	CITY = City.MILAN;
	EPSG = 3003;
	// MAX_FIRST_LAST_LEG_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M keeps 750, since the base class
	// copied it during field initialization.
	MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 200; // meters
	CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;

	COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
	PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;

	DEFAULT_WALK_SPEED_IN_KMPH = 5;
	// Computed from the 5 just set, giving 4.5 km/h.
	DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT = DEFAULT_WALK_SPEED_IN_KMPH * 0.9;

	GET_ON_DURATION_IN_S = 50;
	GET_OFF_DURATION_IN_S = 10;

	// A fresh set replaces the base default, leaving WALK_PT as the only template.
	SUPPORTED_JOURNEY_PLAN_TEMPLATES = new HashSet<JourneyPlanTemplate>();
	SUPPORTED_JOURNEY_PLAN_TEMPLATES.add(JourneyPlanTemplate.WALK_PT);

	GTFS_PRUNE_BEFORE_DATE = java.sql.Date.valueOf("2013-06-24");
	GTFS_PRUNE_AFTER_DATE = java.sql.Date.valueOf("2013-07-01");
}

public static JourneyPlannerSettings getInstance() {
	return milanFullSettingsInstance;
}

}
