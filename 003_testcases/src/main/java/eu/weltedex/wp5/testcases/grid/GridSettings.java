/*
 * Holds the grid configuration as one eagerly created instance. The protected constructor calls
 * the parent constructor and then overwrites the inherited values, and getInstance returns that
 * shared object.
 */
package eu.weltedex.wp5.testcases.grid;

import eu.weltedex.wp5.testcases.City;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

public class GridSettings extends JourneyPlannerSettings {

    /**
     * This instance is created when the class is initialised.
     */
    protected static JourneyPlannerSettings gridSettingsInstance = new GridSettings();



    protected GridSettings() {
        super();
        TEST_CASE_NAME = "grid";
        CITY = City.GRID;

        EPSG = 2065;

        USE_GRAPH_SERIALIZATION = false;

        COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;

        DEFAULT_BIKE_SPEED_IN_KMPH = 12;

        GET_ON_DURATION_IN_S = 50;
        GET_OFF_DURATION_IN_S = 10;
    }



    public static JourneyPlannerSettings getInstance() {
        return gridSettingsInstance;
    }
}
