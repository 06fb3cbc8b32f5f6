package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

/**
 * Describes the type of public transport mode of transport: bus, tram and others. 
 */
public enum PTModeOfTransportXML
{
	/**
	 * toString returns the display name, e.g. TROLLEYBUS prints "Trolleybus".
	 */
	BUS("Bus"),
	TRAM("Tram"),
	UNDERGROUND("Underground"),
	TRAIN("Train"),
	TROLLEYBUS("Trolleybus"),
	FERRY("Ferry"),
	OTHER("Other");
	
	private final String nameOfPublicTransport;
	
	/**
	 * A constant declared without an argument would use this constructor, and its toString would
	 * return null.
	 */
	private PTModeOfTransportXML()
	{
		this.nameOfPublicTransport = null;
	}
	
	private PTModeOfTransportXML(String nameOfPublicTransport)
	{
		this.nameOfPublicTransport = nameOfPublicTransport;
	}
	
	@Override
	public String toString()
	{
		return this.nameOfPublicTransport;
	}	
}
