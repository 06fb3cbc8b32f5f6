package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

import eu.weltedex.wp5.wp5common.GPSLocation;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Node representation of a point accompanied by a real name
 */
public class NodeXML implements Serializable
{
	/**
	 * Version number for serialization
	 */
	private static final long serialVersionUID = 3572898102480733374L;

	@XmlElement(required = true)
	public final GPSLocation coordinates; //Node coordinates
	
	/**
	 * A required primitive. The JAXB constructor puts -1 here as a placeholder.
	 */
	@XmlElement(required = true)
	public final long nodeID; //Node ID
	
	/**
	 * Optional and may be null, as may zoneID.
	 */
	@XmlElement
	public final String stopID; //public transport stop
	
	@XmlElement
	public final String zoneID; //zone of the public transport stop

	/**
	 * Constructor for JAXB
	 */
	@SuppressWarnings("unused")
	private NodeXML()
	{
		this.coordinates = null;
		this.nodeID = -1;
		this.stopID = null;
		this.zoneID = null;
	}

	/**
	 * Constructor
	 * @param coordinates Node coordinates
	 * @param nodeID Node ID
	 * @param stopID Public transport stop
	 * @param zoneID Zone of the public transport stop
	 */
	public NodeXML(GPSLocation coordinates, long nodeID, String stopID, String zoneID)
	{
		this.coordinates = coordinates;
		this.nodeID = nodeID;
		this.stopID = stopID;
		this.zoneID = zoneID;
	}
}
