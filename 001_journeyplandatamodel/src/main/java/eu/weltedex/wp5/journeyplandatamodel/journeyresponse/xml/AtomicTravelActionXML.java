package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Represents the inherent characteristics of an atomic travel action
 */
public class AtomicTravelActionXML implements Serializable
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = 4274908426714343814L;
	
	/**
	 * Public final fields are bound directly. required = true marks the element as mandatory in
	 * the generated schema.
	 */
	@XmlElement(required = true)
    public final JourneyPropertiesXML journeyPropertiesXML; //Basic properties of the Journey action stored in a JourneyPropertiesXML
	
	@XmlElement(required = true)
    public final Criteria criteria; //Criteria containing the associated costs for this action described as a list of criterion.
	
	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	private AtomicTravelActionXML()
	{
		// Final fields must be assigned in every constructor, so this JAXB-only constructor sets
		// them to null.
		this.journeyPropertiesXML = null;
		this.criteria = null;
	}
	
	/**
	 * Constructor
	 * @param journeyPropertiesXML Basic properties of the journey action.
	 * @param criteria Criteria for this Journey Action.
	 */
	public AtomicTravelActionXML(JourneyPropertiesXML journeyPropertiesXML, Criteria criteria)
	{
		this.journeyPropertiesXML = journeyPropertiesXML;
		this.criteria = criteria;
	}
}
