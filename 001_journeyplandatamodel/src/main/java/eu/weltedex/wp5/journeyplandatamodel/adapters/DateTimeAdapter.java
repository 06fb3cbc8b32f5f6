/*
 * Lets JAXB write a Joda DateTime as ISO text with its offset and read such text back.
 */
package eu.weltedex.wp5.journeyplandatamodel.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Text round-trips in the ISO form DateTime.toString writes, e.g. 2015-06-01T08:30:00.000+03:00.
 */
public class DateTimeAdapter extends XmlAdapter <String, DateTime> {

    @Override
    public DateTime unmarshal (String valueAsAString) throws Exception {
        // withOffsetParsed keeps the zone as the offset found in the text, e.g. +03:00, instead of
        // turning it into the machine's default zone.
        return (ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(valueAsAString));
    }

    @Override
    public String marshal (DateTime value) throws Exception {
        return (value.toString());
    }

}
