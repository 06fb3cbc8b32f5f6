/*
 * Serializable value object wrapping a vehicle identifier string, which JAXB maps as a required
 * element; equality and hash code depend only on that string.
 */
package eu.weltedex.wp5.journeyplandatamodel.identificators;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

/**
 * Class representing one unique identifier of vehicle
 *
 */
public class VehicleID implements Serializable {

    private static final long serialVersionUID = 9037222351774947807L;

    @XmlElement(required = true)
    private final String vehicleId;

    /**
     * Gives JAXB a no-argument way to create an instance; the id stays null until it is filled in.
     */
    @SuppressWarnings("unused")
    private VehicleID () {
        vehicleId = null;
    }

    public VehicleID(String vehicleId) {
        super();

        this.vehicleId = vehicleId;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) return true;
        // Comparing runtime classes means no subclass instance ever equals a VehicleID.
        // Objects.equals makes two null ids equal.
        if(obj == null || obj.getClass() != this.getClass()) return false;
        VehicleID rhs = (VehicleID)obj;

        return Objects.equals(this.vehicleId, rhs.vehicleId);
    }

    @Override
    public final int hashCode() {
        return Objects.hash (vehicleId);
    }

}
