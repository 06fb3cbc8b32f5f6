/*
 * Builds one shared settings object for the "helsinki-itsc" case when the class initialises and
 * hands it out through getInstance. The constructor body runs after the superclass constructor, so
 * each assignment overrides an inherited default, among them the road-plus-transit data mode and
 * turning off extra walking connections.
 */
package eu.weltedex.wp5.testcases.helsinkiitsc;

import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

import java.sql.Date;

public class HelsinkiITSCSettings extends JourneyPlannerSettings {
	
	private static final long serialVersionUID = 4161530726841982148L;
	
	protected static JourneyPlannerSettings helsinkiITSCSettings;
	
	static {
		helsinkiITSCSettings = new HelsinkiITSCSettings();
	}
	
	protected HelsinkiITSCSettings() {
		this.TEST_CASE_NAME = "helsinki-itsc";
		this.CITY = City.HELSINKI;
		this.EPSG = 2392;
		this.MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 100.0;
		this.CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;
		this.COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
		this.PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;
		
		this.DEFAULT_BIKE_SPEED_IN_KMPH = 22.0;
		
		// The prune bounds bracket 17 January 2013, the same day as the request window in
		// HelsinkiITSCData. Date.valueOf throws IllegalArgumentException for text not in
		// yyyy-mm-dd form.
		this.GTFS_PRUNE_BEFORE_DATE = Date.valueOf("2013-01-17");
		this.GTFS_PRUNE_AFTER_DATE = Date.valueOf("2013-01-18");
	}
	
	public static JourneyPlannerSettings getInstance() {
		return helsinkiITSCSettings;
	}
}
