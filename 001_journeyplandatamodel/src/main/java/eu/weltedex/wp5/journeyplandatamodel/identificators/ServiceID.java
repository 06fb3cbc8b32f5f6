/*
 * Wraps a service's string id as an immutable value that JAXB writes as one required element and
 * that compares and hashes by that string.
 */
package eu.weltedex.wp5.journeyplandatamodel.identificators;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

/**
 * Identifier of a public transport service.
 */
public class ServiceID implements Serializable {

    private static final long serialVersionUID = 2817040939470393621L;

    @XmlElement(required = true)
    private final String serviceId;

    /**
     * JAXB needs a no-argument constructor. It then sets the final field by reflection.
     */
    @SuppressWarnings("unused")
    private ServiceID () {
        serviceId = null;
    }

    public ServiceID(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String toString() {
        // Returns null for an instance JAXB created but left without a value.
        return serviceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) return true;
        if(obj == null || obj.getClass() != this.getClass()) return false;
        return Objects.equals(this.serviceId, ((ServiceID)obj).serviceId);
    }

    @Override
    public final int hashCode() {
        // Objects.hash gives 31 plus the string's hash, or exactly 31 when the id is null.
        return Objects.hash (serviceId);
    }

}
