package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * Stores all the general characteristics of a Journey Leg and provides a list of Journey Actions.
 * The class is generic so it can be used as container for walking, public transport or individual journey legs.
 */
public abstract class JourneyLegXML implements Serializable
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = 2106653848253210349L;
	
	@XmlElement(required = true)
    public final JourneyPropertiesXML journeyPropertiesXML; //Basic properties of the Journey Leg stored in a JourneyPropertiesXML.
	
	/**
	 * The list is written inside one wrapping element named atomicTravelActionXMLList.
	 */
	@XmlElementWrapper(required = true, name = "atomicTravelActionXMLList")
	public final List<AtomicTravelActionXML> atomicTravelActionXML; //Atomic Journey actions of this Journey Leg
	
	@XmlElement(required = true)
    public final Criteria criteria; //Criteria containing the associated costs for this JourneyLeg described as a list of criterion.
	
	@XmlElement(required = true)
	public final ResourceStatus resourceStatus; //Journey leg resource status
	
	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	private JourneyLegXML()
	{
		this.journeyPropertiesXML = null;
		this.atomicTravelActionXML = null;
		this.criteria = null;
		this.resourceStatus = null;
	}
	
	/**
	 * Constructor
	 * @param journeyPropertiesXML Basic properties of the journey leg.
	 * @param atomicTravelActionXML List of current AtomicTravelActionXML objects.
	 * @param criteria Criteria for this JourneyLeg.
	 * @param resourceStatus Status of this journey leg (whether or not it should be resourced).
	 */
	public JourneyLegXML(
		JourneyPropertiesXML journeyPropertiesXML,
		List<AtomicTravelActionXML> atomicTravelActionXML,
		Criteria criteria,
		ResourceStatus resourceStatus)
	{		
		this.journeyPropertiesXML = journeyPropertiesXML;
		// The caller's list is kept as given, not copied.
		this.atomicTravelActionXML = atomicTravelActionXML;
		this.criteria = criteria;
		this.resourceStatus = resourceStatus;
	}	
}
