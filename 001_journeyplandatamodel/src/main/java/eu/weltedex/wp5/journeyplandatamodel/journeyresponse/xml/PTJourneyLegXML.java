package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.identificators.ServiceID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Subclasses JourneyLegXML to represent the inherent characteristics of a public transport journey leg
 */
public class PTJourneyLegXML extends JourneyLegXML
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = -6806177666632900121L;

	@XmlElement(required = true)
	public final PTModeOfTransportXML ptModeOfTransportXML; //One of the Public Transport categories within the journey leg
	
	@XmlElement(required = true)
	public final ServiceID serviceID; //Service of the public transport journey leg

	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	public PTJourneyLegXML()
	{
		// The base no-argument constructor is private, so nulls are passed to the public one.
		// Fields stay null until unmarshalling fills them.
		super(null, null, null, null);
		this.ptModeOfTransportXML = null;
		this.serviceID = null;
	}

	/**
	 * Constructor
	 * @param journeyPropertiesXML Basic properties of the public transport journey leg stored in a JourneyPropertiesXML.
	 * @param atomicTravelActionXML List of AtomicTravelActionXML objects of the journey leg
	 * @param criteria Criteria for this JourneyLeg.
	 * @param resourceStatus Status of this journey leg (whether or not it should be resourced).
	 * @param ptModeOfTransportXML PTModeOfTransportXML enum containing the public transport mode of the journey leg.
	 * @param serviceID ServiceID of the public transport journey leg
	 */
	public PTJourneyLegXML(
		JourneyPropertiesXML journeyPropertiesXML,
		List<AtomicTravelActionXML> atomicTravelActionXML,
		Criteria criteria,
		ResourceStatus resourceStatus,
		PTModeOfTransportXML ptModeOfTransportXML,
		ServiceID serviceID)
	{
		// Shared leg values go to the base class; only the public transport mode and service are
		// held here.
		super(journeyPropertiesXML, atomicTravelActionXML, criteria, resourceStatus);
		this.ptModeOfTransportXML = ptModeOfTransportXML;
		this.serviceID = serviceID;
	}
}
