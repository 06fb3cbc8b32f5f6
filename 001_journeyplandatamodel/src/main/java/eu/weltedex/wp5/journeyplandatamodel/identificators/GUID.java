/*
 * Wraps a UUID as an immutable identifier that JAXB writes as one required element, with equality
 * and hash taken from the UUID alone.
 */
package eu.weltedex.wp5.journeyplandatamodel.identificators;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

import javax.xml.bind.annotation.XmlElement;

/**
 * Globally unique identifier of a request, a user or a plan, wrapping a UUID.
 */
public class GUID implements Serializable {

    private static final long serialVersionUID = -6284513190263917263L;

    @XmlElement(required = true)
    private final UUID uuid;

    /**
     * A new random identifier.
     */
    public GUID() {
        // Each call draws a fresh random UUID.
        this(UUID.randomUUID());
    }

    public GUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        // String.valueOf gives the text "null" instead of throwing when uuid is null.
        return String.valueOf(uuid);
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) return true;
        // The exact-class test means an instance of a subclass never equals a plain GUID.
        if(obj == null || obj.getClass() != this.getClass()) return false;
        return Objects.equals(this.uuid, ((GUID)obj).uuid);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(uuid);
    }

}
