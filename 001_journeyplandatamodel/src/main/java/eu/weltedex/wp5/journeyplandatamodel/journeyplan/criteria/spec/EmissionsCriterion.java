/*
 * Holds a journey's CO2 emissions in grams with an accuracy grade, as an immutable serializable
 * JAXB value; accuracy defaults to estimated, and display and CSV output show whole grams.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.ValueAccuracy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

public class EmissionsCriterion
    implements Serializable
{
    private static final long serialVersionUID = 3951079016714778019L;

    @XmlElement(required = true)
    private final BigDecimal    co2InGram;
    @XmlElement(required = true)
    private final ValueAccuracy valueAccuracy;

    @SuppressWarnings("unused")
    private EmissionsCriterion()
    {
        this.co2InGram = null;
        this.valueAccuracy = null;
    } 

    public EmissionsCriterion(BigDecimal co2InGram, ValueAccuracy valueAccuracy)
    {
        this.co2InGram = co2InGram;
        this.valueAccuracy = valueAccuracy;
    }

    /**
     * Defaults to estimated, unlike distance and duration, which default to accurate.
     */
    public EmissionsCriterion(BigDecimal co2InGram)
    {
        this.co2InGram = co2InGram;
        this.valueAccuracy = ValueAccuracy.ESTIMATED;
    }

    public BigDecimal getCo2InGram()
    {
        return co2InGram;
    }

    public ValueAccuracy getValueAccuracy()
    {
        return valueAccuracy;
    }

    @Override
    public String toString()
    {
        // intValue truncates, so 152.7 g prints as 152 g CO_2.
        return String.format("%d g CO_2", co2InGram.intValue());
    }

    public int toCsvValue()
    {
        return co2InGram.intValue();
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

        final EmissionsCriterion rhs = (EmissionsCriterion)obj;
        // Equality rests on the gram value alone, and BigDecimal.equals is scale-sensitive, so 100
        // and 100.0 g differ; hashCode uses the same field to stay consistent.
        return Objects.equals(this.co2InGram, rhs.co2InGram);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(this.co2InGram);
    }
}
