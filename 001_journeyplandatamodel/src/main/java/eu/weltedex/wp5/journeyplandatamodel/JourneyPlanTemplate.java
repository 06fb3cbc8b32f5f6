/*
 * Enumerates the journey shapes a planner can produce and maps each one to transport modes: the
 * first and last mode of a journey, and the full set of modes it may use. getAllowedTemplates
 * works the other way round, turning a set of allowed modes into the templates they permit and
 * then keeping only those the caller supports. The mode sets mix the three ModeOfTransport enums,
 * so membership checks rely on enum identity.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public enum JourneyPlanTemplate {
	WALK_ONLY("WalkOnly"),
	BIKE_ONLY("BikeOnly"),
	TAXI_ONLY("TaxiOnly"),
	CAR_ONLY("CarOnly"),
	WALK_PT("WalkPT"),
	WALK_BIKE_SHARE("WalkBikeShare"),
	PT_ONLY("PTOnly"),
	CAR_WALK_PT("CarWalkPT");

	private final String nameOfJourneyPlanTemplate;

	private JourneyPlanTemplate(String nameOfJourneyPlanTemplate) {
		this.nameOfJourneyPlanTemplate = nameOfJourneyPlanTemplate;
	}

	@Override
	public String toString() {
		return nameOfJourneyPlanTemplate;
	}
	
	/**
	 * Returns the mode a journey starts with: the single vehicle for BIKE_ONLY, TAXI_ONLY and
	 * CAR_ONLY, the car for CAR_WALK_PT, and walking for every other template, including
	 * WALK_BIKE_SHARE and PT_ONLY. A null template throws NullPointerException at the switch.
	 */
	public static ModeOfTransport getFirstModeOfTransport(final JourneyPlanTemplate journeyPlanTemplate) {
		ModeOfTransport mode;
        switch (journeyPlanTemplate) {
            case BIKE_ONLY:
                mode = IndividualModeOfTransport.BIKE;
                break;
            case TAXI_ONLY:
                mode = IndividualModeOfTransport.TAXI;
                break;
            case CAR_ONLY:
                mode = IndividualModeOfTransport.CAR;
                break;
            case CAR_WALK_PT:
                mode = IndividualModeOfTransport.CAR;
                break;
            default:
                mode = WalkModeOfTransport.WALK;
            }
		return mode;
    }

	/**
	 * CAR_WALK_PT starts by car but ends on foot; every other template ends with the mode it
	 * starts with, so WALK_PT, for example, gives WALK at both ends.
	 */
	public static ModeOfTransport getLastModeOfTransport(final JourneyPlanTemplate journeyPlanTemplate) {
		ModeOfTransport mode;
        switch (journeyPlanTemplate) {
            case CAR_WALK_PT:
                mode = WalkModeOfTransport.WALK;
                break;
            default:
                mode = getFirstModeOfTransport(journeyPlanTemplate);
        }
		return mode;
    }

	/**
	 * Builds a new set of every mode the template may use. Each of the three public-transport
	 * templates gets all PTModeOfTransport values plus WALK, so WALK_PT and PT_ONLY yield the same
	 * set, and CAR_WALK_PT adds CAR. Every constant has a case, so the set is never empty for a
	 * non-null template.
	 */
	public static Set<ModeOfTransport> getModesOfTransport(final JourneyPlanTemplate journeyPlanTemplate) {
		final Set<ModeOfTransport> modes = new HashSet<ModeOfTransport>();

        switch (journeyPlanTemplate) {
            case BIKE_ONLY: {
                modes.add(IndividualModeOfTransport.BIKE);
                break;
            }
            case TAXI_ONLY: {
                modes.add(IndividualModeOfTransport.TAXI);
                break;
            }
            case CAR_ONLY: {
                modes.add(IndividualModeOfTransport.CAR);
                break;
            }
            case CAR_WALK_PT: {
                modes.addAll(PTModeOfTransport.getSet());
                modes.add(WalkModeOfTransport.WALK);
                modes.add(IndividualModeOfTransport.CAR);
                break;
            }
            case WALK_ONLY: {
                modes.add(WalkModeOfTransport.WALK);
                break;
            }
            case WALK_BIKE_SHARE: {
                modes.add(IndividualModeOfTransport.SHARED_BIKE);
                modes.add(WalkModeOfTransport.WALK);
                break;
            }
            case WALK_PT: {
                modes.addAll(PTModeOfTransport.getSet());
                modes.add(WalkModeOfTransport.WALK);
                break;
            }
            case PT_ONLY: {
                modes.addAll(PTModeOfTransport.getSet());
                modes.add(WalkModeOfTransport.WALK);
                break;
            }
        }
		return modes;
    }
	
    /**
     * Derives templates from the allowed modes, then keeps those in supportedTemplates. The
     * LinkedHashSet keeps insertion order, so results always come in this order: WALK_ONLY,
     * BIKE_ONLY, WALK_BIKE_SHARE, CAR_ONLY, CAR_WALK_PT, TAXI_ONLY, WALK_PT. Example: allowed
     * {WALK, CAR, BUS} with every template supported gives WALK_ONLY, CAR_ONLY, CAR_WALK_PT,
     * WALK_PT. PT_ONLY is never added here, so it never appears in the result, even when
     * supported.
     */
    public static Set<JourneyPlanTemplate> getAllowedTemplates(
                Set<JourneyPlanTemplate> supportedTemplates, 
                Set<ModeOfTransport> allowedModes) {
        
        Set<JourneyPlanTemplate> templates = new LinkedHashSet<>();

        if (allowedModes.contains(WalkModeOfTransport.WALK)) {
            templates.add(WALK_ONLY);
        }
        if (allowedModes.contains(IndividualModeOfTransport.BIKE)) {
            templates.add(BIKE_ONLY);
        }
        // SHARED_BIKE alone enables WALK_BIKE_SHARE; WALK need not be in allowedModes for it.
        if (allowedModes.contains(IndividualModeOfTransport.SHARED_BIKE)) {
            templates.add(WALK_BIKE_SHARE);
        }
        if (allowedModes.contains(IndividualModeOfTransport.CAR)) {
        	templates.add(CAR_ONLY);
            // car combined with public transport only if some PT mode is allowed
            for (ModeOfTransport modeOfTransport : allowedModes) {
                if (modeOfTransport instanceof PTModeOfTransport) {
                    templates.add(CAR_WALK_PT);
                    break;
                }
            }
        }
        if (allowedModes.contains(IndividualModeOfTransport.TAXI)) {
            templates.add(TAXI_ONLY);
        }
        // A single allowed PT mode of any kind is enough for WALK_PT, and WALK is not required;
        // the break stops at the first match.
        for (ModeOfTransport modeOfTransport : allowedModes) {
            if ( modeOfTransport instanceof PTModeOfTransport ) {
                templates.add(WALK_PT);
                break;
            }
        }      

        // The loop walks the derived set rather than supportedTemplates, so the result keeps the
        // derived order however supportedTemplates is ordered.
        Set<JourneyPlanTemplate> supportedAllowedTemplates = new LinkedHashSet<>();
        for(JourneyPlanTemplate journeyPlanTemplate : templates) {
            if(supportedTemplates.contains(journeyPlanTemplate)) {
                supportedAllowedTemplates.add(journeyPlanTemplate);
            }
        }

        return supportedAllowedTemplates;
    }
}
