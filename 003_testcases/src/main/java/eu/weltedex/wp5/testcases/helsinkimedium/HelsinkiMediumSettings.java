/*
 * Holds the single "helsinki-medium" settings object, built when the class initialises, which
 * HelsinkiMediumData reads for its in-memory database URL and credentials.
 */
package eu.weltedex.wp5.testcases.helsinkimedium;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

public class HelsinkiMediumSettings extends JourneyPlannerSettings {
	
	private static final long serialVersionUID = 8961452140552365088L;
	
	protected static JourneyPlannerSettings helsinkiMediumSettingsInstance;
	
	static {
		helsinkiMediumSettingsInstance = new HelsinkiMediumSettings();
	}
	
	protected HelsinkiMediumSettings() {
		this.TEST_CASE_NAME = "helsinki-medium";
		this.CITY = City.HELSINKI;
		this.EPSG = 2392;
		// The ITSC settings leave the inherited value in place, whereas graph serialization is
		// switched off explicitly here.
		this.USE_GRAPH_SERIALIZATION = false;
		this.MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 100.0;
		this.CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;
		this.COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
		this.PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;
		
		// walk bike share and car walk pt templates are not supported
		this.SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.WALK_BIKE_SHARE);
		// The removals run after the superclass constructor has filled the template collection,
		// because Java runs that constructor before this body. Removing a template that is already
		// absent changes nothing.
		this.SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.CAR_WALK_PT);
	}
	
	public static JourneyPlannerSettings getInstance() {
		return helsinkiMediumSettingsInstance;
	}
}
