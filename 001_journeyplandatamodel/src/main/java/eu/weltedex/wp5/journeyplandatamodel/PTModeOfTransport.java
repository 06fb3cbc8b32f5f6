/*
 * Public-transport modes, each with a display name. getSet returns a fresh mutable set of all of
 * them, which JourneyPlanTemplate merges into its PT-based templates.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum PTModeOfTransport implements ModeOfTransport {
	BUS("Bus"), TRAM("Tram"), UNDERGROUND("Underground"), TRAIN("Train"), TROLLEYBUS("Trolleybus"), FERRY("Ferry"), OTHER("Other");
	
	private final String nameOfPublicTransport;
	
	private PTModeOfTransport() {
		this.nameOfPublicTransport = null;
	}
	
	private PTModeOfTransport(String nameOfPublicTransport) {
		this.nameOfPublicTransport = nameOfPublicTransport;
	}

	@Override
	public String toString() {
		return nameOfPublicTransport;
	}
	
	/**
	 * A new HashSet is built on each call, so adding WALK or CAR to it leaves other callers
	 * unaffected.
	 */
	public static Set<ModeOfTransport> getSet() {
		return new HashSet<ModeOfTransport>(Arrays.asList(PTModeOfTransport.values()));
	}
}
