package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.util.List;

/**
 * Subclasses JourneyLegXML to represent the inherent characteristics of a walking journey leg
 */
public class WalkJourneyLegXML extends JourneyLegXML
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = -6806177492632900121L;

	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	public WalkJourneyLegXML()
	{
		// The base no-argument constructor is private, so nulls are passed to the public one.
		// resourceStatus therefore stays null until unmarshalling.
		super(null, null, null, null);
	}

	/**
	 * Constructor
	 * @param journeyPropertiesXML Basic properties of the walking journey leg stored in a JourneyPropertiesXML.
	 * @param atomicTravelActionXML List of AtomicTravelActionXML objects of the journey leg
	 * @param criteria Criteria for this JourneyLeg.
	 */
	public WalkJourneyLegXML(
		JourneyPropertiesXML journeyPropertiesXML,
		List<AtomicTravelActionXML> atomicTravelActionXML,
		Criteria criteria)
	{
		// A walking leg always gets RESOURCING_NOT_NEEDED; callers cannot pass another status.
		super(journeyPropertiesXML, atomicTravelActionXML, criteria, ResourceStatus.RESOURCING_NOT_NEEDED);
	}
}
