package eu.weltedex.wp5.journeyplandatamodel.journeyresponse;

/**
 * Status of the response
 */
public enum JourneyResponseStatus
{
	/**
	 * Response reported without problems
	 */
	OK,

	/**
	 * Origin or destinations coordinates have no match
	 */
	ORIGIN_OR_DESTINATION_NOT_FOUND,
	
	/**
	 * Origin or destinations coordinate are outside of the bounding box of the city.
	 */
	ORIGIN_OR_DESTINATION_OUT_OF_BOUNDING_BOX,
	
	/**
	 * Planner not initialized or initialization failed, no journeys can be found
	 */
	PLANNER_NOT_READY,
	
	/**
	 * Planner found an exception and failed to calculate a response
	 */
	PLANNER_EXCEPTION,
	
	/**
	 * Planner was unable to find a journey plan because no link can be established between the origin and destination
	 */
	NO_PLAN_FOUND
}
