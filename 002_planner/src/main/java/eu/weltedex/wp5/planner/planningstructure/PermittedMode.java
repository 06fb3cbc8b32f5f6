package eu.weltedex.wp5.planner.planningstructure;

/**
 * 
 * Enumeration describing the allowed or prohibited vehicles on routes or directed edges.
 *
 */
public enum PermittedMode {
	/**
	 * GraphEdge checks MOTORBIKE for motorcycles and BUS for any public transport. PEDESTRIAN is
	 * never read there; walking depends on SHARED_BIKE alone.
	 */
	TAXI,	
	CAR,
	MOTORBIKE,
	BUS,
	BIKE,	
	SHARED_BIKE,
	PEDESTRIAN
}
