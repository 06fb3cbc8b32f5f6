package eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml;

/**
 * Describes the type of individual mode of transport: taxi, car, motorcycle or bike 
 */
public enum IndividualModeOfTransportXML
{
	/**
	 * toString returns the display name, not the constant name, e.g. SHARED_BIKE prints
	 * "SharedBike".
	 */
	TAXI("Taxi"),
	CAR("Car"),
	MOTORCYCLE("Motorcycle"),
	BIKE("Bike"),
	SHARED_BIKE("SharedBike");
	
	private final String nameOfIndividualModeOfTransport;
	
	/**
	 * A constant declared without an argument would use this constructor, and its toString would
	 * return null.
	 */
	private IndividualModeOfTransportXML()
	{
		this.nameOfIndividualModeOfTransport = null;
	}
	
	private IndividualModeOfTransportXML(String nameOfIndividualModeOfTransport)
	{
		this.nameOfIndividualModeOfTransport = nameOfIndividualModeOfTransport;
	}
	
	@Override
	public String toString()
	{
		return this.nameOfIndividualModeOfTransport;
	}	
}
