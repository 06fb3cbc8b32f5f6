/*
 * Holds one shared settings object for the full Brno test case, configured in its constructor and
 * returned by getInstance. It drops the bike-share and car-plus-transit templates and sets walking
 * and boarding times. It also limits GTFS data to a one-week window and scales GTFS distances.
 */
package eu.weltedex.wp5.testcases.brno;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

import java.sql.Date;

public class BrnoFullSettings extends JourneyPlannerSettings {
    
    private static final long serialVersionUID = -469074034689338106L;

    /**
     * The object is created at class initialisation and getInstance always returns it. The public
     * constructor still allows separate instances.
     */
    protected static JourneyPlannerSettings brnoFullSettingsInstance = new BrnoFullSettings();
    
    public BrnoFullSettings() {
        this.TEST_CASE_NAME = "brno-full";
        this.CITY = City.BRNO;
        this.EPSG = 2065;
        this.MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 200;
        this.COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
        this.CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;
        this.PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;
        this.SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.WALK_BIKE_SHARE);
        this.SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.CAR_WALK_PT);
        this.DEFAULT_WALK_SPEED_IN_KMPH = 5;
        // This is 1 * 0.9 * 5 = 4.5 km/h, derived from the line above, so the order of the two
        // lines matters.
        this.DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT = 1*0.9*this.DEFAULT_WALK_SPEED_IN_KMPH;
        this.GET_ON_DURATION_IN_S = 50;
        this.GET_OFF_DURATION_IN_S = 10;
        // The window from 9 to 16 April 2013 contains the 11 April planning day of BrnoFullData.
        this.GTFS_PRUNE_BEFORE_DATE = java.sql.Date.valueOf("2013-04-09");
        this.GTFS_PRUNE_AFTER_DATE = java.sql.Date.valueOf("2013-04-16");
        this.GTFS_UNIT_TO_METERS_MULTIPLIER = 1000; // GTFS distances are in km!
    }
    
    public static JourneyPlannerSettings getInstance() {
        return brnoFullSettingsInstance;
    }  
}
