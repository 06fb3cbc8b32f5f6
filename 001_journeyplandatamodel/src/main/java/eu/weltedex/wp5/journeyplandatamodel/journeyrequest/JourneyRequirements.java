package eu.weltedex.wp5.journeyplandatamodel.journeyrequest;

import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents a preferences for journey.
 */
public class JourneyRequirements implements Serializable {

    private static final long serialVersionUID = -1233537535545584293L;

    private final Integer maxNumberOfInterchanges;

    private final BigDecimal maxWalkingDistanceInMetres;

    private final Set<ModeOfTransport> allowedModesOfTransports;

    private final Set<ModeOfTransport> allowedPTModesOfTransports;

    private final CriteriaPriorities criteriaPriorities;

    private final Double walkingSpeedInKmph;

    private final Double bicyclingSpeedInKmph;

    /**
     * Leaves every field null. equals and hashCode accept nulls, so two instances built this way
     * are equal.
     */
    private JourneyRequirements() {
        this.maxNumberOfInterchanges = null;
        this.maxWalkingDistanceInMetres = null;
        this.allowedModesOfTransports = null;
        this.allowedPTModesOfTransports = null;
        this.criteriaPriorities = null;
        this.walkingSpeedInKmph = null;
        this.bicyclingSpeedInKmph = null;
    }

    /**
     * Create new preferences for journey.
     * 
     * @param maxNumberOfInterchanges
     *            max number of interchanges (**not** stopovers), must be
     *            positive or zero
     * @param maxWalkingDistanceInMetres
     *            max distance for walking in metres, must be positive or zero
     * @param allowedModesOfTransports
     *            modes of transport, may be empty
     * @param criteriaPriorities
     *            priorities for journey
     * @param walkingSpeedInKmph
     *            walking speed in km/h, may be null
     * @param bicyclingSpeedInKmph
     *            bicycle speed in km/h, may be null
     */
    public JourneyRequirements(final Integer maxNumberOfInterchanges,
            final BigDecimal maxWalkingDistanceInMetres,
            Set<ModeOfTransport> allowedModesOfTransports,
            final CriteriaPriorities criteriaPriorities,
            final Double walkingSpeedInKmph, final Double bicyclingSpeedInKmph) {
        // Both checks run only when assertions are enabled. Otherwise negative values are stored.
        // With assertions on, a null argument throws NullPointerException here.
        assert maxNumberOfInterchanges.intValue() >= 0 : "maxNumberOfInterchanges must be positive or zero.";
        // The check compares as double, so 0 passes and -0.5 fails.
        assert maxWalkingDistanceInMetres.doubleValue() >= 0.0 : "maxWalkingDistanceInMetres must be positive or zero.";

        this.maxNumberOfInterchanges = maxNumberOfInterchanges;
        this.maxWalkingDistanceInMetres = maxWalkingDistanceInMetres;
        // The caller's set is stored without a copy. Later changes to it show up in the getter,
        // equals and hashCode, but not in the PT subset built below.
        this.allowedModesOfTransports = allowedModesOfTransports;
        this.criteriaPriorities = criteriaPriorities;

        // The PT subset is derived once, here. An empty set gives an empty subset. A null set
        // throws NullPointerException in the loop.
        this.allowedPTModesOfTransports = new HashSet<ModeOfTransport>();
        for (ModeOfTransport modeOfTransport : allowedModesOfTransports) {
            // Modes are picked by runtime type. A set holding one PTModeOfTransport and one other
            // mode gives a subset of one.
            if (modeOfTransport instanceof PTModeOfTransport) {
                this.allowedPTModesOfTransports.add(modeOfTransport);
            }
        }

        this.walkingSpeedInKmph = walkingSpeedInKmph;
        this.bicyclingSpeedInKmph = bicyclingSpeedInKmph;
    }

    /**
     * Create new preferences for journey.
     * 
     * @param maxNumberOfInterchanges
     *            max number of interchanges (**not** stopovers), must be
     *            positive or zero
     * @param maxWalkingDistanceInMetres
     *            max distance for walking in metres, must be positive or zero
     * @param allowedModesOfTransports
     *            modes of transport, may be empty
     * @param criteriaPriorities
     *            priorities for journey
     */
    public JourneyRequirements(final Integer maxNumberOfInterchanges,
            final BigDecimal maxWalkingDistanceInMetres,
            Set<ModeOfTransport> allowedModesOfTransports,
            final CriteriaPriorities criteriaPriorities) {
        // Both speeds are null through this constructor.
        this(maxNumberOfInterchanges, maxWalkingDistanceInMetres,
                allowedModesOfTransports, criteriaPriorities, null, null);
    }

    /**
     * @return the max number of interchanges (**not** stopovers)
     */
    public Integer getMaxNumberOfInterchanges() {
        return maxNumberOfInterchanges;
    }

