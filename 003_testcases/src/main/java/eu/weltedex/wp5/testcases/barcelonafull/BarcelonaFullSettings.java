/*
 * Holds the barcelona-full planner settings as a single instance, created when the class loads
 * through the protected constructor, which overwrites values inherited from
 * JourneyPlannerSettings; getInstance always returns that same object.
 */
package eu.weltedex.wp5.testcases.barcelonafull;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;
import eu.weltedex.wp5.testcases.settings.PlannerDataMode;

import java.sql.Date;

public class BarcelonaFullSettings extends JourneyPlannerSettings {

    /**
     * The serialization id.
     */
    private static final long serialVersionUID = 8191062637501025343L;

    protected static JourneyPlannerSettings barcelonaFullSettingsInstance = new BarcelonaFullSettings();

    protected BarcelonaFullSettings() {

        this.TEST_CASE_NAME = "barcelona-full";
        this.CITY = City.BARCELONA;
        this.EPSG = 2062;

        this.MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 200.0d;
        this.CREATE_ADDITIONAL_WALKING_CONNECTIONS = false;
        this.COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;
        this.PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS;
        // Drops CAR_WALK_PT, so this test case offers every template JourneyPlannerSettings
        // supports except that one.
        SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.CAR_WALK_PT);

        this.GET_ON_DURATION_IN_S = 50;
        this.GET_OFF_DURATION_IN_S = 10;

        this.DEFAULT_WALK_SPEED_IN_KMPH = 5.0;
        // Reads the field set just above, so it must stay after it: 0.9 × 5.0 gives 4.5 km/h.
        this.DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT = 0.9 * DEFAULT_WALK_SPEED_IN_KMPH;

        // The pruning bounds bracket the day used by BarcelonaFullJourneyRequests and by
        // BarcelonaFullData's time window.
        this.GTFS_PRUNE_BEFORE_DATE = Date.valueOf("2013-06-24");
        this.GTFS_PRUNE_AFTER_DATE = Date.valueOf("2013-07-01");

    }

    /**
     * Returns the Barcelona test case settings instance.
     *
     * @return the Barcelona test case settings instance
     */
    public static JourneyPlannerSettings getInstance() {
        return barcelonaFullSettingsInstance;
    }

}
