/*
 * Groups one journey's optional criterion values into an immutable, serializable object that JAXB
 * can bind to XML. The values are distance, duration, emissions, physical effort, price and user
 * satisfaction. Callers build it once through the six-argument constructor and then read it
 * through getters. It can be rendered as a bracketed summary or as a fixed six-column CSV row,
 * with each part formatted by its own toString or toCsvValue. Equality and hashing cover all six
 * parts, and any part may be null.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DistanceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.DurationCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.EmissionsCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PhysicalEffortCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.PriceCriterion;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec.UserSatisfactionCriterion;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

public class Criteria
    implements Serializable
{
    private static final long serialVersionUID = 4613657818830146890L;

    /**
     * The required flag only affects the XML binding; the public constructor accepts null here, so
     * code reading this field must still allow for it.
     */
    @XmlElement(required = true)
    private final DistanceCriterion        distanceCriterion;
    @XmlElement(required = true)
    private final DurationCriterion        durationCriterion;
    @XmlElement
    private final EmissionsCriterion       emissionsCriterion;
    @XmlElement
    private final PhysicalEffortCriterion  physicalEffortCriterion;
    @XmlElement
    private final PriceCriterion           priceCriterion;
    @XmlElement
    private final UserSatisfactionCriterion userSatisfactionCriterion;

    /**
     * JAXB needs a no-argument constructor; the nulls are placeholders that unmarshalling replaces
     * with the element values.
     */
    @SuppressWarnings("unused")
    private Criteria()
    {
        this.distanceCriterion = null;
        this.durationCriterion = null;
        this.emissionsCriterion = null;
        this.physicalEffortCriterion = null;
        this.priceCriterion = null;
        this.userSatisfactionCriterion= null;
    }

    /**
     * Stores the references as given with no validation; a null argument means that criterion is
     * absent.
     */
    public Criteria(DistanceCriterion distanceCriterion,
                    DurationCriterion durationCriterion,
                    EmissionsCriterion emissionsCriterion,
                    PhysicalEffortCriterion physicalEffortCriterion,
                    PriceCriterion priceCriterion,
                    UserSatisfactionCriterion userSatisfactionCriterion)
    {
        this.distanceCriterion = distanceCriterion;
        this.durationCriterion = durationCriterion;
        this.emissionsCriterion = emissionsCriterion;
        this.physicalEffortCriterion = physicalEffortCriterion;
        this.priceCriterion = priceCriterion;
        this.userSatisfactionCriterion = userSatisfactionCriterion;
    }

    public DistanceCriterion getDistanceCriterion()
    {
        return distanceCriterion;
    }

    public DurationCriterion getDurationCriterion()
    {
        return durationCriterion;
    }

    public EmissionsCriterion getEmissionsCriterion()
    {
        return emissionsCriterion;
    }

    public PhysicalEffortCriterion getPhysicalEffortCriterion()
    {
        return physicalEffortCriterion;
    }

    public PriceCriterion getPriceCriterion()
    {
        return priceCriterion;
    }

    public UserSatisfactionCriterion getUserSatisfactionCriterion()
    {
        return userSatisfactionCriterion;
    }

    @Override
    public String toString()
    {
        // Distance has no leading separator while every later part is prefixed with a comma, so a
        // full set prints like (1200 m, 1:02:05, 3.50 €).
        return "(" +
               (distanceCriterion != null ? distanceCriterion : "") +
               (durationCriterion != null ? ", " + durationCriterion : "") +
               (emissionsCriterion != null ? ", " + emissionsCriterion : "") +
               (physicalEffortCriterion != null ? ", " + physicalEffortCriterion : "") +
               (priceCriterion != null ? ", " + priceCriterion : "") +
               (userSatisfactionCriterion != null ? ", " + userSatisfactionCriterion : "") +
               ")";
    }

    /**
     * Always yields six columns, each ended by a semicolon including the last, with a hyphen for a
     * missing criterion: 1200 m, 3725 s and a price of 3.5 with nothing else give
     * 1200;3725;-;-;3.50;-; in a locale that uses a dot.
     */
    public String toCsvLine()
    {
        return (distanceCriterion != null ? distanceCriterion.toCsvValue() : "-") + ";" +
               (durationCriterion != null ? durationCriterion.toCsvValue() : "-") + ";" +
               (emissionsCriterion != null ? emissionsCriterion.toCsvValue() : "-") + ";" +
               (physicalEffortCriterion != null ? physicalEffortCriterion.toCsvValue() : "-") + ";" +
               (priceCriterion != null ? String.format("%.2f", priceCriterion.toCsvValue()) : "-") + ";" +
               (userSatisfactionCriterion != null ? userSatisfactionCriterion.toCsvValue() : "-") + ";";
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (obj == null || obj.getClass() != this.getClass())
        {
            return false;
        }

        final Criteria rhs = (Criteria)obj;
        // Objects.equals treats two nulls as equal, so instances that both lack emissions still
        // match on that part; each part's own equals ignores its accuracy.
        return Objects.equals(this.distanceCriterion, rhs.distanceCriterion) &&
               Objects.equals(this.durationCriterion, rhs.durationCriterion) &&
               Objects.equals(this.emissionsCriterion, rhs.emissionsCriterion) &&
               Objects.equals(this.physicalEffortCriterion, rhs.physicalEffortCriterion) &&
               Objects.equals(this.priceCriterion, rhs.priceCriterion) &&
               Objects.equals(this.userSatisfactionCriterion, rhs.userSatisfactionCriterion);
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same six fields as equals so equal instances share a hash; null parts count
        // as zero.
        return Objects.hash(this.distanceCriterion,
                            this.durationCriterion,
                            this.emissionsCriterion,
                            this.physicalEffortCriterion,
                            this.priceCriterion,
                            this.userSatisfactionCriterion);
    }
}
