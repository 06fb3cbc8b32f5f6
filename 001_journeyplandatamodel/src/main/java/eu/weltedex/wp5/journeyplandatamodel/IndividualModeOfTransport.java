/*
 * Lists the privately used transport modes, each printed through a readable display name. Its
 * factory methods build fresh mutable sets of these modes, typed as ModeOfTransport so they can be
 * merged with public-transport and walking modes.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum IndividualModeOfTransport implements ModeOfTransport {
	TAXI("Taxi"), CAR("Car"), MOTORCYCLE("Motorcycle"), BIKE("Bike"),SHARED_BIKE("SharedBike");

	private final String nameOfIndividualModeOfTransport;

	private IndividualModeOfTransport() {
		this.nameOfIndividualModeOfTransport = null;
	}

	private IndividualModeOfTransport(String nameOfIndividualModeOfTransport) {
		this.nameOfIndividualModeOfTransport = nameOfIndividualModeOfTransport;
	}

	@Override
	public String toString() {
		return nameOfIndividualModeOfTransport;
	}

	/**
	 * Each call returns a new HashSet, so callers may modify it without affecting other callers.
	 */
	public static Set<ModeOfTransport> getSet() {
		return new HashSet<ModeOfTransport>(Arrays.asList(IndividualModeOfTransport.values()));
	}
	
	public static Set<ModeOfTransport> bikeOnly() {
		return new HashSet<ModeOfTransport>(Arrays.asList(new IndividualModeOfTransport[] {BIKE}));
	}
	
	public static Set<ModeOfTransport> carOnly() {
		return new HashSet<ModeOfTransport>(Arrays.asList(new IndividualModeOfTransport[] {CAR}));
	}
	
	public static Set<ModeOfTransport> taxiOnly() {
		return new HashSet<ModeOfTransport>(Arrays.asList(new IndividualModeOfTransport[] {TAXI}));
	}
	
	/**
	 * Holds SHARED_BIKE alone; WALK is not added here.
	 */
	public static Set<ModeOfTransport> sharedBikeAndWalk() {
		return new HashSet<ModeOfTransport>(Arrays.asList(new IndividualModeOfTransport[] {SHARED_BIKE}));
	}
	
}
