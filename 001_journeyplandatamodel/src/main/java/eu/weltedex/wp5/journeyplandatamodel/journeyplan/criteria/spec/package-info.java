/**
 * Registers package-level JAXB adapters so the Joda Duration and BigDecimal fields of this
 * package's criterion classes go through DurationAdapter and BigDecimalAdapter when read from or
 * written to XML.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(type = Duration.class, value = DurationAdapter.class),
        @XmlJavaTypeAdapter(type = BigDecimal.class, value = BigDecimalAdapter.class)})
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.spec;

import eu.weltedex.wp5.journeyplandatamodel.adapters.BigDecimalAdapter;
import eu.weltedex.wp5.journeyplandatamodel.adapters.DurationAdapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.Duration;

//Map to Joda Time and BigDecimal classes with adapters
