package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

import org.joda.time.DateTime;

/**
 * Stores all the general characteristics of a Journey
 */
public class JourneyPropertiesXML implements Serializable
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = 7193008125123406574L;
	
	@XmlElement(required = true)
	private final NodeXML origin; //origin of the Journey
    
	@XmlElement(required = true)
	private final NodeXML destination; //destination of the Journey
        
    /**
     * DateTime values are converted by the DateTimeAdapter registered for this package.
     */
    @XmlElement(required = true)
    private final DateTime departure; //Journey departure time
    
    @XmlElement(required = true)
    private final DateTime arrival; //Journey arrival time
	
	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	private JourneyPropertiesXML()
	{
		// Null placeholders, needed because all fields are final.
		this.origin = null;
		this.destination = null;
		this.departure = null;
		this.arrival = null;
	}
	
	/**
	 * Constructor
	 * @param origin Node where the Journey starts
	 * @param destination Node where the Journey ends
	 * @param departure Departure time
	 * @param arrival Arrival time
	 */
	public JourneyPropertiesXML(
		NodeXML origin,
		NodeXML destination,
		DateTime departure,
		DateTime arrival)
	{		
		this.origin = origin;
		this.destination = destination;
		this.departure = departure;
		this.arrival = arrival;
	}
	
	@Override
	public String toString()
	{
		return "JourneyPropertiesXML [origin=" + origin + ", destination=" + destination + ", departure=" + departure
				+ ", arrival=" + arrival + "]";
	}	
}
