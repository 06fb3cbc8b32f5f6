/*
 * Holds one settings object for the Barcelona Google Directions test case, created when the class
 * is initialised, configured in its constructor and handed out by getInstance. It limits planning
 * to walk plus public transport, fixes boarding and walking times, and restricts GTFS data to a
 * one-week window.
 */
package eu.weltedex.wp5.testcases.barcelonafull.api;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

import java.sql.Date;
import java.util.HashSet;

public class BarcelonaFullSettingsGoogleDirectionsTesting extends JourneyPlannerSettings {
    
    private static final long serialVersionUID = 8191062637501025343L;

	/**
	 * Every getInstance call returns this same object, so changes made through it are seen by all
	 * callers.
	 */
	protected static JourneyPlannerSettings barcelonaFullSettingsInstance = new BarcelonaFullSettingsGoogleDirectionsTesting();

    /**
     * The constructor is protected, so outside the package and subclasses the shared instance is
     * the only one.
     */
    protected BarcelonaFullSettingsGoogleDirectionsTesting() {
        this.TEST_CASE_NAME = "barcelona-full";
        this.CITY = City.BARCELONA;
        this.EPSG = 2062;
        this.MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 200;
        this.CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;
        this.COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
        this.PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;
        this.SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.CAR_WALK_PT);

        this.GET_ON_DURATION_IN_S = 50;
        this.GET_OFF_DURATION_IN_S = 10;
                
        this.DEFAULT_WALK_SPEED_IN_KMPH = 5;
        // This is 1 * 0.9 * 5 = 4.5 km/h. It reads the field set on the line above, so that
        // assignment must come first.
        this.DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT = 1*0.9*this.DEFAULT_WALK_SPEED_IN_KMPH;
        
        // The inherited set is replaced here, so after the next line WALK_PT is the only supported
        // template, whatever the set held before.
        this.SUPPORTED_JOURNEY_PLAN_TEMPLATES = new HashSet<JourneyPlanTemplate>();
        this.SUPPORTED_JOURNEY_PLAN_TEMPLATES.add(JourneyPlanTemplate.WALK_PT);

        // The window from 24 June to 1 July 2013 contains the 26 June planning day set in the
        // matching data class.
        this.GTFS_PRUNE_BEFORE_DATE = java.sql.Date.valueOf("2013-06-24");
        this.GTFS_PRUNE_AFTER_DATE = java.sql.Date.valueOf("2013-07-01");

    }

    public static JourneyPlannerSettings getInstance() {
        return barcelonaFullSettingsInstance;
    }

}