    /**
     * @return the max distance for walking in metres
     */
    public BigDecimal getMaxWalkingDistanceInMetres() {
        return maxWalkingDistanceInMetres;
    }

    /**
     * @return the modes of transports which are permitted on journey, may be
     *         empty
     */
    public Set<ModeOfTransport> getAllowedModesOfTransports() {
        return allowedModesOfTransports;
    }

    /**
     * @return the public transport modes of transports which are permitted on
     *         journey, may be empty
     */
    public Set<ModeOfTransport> getAllowedPTModesOfTransports() {
        // Returns the internal HashSet itself. Adding to it changes this object's equality and
        // hash.
        return allowedPTModesOfTransports;
    }

    /**
     * @return the priorities for journey
     */
    public CriteriaPriorities getCriteriaPriorities() {
        return criteriaPriorities;
    }

    /**
     * @return the walking speed in km/h, may be null
     */
    public Double getWalkingSpeedInKmph() {
        return walkingSpeedInKmph;
    }

    /**
     * @return the bicycle speed in km/h, may be null
     */
    public Double getBicyclingSpeedInKmph() {
        return bicyclingSpeedInKmph;
    }

    @Override
    public String toString() {
        return "JourneyRequirements [maxNumberOfInterchanges="
                + maxNumberOfInterchanges + ", maxWalkingDistanceInMetres="
                + maxWalkingDistanceInMetres + ", allowedModesOfTransports="
                + allowedModesOfTransports + ", allowedPTModesOfTransports="
                + allowedPTModesOfTransports + ", criteriaPriorities="
                + criteriaPriorities + ", walkingSpeedInKmph="
                + walkingSpeedInKmph + ", bicyclingSpeedInKmph="
                + bicyclingSpeedInKmph + "]";
    }

    /**
     * Uses the same seven fields as equals. Keep the two in step when a field is added.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime
                * result
                + ((allowedModesOfTransports == null) ? 0
                        : allowedModesOfTransports.hashCode());
        result = prime
                * result
                + ((allowedPTModesOfTransports == null) ? 0
                        : allowedPTModesOfTransports.hashCode());
        result = prime
                * result
                + ((bicyclingSpeedInKmph == null) ? 0 : bicyclingSpeedInKmph
                        .hashCode());
        result = prime * result
                + ((criteriaPriorities == null) ? 0 : criteriaPriorities.hashCode());
        result = prime
                * result
                + ((maxNumberOfInterchanges == null) ? 0
                        : maxNumberOfInterchanges.hashCode());
        result = prime
                * result
                + ((maxWalkingDistanceInMetres == null) ? 0
                        : maxWalkingDistanceInMetres.hashCode());
        result = prime
                * result
                + ((walkingSpeedInKmph == null) ? 0 : walkingSpeedInKmph
                        .hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass instead of instanceof, so a subclass instance never equals a
        // JourneyRequirements.
        if (getClass() != obj.getClass()) {
            return false;
        }

        JourneyRequirements other = (JourneyRequirements) obj;
        if (allowedModesOfTransports == null) {
            if (other.allowedModesOfTransports != null) {
                return false;
            }
        } else if (!allowedModesOfTransports
                .equals(other.allowedModesOfTransports))
            return false;
        if (allowedPTModesOfTransports == null) {
            if (other.allowedPTModesOfTransports != null) {
                return false;
            }
        } else if (!allowedPTModesOfTransports
                .equals(other.allowedPTModesOfTransports))
            return false;
        if (bicyclingSpeedInKmph == null) {
            if (other.bicyclingSpeedInKmph != null) {
                return false;
            }
        } else if (!bicyclingSpeedInKmph.equals(other.bicyclingSpeedInKmph))
            return false;
        // Enum constants are singletons, so comparing by identity is enough.
        if (criteriaPriorities != other.criteriaPriorities) {
            return false;
        }
        if (maxNumberOfInterchanges == null) {
            if (other.maxNumberOfInterchanges != null) {
                return false;
            }
        } else if (!maxNumberOfInterchanges
                .equals(other.maxNumberOfInterchanges))
            return false;
        // BigDecimal.equals is scale-sensitive: 100 and 100.0 are unequal and hash differently.
        if (maxWalkingDistanceInMetres == null) {
            if (other.maxWalkingDistanceInMetres != null) {
                return false;
            }
        } else if (!maxWalkingDistanceInMetres
                .equals(other.maxWalkingDistanceInMetres))
            return false;
        // Double.equals treats NaN as equal to NaN, and 0.0 as unequal to -0.0.
        if (walkingSpeedInKmph == null) {
            if (other.walkingSpeedInKmph != null) {
                return false;
            }
        } else if (!walkingSpeedInKmph.equals(other.walkingSpeedInKmph))
            return false;
        return true;
    }

}
