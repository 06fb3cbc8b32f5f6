/*
 * Profile that leaves speeds unchanged: a single shared object, traffic level 1 for any hour, and
 * no city centre.
 */
package eu.weltedex.wp5.planner.speedprofile;

import eu.weltedex.wp5.graphcommon.graph.elements.Node;

import java.util.Collection;

import org.joda.time.ReadableInstant;

public class DefaultSpeedProfileImpl implements SpeedProfile {
	private static final long serialVersionUID = 65169500827281641L;
	/**
	 * Created eagerly; the private constructor stops other classes from creating more.
	 */
	private static DefaultSpeedProfileImpl instance = new DefaultSpeedProfileImpl();
	
	private DefaultSpeedProfileImpl() {		
	}
	
	public static DefaultSpeedProfileImpl getInstance() {
		return instance;
	}
	
	@Override
	public double getAverageSpeedInKmphAtTime(double maxSpeedInKmph, long destinationNodeId, ReadableInstant time) {
		// Node and time are ignored, and the road's maximum speed is returned as given.
		return maxSpeedInKmph;
	}
	
	@Override
	public void updateNodesInCityCentre(Collection<? extends Node> allNodes) {
	}

	@Override
	public int getTrafficAtHour(int hourOfDay) {
		return 1;
	}

}
