package eu.weltedex.wp5.journeyplandatamodel.journeyrequest;

import java.io.Serializable;

/**
 * Represents a priorities about ordering routes.
 */
public enum CriteriaPriorities implements Serializable {
    /**
     * Duration Emissions Price 
     */
    DEP("Duration-Emissions-Price"), 
    /**
     * Duration Price Emissions 
     */
    DPE("Duration-Price-Emissions"),
    
    /**
     * Emissions Duration Price 
     */
    EDP("Emissions-Duration-Price"),    
    /**
     * Emissions Price Duration 
     */
    EPD("Emissions-Price-Duration"),
    
    /**
     * Price Duration Emissions 
     */
    PDE("Price-Duration-Emissions"), 
    /**
     * Price Emissions Duration 
     */
    PED("Price-Emissions-Duration");
    
    private final String nameOfCriteriaPriorities;

    CriteriaPriorities(final String nameOfCriteriaPriorities) {
        this.nameOfCriteriaPriorities = nameOfCriteriaPriorities;
    }
    
    /**
     * Returns a string representation.
     */
    @Override
    public String toString() {
        // Returns the hyphenated label rather than the constant name, so string concatenation
        // prints "Duration-Emissions-Price" for DEP. name() and valueOf() still use the short
        // constant.
        return this.nameOfCriteriaPriorities;
    }
}
