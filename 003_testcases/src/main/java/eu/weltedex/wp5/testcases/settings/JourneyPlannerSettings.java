package eu.weltedex.wp5.testcases.settings;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.testcases.City;

import java.io.Serializable;
import java.sql.Date;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

// expected to be inherited by City-specific plannersetting classes
public class JourneyPlannerSettings implements Serializable {

private static final long serialVersionUID = 739086247292585453L;

public boolean USE_GRAPH_SERIALIZATION = true;
public City CITY = null;
public int EPSG = -1; // EPSG code for appropriate Soft Transform
public String TEST_CASE_NAME = "NONAME";
public PlannerDataMode PLANNER_DATA_MODE = PlannerDataMode.PT_ROADS; // PT_ROADS by default
public Set<JourneyPlanTemplate> SUPPORTED_JOURNEY_PLAN_TEMPLATES; // By default load all templates except ptonly
public boolean COMPARE_INDIVIDUAL_PLANS_WITH_GOOGLE_MAPS_API = false;

/*
 * Default speeds
 */
public double DEFAULT_WALK_SPEED_IN_KMPH = 4;
/**
 * Derived once at field initialisation (4 * 0.3 = 1.2 km/h). A subclass that changes the walk
 * speed has to recompute this itself.
 */
public double DEFAULT_WALK_SPEED_IN_KMPH_OUTSIDE_PAVEMENT = DEFAULT_WALK_SPEED_IN_KMPH * 0.3; // assuming outside pavement walking is slower
public double DEFAULT_BIKE_SPEED_IN_KMPH = 16;
public double DEFAULT_ROAD_SPEED_IN_KMPH = 90;
public double DEFAULT_UNDERGROUND_SPEED_IN_KMPH = 120;


/*
 * DB in-memory connection settings
 */
public String PT_DB_URL_INMEMORY = "jdbc:hsqldb:mem:TimetablesDB";
public String PT_DB_USERNAME_INMEMORY = "sa";
public String PT_DB_PASSWORD_INMEMORY = "";

public double MINIMUM_DISTANCE_FROM_OSM_NODE_TO_STOP = 5; // in meters


// JDBC HSQLDB download chunk size
public int SQL_RESULT_DOWNLOAD_SIZE         = 10000;

public int GET_ON_DURATION_IN_S     = 100;
public int GET_OFF_DURATION_IN_S    = 20;

/*
 * Maximum distances in meters
 * from origin location to get to the first stop and from last stop to the destination location
 */
public double MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = 750;
/**
 * Copied at initialisation, so later changes to MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M do not
 * carry over to this field.
 */
public double MAX_FIRST_LAST_LEG_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M = MAX_ON_FOOT_REACHABLE_DIRECT_DISTANCE_IN_M;
public long INITIAL_GRAPHSTOPNODE_ID = 20000000000L;

public boolean CREATE_ADDITIONAL_WALKING_CONNECTIONS = true;


/*
 * GTFS file processing
 */
public Date GTFS_PRUNE_BEFORE_DATE = Date.valueOf("1000-01-01");
/**
 * These defaults span years 1000 to 9999.
 */
public Date GTFS_PRUNE_AFTER_DATE = Date.valueOf("9999-12-31");



/*
 * Various settings
 */
public double DEFAULT_ALLOWED_MAX_SPEED_IN_KMPH = 50;
public double GTFS_UNIT_TO_METERS_MULTIPLIER = 1;




public boolean USE_MAIN_COMPONENTS = true;


/**
 * Runs after the field initializers and before any subclass constructor, so subclasses can replace
 * or narrow this set.
 */
protected JourneyPlannerSettings() {
	SUPPORTED_JOURNEY_PLAN_TEMPLATES = new HashSet<JourneyPlanTemplate>(Arrays.asList(JourneyPlanTemplate.values()));
	SUPPORTED_JOURNEY_PLAN_TEMPLATES.remove(JourneyPlanTemplate.PT_ONLY); // by default remove PT_ONLY
}



/**
 * Created eagerly at class load. Subclasses hide getInstance with their own static method; static
 * methods are not overridden.
 */
protected static JourneyPlannerSettings instance = new JourneyPlannerSettings();
public static JourneyPlannerSettings getInstance() { return instance; }


/**
 * Returns a speed in km/h. Templates not listed, including PT_ONLY, fall back to walking speed, so
 * -1 is never returned. A null template throws NullPointerException at the switch.
 */
public double getDefaultSpeedForTemplate(JourneyPlanTemplate journeyPlanTemplate) {
	double result = -1.0;
	switch ( journeyPlanTemplate ) {
		case WALK_ONLY:   result = DEFAULT_WALK_SPEED_IN_KMPH; break;
		case BIKE_ONLY:   result = DEFAULT_BIKE_SPEED_IN_KMPH; break;
		// Bike share is planned at bike speed.
		case WALK_BIKE_SHARE:   result = DEFAULT_BIKE_SPEED_IN_KMPH; break;
		case TAXI_ONLY:   result = DEFAULT_ROAD_SPEED_IN_KMPH; break;
		case CAR_ONLY:    result = DEFAULT_ROAD_SPEED_IN_KMPH; break;
		case WALK_PT:     result = DEFAULT_WALK_SPEED_IN_KMPH; break;
		default: result = DEFAULT_WALK_SPEED_IN_KMPH;
	}
	return result;
}

}
