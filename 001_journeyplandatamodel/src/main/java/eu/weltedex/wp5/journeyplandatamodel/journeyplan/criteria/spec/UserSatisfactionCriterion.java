/*
 * Holds a user satisfaction rating as a whole-number percentage with an accuracy grade, as an
 * immutable serializable JAXB value. Accuracy defaults to estimated. The rating renders as a
 * percent string for display and as a plain integer for CSV.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.ValueAccuracy;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

public class UserSatisfactionCriterion
    implements Serializable
{
    private static final long serialVersionUID = -5207184490339797688L;

    @XmlElement(required = true)
    private final Integer       userSatisfactionInPercents;
    @XmlElement(required = true)
    private final ValueAccuracy valueAccuracy;

    @SuppressWarnings("unused")
    private UserSatisfactionCriterion()
    {
        this.userSatisfactionInPercents = null;
        this.valueAccuracy = null;
    } 

    /**
     * No range check is made, so values outside 0 to 100, and null, are stored as given.
     */
    public UserSatisfactionCriterion(Integer userSatisfactionInPercents, ValueAccuracy valueAccuracy)
    {
        this.userSatisfactionInPercents = userSatisfactionInPercents;
        this.valueAccuracy = valueAccuracy;
    }

    public UserSatisfactionCriterion(Integer userSatisfactionInPercents)
    {
        this.userSatisfactionInPercents = userSatisfactionInPercents;
        this.valueAccuracy = ValueAccuracy.ESTIMATED;
    }

    public Integer getUserSatisfactionInPercents()
    {
        return userSatisfactionInPercents;
    }

    public ValueAccuracy getValueAccuracy()
    {
        return valueAccuracy;
    }

    @Override
    public String toString()
    {
        // A rating of 75 prints as 75 %, with a space before the sign.
        return String.format("%d", userSatisfactionInPercents.intValue()) + " %";
    }

    public int toCsvValue()
    {
        // Auto-unboxing the Integer throws NullPointerException when the rating is null.
        return userSatisfactionInPercents;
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

        final UserSatisfactionCriterion rhs = (UserSatisfactionCriterion)obj;
        // Objects.equals on the boxed Integers compares values, not identity, and accuracy is
        // ignored.
        return Objects.equals(this.userSatisfactionInPercents, rhs.userSatisfactionInPercents);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(this.userSatisfactionInPercents);
    }
}
