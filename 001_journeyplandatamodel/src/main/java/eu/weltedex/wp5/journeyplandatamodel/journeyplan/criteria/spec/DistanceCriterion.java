/*
 * Holds a journey distance in metres with an accuracy grade, as an immutable serializable JAXB
 * value. It accepts whole-metre integers or BigDecimal values, and accuracy defaults to accurate
 * when omitted. Display and CSV output truncate to whole metres. Besides exact equality it offers
 * a tolerance comparison for distances that differ slightly.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.ValueAccuracy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

public class DistanceCriterion
    implements Serializable
{
    private static final long serialVersionUID = -3831379564902307694L;

    @XmlElement(required = true)
    private final BigDecimal        distanceInMeter;
    @XmlElement(required = true)
    private final ValueAccuracy     valueAccuracy;

    @SuppressWarnings("unused")
    private DistanceCriterion()
    {
        this.distanceInMeter = null;
        this.valueAccuracy = null;
    } 

    public DistanceCriterion(BigDecimal distanceInMeter,
                             ValueAccuracy valueAccuracy)
    {
        this.distanceInMeter = distanceInMeter;
        this.valueAccuracy = valueAccuracy;
    }

    public DistanceCriterion(BigDecimal distanceInMeter)
    {
        this.distanceInMeter = distanceInMeter;
        this.valueAccuracy = ValueAccuracy.ACCURATE;
    }

    /**
     * The Integer is unboxed to build the BigDecimal, so a null argument throws
     * NullPointerException, whereas the BigDecimal constructors store null as given.
     */
    public DistanceCriterion(Integer distanceInMeter,
                             ValueAccuracy valueAccuracy)
    {
        this.distanceInMeter = new BigDecimal(distanceInMeter);
        this.valueAccuracy = valueAccuracy;
    }

    public DistanceCriterion(Integer distanceInMeter)
    {
        this.distanceInMeter = new BigDecimal(distanceInMeter);
        this.valueAccuracy = ValueAccuracy.ACCURATE;
    }

    public BigDecimal getDistanceInMeter()
    {
        return distanceInMeter;
    }

    public ValueAccuracy getValueAccuracy()
    {
        return valueAccuracy;
    }

    @Override
    public String toString()
    {
        // intValue drops any fraction, so 1234.9 m prints as 1234 m.
        return String.format("%d m", distanceInMeter.intValue());
    }

    public int toCsvValue()
    {
        return distanceInMeter.intValue();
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

        final DistanceCriterion rhs = (DistanceCriterion)obj;
        // BigDecimal.equals also compares scale, so 5 and 5.0 metres are unequal here; accuracy
        // takes no part.
        return Objects.equals(this.distanceInMeter, rhs.distanceInMeter);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(this.distanceInMeter);
    }

    /**
     * Returns true when the distances are equal or lie within delta of each other, inclusive: 1200
     * and 1150 match for a delta of 50 but not for 49.
     */
    public final boolean equals(DistanceCriterion distanceCriterion, BigDecimal delta)
    {
        if (this == distanceCriterion)
        {
            return true;
        }

        if (distanceCriterion == null)
        {
            return false;
        }

        if (this.equals(distanceCriterion))
        {
            return true;
        }

        // Only a delta equal to BigDecimal.ZERO, scale included, stops here; a delta of 0.00 falls
        // through to the numeric comparison below.
        if (BigDecimal.ZERO.equals(delta))
        {
            return false;
        }

        BigDecimal currentDelta = this.distanceInMeter.subtract(distanceCriterion.distanceInMeter).abs();
        return currentDelta.compareTo(delta) <= 0;
    }
}
