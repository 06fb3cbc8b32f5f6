/**
 * Registers XML adapters for the whole package, so every DateTime and BigDecimal field in these
 * classes, such as SMSResourcingProcess.sendTime, is converted through DateTimeAdapter and
 * BigDecimalAdapter during JAXB binding.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(type = DateTime.class, value = DateTimeAdapter.class),
        @XmlJavaTypeAdapter(type = BigDecimal.class, value = BigDecimalAdapter.class)})
package eu.weltedex.wp5.journeyplandatamodel;

import eu.weltedex.wp5.journeyplandatamodel.adapters.BigDecimalAdapter;
import eu.weltedex.wp5.journeyplandatamodel.adapters.DateTimeAdapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.DateTime;
