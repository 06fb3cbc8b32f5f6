package eu.weltedex.wp5.journeyplandatamodel.transformers;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.IndividualModeOfTransportXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.ModeOfTransportXML;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.xml.PTModeOfTransportXML;

/**
* This class is responsible for transforming any {@link ModeOfTransport} instance
* into the equivalent {@link ModeOfTransportXML} and back.
*/
public class ModeOfTransportXMLTransformer {
    
    /** 
    * Maps containing the enumerator values for transformation. 
    */
    private static BiMap<ModeOfTransport, ModeOfTransportXML> mapModesXML = HashBiMap.create();
    
    /**
     * Created in the static block. mapModesXML is created at its declaration, which runs before
     * that block because static initialisers run in textual order.
     */
    private static BiMap<IndividualModeOfTransport, IndividualModeOfTransportXML> mapIndividualModesXML;
    
    private static BiMap<PTModeOfTransport, PTModeOfTransportXML> mapPTModesXML;
    
    /** 
    * Fills the maps with the pairs of matching enumerator values. 
    */
    static {
        // Each XML value may appear only once. HashBiMap.put throws IllegalArgumentException if a
        // value is already bound to another key, and that would make class initialisation fail.
        // ModeOfTransportXML holds one constant per mode, covering walk, individual and public
        // transport together.
        mapModesXML.put(WalkModeOfTransport.WALK, ModeOfTransportXML.WALK);
        mapModesXML.put(IndividualModeOfTransport.BIKE, ModeOfTransportXML.BIKE);
        mapModesXML.put(IndividualModeOfTransport.CAR, ModeOfTransportXML.CAR);
        mapModesXML.put(IndividualModeOfTransport.MOTORCYCLE, ModeOfTransportXML.MOTORCYCLE);
        mapModesXML.put(IndividualModeOfTransport.TAXI, ModeOfTransportXML.TAXI);
        mapModesXML.put(IndividualModeOfTransport.SHARED_BIKE, ModeOfTransportXML.SHARED_BIKE);
        mapModesXML.put(PTModeOfTransport.BUS, ModeOfTransportXML.BUS);
        mapModesXML.put(PTModeOfTransport.FERRY, ModeOfTransportXML.FERRY);
        mapModesXML.put(PTModeOfTransport.OTHER, ModeOfTransportXML.OTHER);
        mapModesXML.put(PTModeOfTransport.TRAIN, ModeOfTransportXML.TRAIN);
        mapModesXML.put(PTModeOfTransport.TRAM, ModeOfTransportXML.TRAM);
        mapModesXML.put(PTModeOfTransport.TROLLEYBUS, ModeOfTransportXML.TROLLEYBUS);
        mapModesXML.put(PTModeOfTransport.UNDERGROUND, ModeOfTransportXML.UNDERGROUND);
        
        // There is no WALK entry here, so walking converts only through the generic
        // ModeOfTransport overloads.
        mapIndividualModesXML = HashBiMap.create();
        mapIndividualModesXML.put(IndividualModeOfTransport.BIKE, IndividualModeOfTransportXML.BIKE);
        mapIndividualModesXML.put(IndividualModeOfTransport.CAR, IndividualModeOfTransportXML.CAR);
        mapIndividualModesXML.put(IndividualModeOfTransport.MOTORCYCLE, IndividualModeOfTransportXML.MOTORCYCLE);
        mapIndividualModesXML.put(IndividualModeOfTransport.TAXI, IndividualModeOfTransportXML.TAXI);
        mapIndividualModesXML.put(IndividualModeOfTransport.SHARED_BIKE, IndividualModeOfTransportXML.SHARED_BIKE);
        
        mapPTModesXML = HashBiMap.create();
        mapPTModesXML.put(PTModeOfTransport.BUS, PTModeOfTransportXML.BUS);
        mapPTModesXML.put(PTModeOfTransport.FERRY, PTModeOfTransportXML.FERRY);
        mapPTModesXML.put(PTModeOfTransport.OTHER, PTModeOfTransportXML.OTHER);
        mapPTModesXML.put(PTModeOfTransport.TRAIN, PTModeOfTransportXML.TRAIN);
        mapPTModesXML.put(PTModeOfTransport.TRAM, PTModeOfTransportXML.TRAM);
        mapPTModesXML.put(PTModeOfTransport.TROLLEYBUS, PTModeOfTransportXML.TROLLEYBUS);
        mapPTModesXML.put(PTModeOfTransport.UNDERGROUND, PTModeOfTransportXML.UNDERGROUND);
    }
    
    /**
    * Transforms a generic ModeOfTransport into ModeOfTransportXML.
    * @param modeOfTransport Mode of Transport.
    * @return the Mode of Transport XML.
    */
    public static ModeOfTransportXML transformToModeOfTransportXML(ModeOfTransport modeOfTransport) {
        // Returns null for a null argument or for a mode not listed above. Java picks the overload
        // from the compile-time type, so a PTModeOfTransport held as a ModeOfTransport comes here
        // and returns ModeOfTransportXML, not PTModeOfTransportXML.
        return mapModesXML.get(modeOfTransport);
    }
    
    /**
    * Transforms ModeOfTransportXML into ModeOfTransport.
    * @param modeOfTransportXML the Mode of Transport XML.
    * @return the Mode of Transport.
    */
    public static ModeOfTransport transformToModeOfTransport(ModeOfTransportXML modeOfTransportXML) {
        // inverse() is a view backed by the same map, so the two directions always agree. An
        // unknown or null value returns null.
        return mapModesXML.inverse().get(modeOfTransportXML);
    }
    
    /**
    * Transforms IndividualModeOfTransport into IndividualModeOfTransportXML.
    * @param modeOfTransport Individual Mode of Transport.
    * @return the Individual Mode of Transport XML.
    */
    public static IndividualModeOfTransportXML transformToModeOfTransportXML(IndividualModeOfTransport modeOfTransport) {
        return mapIndividualModesXML.get(modeOfTransport);
    }
    
    /**
    * Transforms IndividualModeOfTransportXML into IndividualModeOfTransport.
    * @param modeOfTransportXML the Individual Mode of Transport XML.
    * @return the Individual Mode of Transport.
    */
    public static IndividualModeOfTransport transformToModeOfTransport(IndividualModeOfTransportXML modeOfTransportXML) {
        return mapIndividualModesXML.inverse().get(modeOfTransportXML);
    }
    
    /**
     * An argument missing from mapPTModesXML returns null rather than throwing.
     */
    public static PTModeOfTransportXML transformToModeOfTransportXML(PTModeOfTransport modeOfTransport) {
        return mapPTModesXML.get(modeOfTransport);
    }
    
    public static PTModeOfTransport transformToModeOfTransport(PTModeOfTransportXML modeOfTransportXML) {
        return mapPTModesXML.inverse().get(modeOfTransportXML);
    }
}
