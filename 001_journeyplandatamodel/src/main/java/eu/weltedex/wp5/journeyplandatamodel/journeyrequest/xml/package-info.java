/**
 * Registers adapters for every DateTime and BigDecimal in this package's XML classes, so
 * departureTime and maxWalkingDistanceInMetres are converted through DateTimeAdapter and
 * BigDecimalAdapter during marshalling and unmarshalling.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(type = DateTime.class, value = DateTimeAdapter.class),
        @XmlJavaTypeAdapter(type = BigDecimal.class, value = BigDecimalAdapter.class)})
package eu.weltedex.wp5.journeyplandatamodel.journeyrequest.xml;

import eu.weltedex.wp5.journeyplandatamodel.adapters.BigDecimalAdapter;
import eu.weltedex.wp5.journeyplandatamodel.adapters.DateTimeAdapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.DateTime;
