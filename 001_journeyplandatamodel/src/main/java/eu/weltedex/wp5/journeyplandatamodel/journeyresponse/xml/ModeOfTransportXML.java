package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

/**
 * Describes the type of mode of transport: walk, public transport, taxi, car or bike 
 */
public enum ModeOfTransportXML
{
	/**
	 * Holds WALK plus every public transport and individual mode. Constants shared with
	 * PTModeOfTransportXML and IndividualModeOfTransportXML carry the same display names, e.g. BUS
	 * prints "Bus".
	 */
	WALK("Walk"),
	BUS("Bus"),
	TRAM("Tram"),
	UNDERGROUND("Underground"),
	TRAIN("Train"),
	TROLLEYBUS("Trolleybus"),
	FERRY("Ferry"),
	OTHER("Other"),
	TAXI("Taxi"),
	CAR("Car"),
	MOTORCYCLE("Motorcycle"),
	BIKE("Bike"),
	SHARED_BIKE("SharedBike");
	
	private final String nameOfModeOfTransport;
	
	/**
	 * A constant declared without an argument would use this constructor, and its toString would
	 * return null.
	 */
	private ModeOfTransportXML()
{
		this.nameOfModeOfTransport = null;
	}
	
	private ModeOfTransportXML(String nameOfModeOfTransport)
	{
		this.nameOfModeOfTransport = nameOfModeOfTransport;
	}
	
	@Override
	public String toString()
	{
		return this.nameOfModeOfTransport;
	}	
}
