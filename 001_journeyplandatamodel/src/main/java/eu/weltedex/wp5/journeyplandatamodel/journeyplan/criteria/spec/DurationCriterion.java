/*
 * Holds a journey duration as a Joda Duration plus an accuracy grade, immutable and serializable
 * for JAXB, with accuracy defaulting to accurate. The duration renders as hours:minutes:seconds
 * for display and as whole seconds for CSV. A tolerance comparison accepts two durations whose gap
 * is no longer than a given delta.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.ValueAccuracy;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.ReadableDuration;

public class DurationCriterion
    implements Serializable
{
    private static final long serialVersionUID = 5780580275860771231L;

    @XmlElement(required = true)
    private final Duration      duration;
    @XmlElement(required = true)
    private final ValueAccuracy valueAccuracy;

    @SuppressWarnings("unused")
    private DurationCriterion()
    {
        this.duration = null;
        this.valueAccuracy = null;
    }

    public DurationCriterion(Duration duration, ValueAccuracy valueAccuracy)
    {
        this.duration = duration;
        this.valueAccuracy = valueAccuracy;
    }

    public DurationCriterion(Duration duration)
    {
        this.duration = duration;
        this.valueAccuracy = ValueAccuracy.ACCURATE;
    }

    public Duration getDuration()
    {
        return duration;
    }

    public ValueAccuracy getValueAccuracy()
    {
        return valueAccuracy;
    }

    @Override
    public String toString()
    {
        // Normalising spreads the raw milliseconds over hours, minutes and seconds, so 3725 s
        // prints "1:02:05" and 25 h print "25:00:00". Milliseconds are not shown.
        Period normalizedPeriod = duration.toPeriod().normalizedStandard(PeriodType.time());
        return String.format("%d:%02d:%02d",
                             normalizedPeriod.getHours(),
                             normalizedPeriod.getMinutes(),
                             normalizedPeriod.getSeconds());
    }

    public long toCsvValue()
    {
        // Integer division truncates toward zero, so 90500 ms gives 90 and -1500 ms gives -1.
        return duration.getMillis() / 1000;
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

        final DurationCriterion rhs = (DurationCriterion)obj;
        // Compares only the millisecond length; accuracy is ignored.
        return Objects.equals(this.duration, rhs.duration);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(this.duration);
    }

    /**
     * Keeps the rules of the exact equals and adds an inclusive tolerance: 30 and 25 minutes match
     * for a delta of 5 minutes, but not for 4.
     */
    public final boolean equals(DurationCriterion durationCriterion, ReadableDuration delta)
    {
        if (this == durationCriterion)
        {
            return true;
        }

        if (durationCriterion == null)
        {
            return false;
        }

        if (this.equals(durationCriterion))
        {
            return true;
        }

        // A zero-length delta leaves only the exact match already tested, so the comparison stops
        // here.
        if (Duration.ZERO.equals(delta))
        {
            return false;
        }

        Duration currentDelta;
        // Subtracting the shorter from the longer keeps the gap non-negative; equal lengths take
        // the else branch and give zero.
        if (this.duration.isLongerThan(durationCriterion.duration))
        {
            currentDelta = this.duration.minus(durationCriterion.duration);
        }
        else
        {
            currentDelta = durationCriterion.duration.minus(this.duration);
        }

        // isLongerThan is strict, so a gap exactly equal to delta still counts as a match.
        return !currentDelta.isLongerThan(delta);
    }
}
