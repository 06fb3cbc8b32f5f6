/**
 * Sets JAXB adapters for the whole package, so DateTime and BigDecimal fields in these XML classes
 * convert through DateTimeAdapter and BigDecimalAdapter when marshalled or unmarshalled.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(type = DateTime.class, value = DateTimeAdapter.class),
        @XmlJavaTypeAdapter(type = BigDecimal.class, value = BigDecimalAdapter.class)})
package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.journeyplandatamodel.adapters.BigDecimalAdapter;
import eu.weltedex.wp5.journeyplandatamodel.adapters.DateTimeAdapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.DateTime;
