package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.SMSResourcingProcess;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

/**
 * Journey plan provided by journey planner
 */
public class JourneyPlanXML implements Serializable
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = 4885373249026817550L;
	
	@XmlElement(required = true)
	public final UUID requestID; //Journey request ID
	
	/**
	 * A required primitive. The JAXB constructor puts -1 here as a placeholder until a value is
	 * read.
	 */
	@XmlElement(required = true)
	public final int journeyPlanID; //ID of the journey plan for the parameters in the journey request
	
	@XmlElement(required = true)
    public final JourneyPropertiesXML journeyPropertiesXML; //Basic properties of the Journey stored in a JourneyPropertiesXML
        
    /**
     * Maps each concrete leg subclass to its own element name. This is how the abstract
     * JourneyLegXML list is written and read back as the right subtype. A new leg subclass needs
     * an entry here to get its own element name.
     */
    @XmlElements(
    {
		@XmlElement(name = "walkJourneyLegXML", type = WalkJourneyLegXML.class),
		@XmlElement(name = "individualJourneyLegXML", type = IndividualJourneyLegXML.class),
		@XmlElement(name = "ptJourneyLegXML", type = PTJourneyLegXML.class)
    })
	@XmlElementWrapper(required = true, name = "journeyLegXMLList")
    public final List<JourneyLegXML> journeyLegXML; //Journey legs of this journey
    
    @XmlElement(required = true)
    public final Criteria criteria; //Criteria containing the associated costs for this Journey described as a list of criterion.
    
    @XmlElement(required = true)
    public final ResourceStatus resourceStatus; //Journey plan resource status
	
    /**
     * Optional element, unlike the other fields.
     */
    @XmlElement
    public final SMSResourcingProcess smsResourcingProcess; //SMS resourcing process data of this journey plan

	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	private JourneyPlanXML()
	{
		this.requestID = null;
		// Placeholder values only, needed because all fields are final.
		this.journeyPlanID = -1;
		this.criteria = null;
		this.journeyPropertiesXML = null;
		this.smsResourcingProcess = null;
		this.resourceStatus = null;
		this.journeyLegXML = null;
	}

	/**
	 * Constructor
	 * @param requestID Journey request ID of the plan
	 * @param journeyPlanID JourneyPlanID of the journey plan
	 * @param journeyPropertiesXML Basic properties of the journey plan
	 * @param journeyLegXML List of journey legs.
	 * @param criteria Criteria for this JourneyPlanXML.
	 * @param resourceStatus Resource status of the journey plan
	 * @param smsResourcingProcess SMS resourcing process data
	 */
	public JourneyPlanXML(
		UUID requestID,
		int journeyPlanID,
		JourneyPropertiesXML journeyPropertiesXML,
		List<JourneyLegXML> journeyLegXML,
		Criteria criteria,
		ResourceStatus resourceStatus,
		SMSResourcingProcess smsResourcingProcess)
	{
		this.requestID = requestID;
		this.journeyPlanID = journeyPlanID;
		this.journeyPropertiesXML = journeyPropertiesXML;
		this.journeyLegXML = journeyLegXML;
		this.criteria = criteria;
		this.resourceStatus = resourceStatus;
		this.smsResourcingProcess = smsResourcingProcess;
	}

	@Override
	public String toString()
	{
		return "JourneyPlanXML [requestID=" + requestID + ", journeyPlanID=" + journeyPlanID
				+ ", journeyPropertiesXML=" + journeyPropertiesXML + ", journeyLegXML=" + journeyLegXML + ", criteria="
				+ criteria + ", resourceStatus=" + resourceStatus + ", smsResourcingProcess=" + smsResourcingProcess
				+ "]";
	}
}
