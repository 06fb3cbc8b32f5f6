package eu.weltedex.wp5.testcases.terneuzen;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

public class TerneuzenSettings extends JourneyPlannerSettings
{
	/**
	 * Keep this value stable so serialized settings stay readable.
	 */
	private static final long serialVersionUID = 3384405303729894257L;

	/**
	 * Built once when the class loads. getInstance always returns this same object, so changes
	 * made through it are seen by all callers.
	 */
	protected static JourneyPlannerSettings terneuzenSettings = new TerneuzenSettings();


	protected TerneuzenSettings()
	{
		// The Name of this TestCase
		TEST_CASE_NAME = "terneuzen";

		// The city as represented by the weltedex City Object
		CITY = City.TERNEUZEN;

		// The city specific EPSG/SRID code
		EPSG = 28992;

		// The maximum distance that can be reached on foot
		// in meter
		MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 100d;

		// Disable creation of new walking connections
		CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;

		// Disable comparison against google maps api
		COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;

		// Use road data only
		PLANNER_DATA_MODE = PlannerDataMode.ROADS_ONLY;

		// disable BIKE-SHARE
		SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.WALK_BIKE_SHARE);

		// disable CAR/WALK/PT routing
		SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.CAR_WALK_PT);

		// disable pt
		SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.PT_ONLY);
		SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.WALK_PT);

		USE_MAIN_COMPONENTS = false;
		DEFAULT_BIKE_SPEED_IN_KMPH = 22d;

	}


	public static JourneyPlannerSettings getInstance()
	{
		return terneuzenSettings;
	}

}
