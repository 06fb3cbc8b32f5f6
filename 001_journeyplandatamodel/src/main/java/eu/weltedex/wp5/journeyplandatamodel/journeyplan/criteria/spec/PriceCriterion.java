/*
 * Holds a journey price in euros with an accuracy grade and an optional free-text description,
 * immutable and serializable for JAXB. The shorter constructors delegate down to the
 * three-argument one, supplying no description and an estimated accuracy. Output rounds to cents,
 * and equality looks at the amount alone.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.ValueAccuracy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

public class PriceCriterion
    implements Serializable
{
    private static final long serialVersionUID = 8505715553996290902L;

    @XmlElement(required = true)
    private final BigDecimal    priceInEuro;
    @XmlElement(required = true)
    private final ValueAccuracy valueAccuracy;
    @XmlElement
    public final String         priceDescription;

    /**
     * Routes through the full constructor so every final field is assigned once, giving JAXB the
     * no-argument entry it needs.
     */
    @SuppressWarnings("unused")
    private PriceCriterion()
    {
        this(null, null, null);
    }

    public PriceCriterion(BigDecimal priceInEuro, ValueAccuracy valueAccuracy, String priceDescription)
    {
        this.priceInEuro = priceInEuro;
        this.valueAccuracy = valueAccuracy;
        this.priceDescription = priceDescription;
    }

    public PriceCriterion(BigDecimal priceInEuro, ValueAccuracy valueAccuracy)
    {
        this(priceInEuro, valueAccuracy, null);
    }

    public PriceCriterion(BigDecimal priceInEuro)
    {
        this(priceInEuro, ValueAccuracy.ESTIMATED);
    }

    public BigDecimal getPriceInEuro()
    {
        return priceInEuro;
    }

    public ValueAccuracy getValueAccuracy()
    {
        return valueAccuracy;
    }

    public String getPriceDescription()
    {
        return priceDescription;
    }

    @Override
    public String toString()
    {
        // Rounds half up to two decimals via double, so 3.5 prints as 3.50 € in a locale that uses
        // a dot.
        return String.format("%.2f €", priceInEuro.doubleValue());
    }

    public double toCsvValue()
    {
        // Returned unrounded; Criteria.toCsvLine formats it to two decimals.
        return priceInEuro.doubleValue();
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

        final PriceCriterion rhs = (PriceCriterion)obj;
        // Neither description nor accuracy counts, so two prices of 12.50 with different wording
        // are equal.
        return Objects.equals(this.priceInEuro, rhs.priceInEuro);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(this.priceInEuro);
    }
}
