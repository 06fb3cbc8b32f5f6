/**
 * Registers LocalTimeAdapter for every Joda LocalTime in this package, such as POI opening and
 * closing hours, during JAXB binding.
 */
@XmlJavaTypeAdapters(@XmlJavaTypeAdapter(type = LocalTime.class, value = LocalTimeAdapter.class))
package eu.weltedex.wp5.journeyplandatamodel.poi;

import eu.weltedex.wp5.journeyplandatamodel.adapters.LocalTimeAdapter;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.LocalTime;
