/*
 * Carries a journey's requirements in XML-bound form, as the requirements element of
 * JourneyRequestXML. Unlike JourneyRequirements, it keeps the modes as ModeOfTransportXML values
 * and derives no separate public-transport subset. Its constructors store their arguments as
 * given, with no checks on range or null.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyrequest.xml;

import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.ModeOfTransportXML;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class JourneyRequirementsXML implements Serializable {

	private static final long serialVersionUID = -6033538845655474289L;

	@XmlElement(required = true)
	public final Integer maxNumberOfInterchanges;

	@XmlElement(required = true)
	public final BigDecimal maxWalkingDistanceInMetres;

	/**
	 * The set is written inside a wrapper element named allowedModesOfTransportXMLList, so an
	 * empty set still appears as an empty list element.
	 */
	@XmlElementWrapper(required=true, name="allowedModesOfTransportXMLList")
	public final Set<ModeOfTransportXML> allowedModesOfTransportXML;

	@XmlElement(required=true)
	public final CriteriaPriorities criteriaPriorities;
	
	/**
	 * This and bicyclingSpeedInKmph are the only optional elements here, and either may be null.
	 */
	@XmlElement()
	public final Double walkingSpeedInKmph;

	@XmlElement()
	public final Double bicyclingSpeedInKmph;

	/**
	 * Unmarshalling creates an instance through this no-argument constructor and then fills in the
	 * annotated fields.
	 */
	private JourneyRequirementsXML() {
		this.maxNumberOfInterchanges = null;
		this.maxWalkingDistanceInMetres = null;
		this.allowedModesOfTransportXML = null;
		this.criteriaPriorities = null;
		this.walkingSpeedInKmph = null;
		this.bicyclingSpeedInKmph = null;
	}
	
	/**
	 * Unlike JourneyRequirements, this constructor has no assertions, so negative interchange
	 * counts or distances pass through unchanged.
	 */
	public JourneyRequirementsXML(final Integer maxNumberOfInterchanges,
                    final BigDecimal maxWalkingDistanceInMetres,
                    final Set<ModeOfTransportXML> allowedModesOfTransportXML,
                    final CriteriaPriorities criteriaPriorities,
                    final Double walkingSpeedInKmph, final Double bicyclingSpeedInKmph) {
		this.maxNumberOfInterchanges = maxNumberOfInterchanges;
		this.maxWalkingDistanceInMetres = maxWalkingDistanceInMetres;
		this.allowedModesOfTransportXML = allowedModesOfTransportXML;
		this.criteriaPriorities = criteriaPriorities;
		this.walkingSpeedInKmph = walkingSpeedInKmph;
		this.bicyclingSpeedInKmph = bicyclingSpeedInKmph;
	}
	
	/**
	 * Leaves both speeds null, so neither speed element is written when this object is marshalled.
	 */
	public JourneyRequirementsXML(final Integer maxNumberOfInterchanges,
			final BigDecimal maxWalkingDistanceInMetres,
			final Set<ModeOfTransportXML> allowedModesOfTransportXML,
			final CriteriaPriorities criteriaPriorities) {
		this(maxNumberOfInterchanges, maxWalkingDistanceInMetres,
				allowedModesOfTransportXML, criteriaPriorities, null, null);
	}

	@Override
    public String toString() {
                return "JourneyRequirementsXML [maxNumberOfInterchanges="
                                + maxNumberOfInterchanges + ", maxWalkingDistanceInMetres="
                                + maxWalkingDistanceInMetres
                                + ", allowedModesOfTransportXML="
                                + allowedModesOfTransportXML + ", criteriaPriorities="
                                + criteriaPriorities + ", walkingSpeedInKmph="
                                + walkingSpeedInKmph + ", bicyclingSpeedInKmph="
                                + bicyclingSpeedInKmph + "]";
    }
}
