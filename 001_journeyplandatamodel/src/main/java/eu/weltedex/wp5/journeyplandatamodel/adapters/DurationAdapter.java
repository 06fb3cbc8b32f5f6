/*
 * JAXB adapter that maps a Joda-Time Duration to and from its string form.
 */
package eu.weltedex.wp5.journeyplandatamodel.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.Duration;

public class DurationAdapter extends XmlAdapter <String, Duration> {

    @Override
    public Duration unmarshal (String valueAsAString) throws Exception {
        // The Object constructor parses the same ISO form that toString writes, such as PT1.5S, so
        // values round-trip.
        return (new Duration(valueAsAString));
    }

    @Override
    public String marshal (Duration value) throws Exception {
        return (value.toString());
    }

}
