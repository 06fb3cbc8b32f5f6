/*
 * Root XML element for a journey response, holding the plan list, status, request UUID and points
 * of interest. The four-argument constructor stores all values as given. The three-argument one
 * passes a new empty POIList instead of null. The no-argument constructor exists for JAXB and
 * passes null for every field.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.journeyplandatamodel.poi.POIList;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Definition of JourneyResponseXML Class
 */
@XmlRootElement
public class JourneyResponseXML implements Serializable
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = 5894691666293161848L;
	
	/**
	 * The plans are nested inside a required journeyPlanXMLList wrapper element.
	 */
	@XmlElementWrapper(required = true, name = "journeyPlanXMLList")
	public final List<JourneyPlanXML> journeyPlanXML;
	
	@XmlElement(required = true)
	public final JourneyResponseStatus journeyResponseStatus;
	
	@XmlElement(required = true)
	public final UUID requestID; //Journey request ID
	
	/**
	 * Unlike the other fields, this element is optional.
	 */
	@XmlElement
	public final POIList listOfPOIs;

	/**
	 * Constructor
	 * @param journeyPlanXML List of current journey plans.
	 */
	public JourneyResponseXML(
		List<JourneyPlanXML> journeyPlanXML,
		JourneyResponseStatus journeyResponseStatus,
		UUID requestID,
		POIList pointsOfInterest)
	{
		this.journeyPlanXML = journeyPlanXML;
		this.journeyResponseStatus = journeyResponseStatus;
		this.requestID = requestID;
		this.listOfPOIs = pointsOfInterest;
	}
	
	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	private JourneyResponseXML()
	{
		this(null, null, null, null);
	}

	/**
	 * Constructor
	 * @param journeyPlanXML List of current journey plans.
	 */
	public JourneyResponseXML(
		List<JourneyPlanXML> journeyPlanXML,
		JourneyResponseStatus journeyResponseStatus,
		UUID requestID)
	{
		// Gives callers without points of interest an empty POIList, so listOfPOIs is not null.
		this(journeyPlanXML, journeyResponseStatus, requestID, new POIList());
	}
	
	@Override
	public String toString()
	{
		// The requestID field is left out of this text.
		return "JourneyResponseXML [journeyPlanXML=" + journeyPlanXML + ", journeyResponseStatus="
				+ journeyResponseStatus + ", pointsOfInterest=" + listOfPOIs + "]";
	}
}
