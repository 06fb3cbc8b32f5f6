/*
 * Holds the physical effort of a journey in kilojoules with an accuracy grade, as an immutable
 * serializable JAXB value. Accuracy defaults to estimated, and both display and CSV output
 * truncate to whole kilojoules.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.ValueAccuracy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

public class PhysicalEffortCriterion
    implements Serializable
{
    private static final long serialVersionUID = 4893246312015157284L;

    @XmlElement(required = true)
    private final BigDecimal    physicalEffortValueInKilojoules;
    @XmlElement(required = true)
    private final ValueAccuracy valueAccuracy;

    /**
     * JAXB needs a no-argument constructor and overwrites these null placeholders while
     * unmarshalling.
     */
    @SuppressWarnings("unused")
    private PhysicalEffortCriterion()
    {
        this.physicalEffortValueInKilojoules = null;
        this.valueAccuracy = null;
    } 

    /**
     * Neither argument is checked, so a null energy value is stored and only fails later in
     * toString or toCsvValue.
     */
    public PhysicalEffortCriterion(BigDecimal physicalEffortValueInKilojoules, ValueAccuracy valueAccuracy)
    {
        this.physicalEffortValueInKilojoules = physicalEffortValueInKilojoules;
        this.valueAccuracy = valueAccuracy;
    }

    public PhysicalEffortCriterion(BigDecimal physicalEffortValueInKilojoules)
    {
        this.physicalEffortValueInKilojoules = physicalEffortValueInKilojoules;
        this.valueAccuracy = ValueAccuracy.ESTIMATED;
    }

    public BigDecimal getPhysicalEffortValueInKilojoules()
    {
        return physicalEffortValueInKilojoules;
    }

    public ValueAccuracy getValueAccuracy()
    {
        return valueAccuracy;
    }

    @Override
    public String toString()
    {
        return String.format("%d kJ", physicalEffortValueInKilojoules.intValue());
    }

    public int toCsvValue()
    {
        // intValue drops the fraction, so 87.6 kJ becomes 87.
        return physicalEffortValueInKilojoules.intValue();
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

        final PhysicalEffortCriterion rhs = (PhysicalEffortCriterion)obj;
        // Accuracy is left out, so an estimated and an accurate 250 kJ are equal, while 250 and
        // 250.0 are not because BigDecimal.equals weighs scale.
        return Objects.equals(this.physicalEffortValueInKilojoules, rhs.physicalEffortValueInKilojoules);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(this.physicalEffortValueInKilojoules);
    }
}
