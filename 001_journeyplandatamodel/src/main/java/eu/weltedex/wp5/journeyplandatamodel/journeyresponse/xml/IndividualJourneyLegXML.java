package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.identificators.VehicleID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;

import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlElement;

/**
 * Subclasses JourneyLegXML to represent the inherent characteristics of an individual (car, bike or taxi) journey leg
 */
public class IndividualJourneyLegXML extends JourneyLegXML
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = -6806177555632900121L;
	
	@XmlElement(required = true)
	public final IndividualModeOfTransportXML individualModeOfTransportXML; //Individual means of transport within the Journey Leg
	
	/**
	 * Null for modes not based on ownership.
	 */
	@XmlElement
	public final VehicleID individualVehicleID; //Vehicle Owner ID (NULL for other modes based on non-ownership)
	
	@XmlElement
	public final String individualVehicleDescription; //Textual description to understand which vehicle is which
	
	/**
	 * Null when the leg needs no booking.
	 */
	@XmlElement
	public final UUID reservationID; //Reservation ID (NULL if no booking required)

	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	public IndividualJourneyLegXML()
	{
		// The base class's no-argument constructor is private and unreachable from here, so nulls
		// are passed to its public constructor instead. Every field stays null until unmarshalling
		// supplies values.
		super(null, null, null, null);
		this.individualModeOfTransportXML = null;
		this.individualVehicleID = null;
		this.individualVehicleDescription = null;
		this.reservationID = null;
	}

	/**
	 * Constructor
	 * @param journeyPropertiesXML Basic properties of the individual journey leg stored in a JourneyPropertiesXML.
	 * @param atomicTravelActionXML List of AtomicTravelActionXML objects of the journey leg
	 * @param criteria Criteria for this JourneyLeg.
	 * @param resourceStatus Status of this journey leg (whether or not it should be resourced).
	 * @param individualModeOfTransportXML IndividualModeOfTransportXML enum containing the individual mode of transport of the journey leg.
	 * @param individualVehicleID Individual vehicle owner ID
	 * @param individualVehicleDescription Description of the individual vehicle.
	 * @param reservationID Reservation ID, null if no booking is required
	 */
	public IndividualJourneyLegXML(
		JourneyPropertiesXML journeyPropertiesXML,
		List<AtomicTravelActionXML> atomicTravelActionXML,
		Criteria criteria,
		ResourceStatus resourceStatus,
		IndividualModeOfTransportXML individualModeOfTransportXML,
		VehicleID individualVehicleID,
		String individualVehicleDescription,
		UUID reservationID)
	{
		// All four shared values go to the base class; only the individual-mode fields are kept
		// here.
		super(journeyPropertiesXML, atomicTravelActionXML, criteria, resourceStatus);
		this.individualModeOfTransportXML = individualModeOfTransportXML;
		this.individualVehicleID = individualVehicleID;
		this.individualVehicleDescription = individualVehicleDescription;
		this.reservationID = reservationID;
	}
}
