/*
 * Holds the Helsinki planner parameters in one shared instance, created eagerly and returned by
 * getInstance. The protected constructor overwrites inherited defaults and removes two templates
 * from the supported set.
 */
package eu.weltedex.wp5.testcases.helsinkifull;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

import java.sql.Date;

/**
 * Settings for {@link HelsinkiFullData}
 */
public class HelsinkiFullSettings extends JourneyPlannerSettings
{
	private static final long serialVersionUID = -4690740374389338106L;
	
	/**
	 * Built when the class initialises, so every getInstance call returns this same object.
	 */
	protected static JourneyPlannerSettings helsinkiFullSettingsInstance = new HelsinkiFullSettings();
	
	protected HelsinkiFullSettings()
	{
		TEST_CASE_NAME = "helsinki-full";
		CITY = City.HELSINKI;
		EPSG = 2392;
		MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 200;
		COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
		CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;
		PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;
		
		// Changes the inherited collection, so this instance no longer lists these two templates
		// as supported.
		SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.WALK_BIKE_SHARE);
		SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.CAR_WALK_PT);
		
		DEFAULT_WALK_SPEED_IN_KMPH = 5;
		// Derived from the line above, so it must follow it: 0.9 × 5 gives 4.5.
		DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT = 0.9 * DEFAULT_WALK_SPEED_IN_KMPH;
		GET_ON_DURATION_IN_S = 50;
		GET_OFF_DURATION_IN_S = 10;
		GTFS_PRUNE_BEFORE_DATE = Date.valueOf("2013-06-17");
		GTFS_PRUNE_AFTER_DATE = Date.valueOf("2013-06-24");
		GTFS_UNIT_TO_METERS_MULTIPLIER = 1000;		
	}
	
	public static JourneyPlannerSettings getInstance()
	{
		return helsinkiFullSettingsInstance;
	}
	
}
