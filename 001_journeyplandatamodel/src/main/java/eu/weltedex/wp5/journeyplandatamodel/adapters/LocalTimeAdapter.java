/*
 * Lets JAXB write a Joda LocalTime as ISO text, with no date or zone, and read it back.
 */
package eu.weltedex.wp5.journeyplandatamodel.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.LocalTime;

/**
 * Text round-trips in the ISO form LocalTime.toString writes, e.g. 08:30:00.000.
 */
public class LocalTimeAdapter extends XmlAdapter <String, LocalTime> {

    @Override
    public LocalTime unmarshal (String valueAsAString) throws Exception {
        // The String constructor parses ISO time text such as 18:00:00.000.
        return (new LocalTime(valueAsAString));
    }

    @Override
    public String marshal (LocalTime value) throws Exception {
        return (value.toString());
    }

}
