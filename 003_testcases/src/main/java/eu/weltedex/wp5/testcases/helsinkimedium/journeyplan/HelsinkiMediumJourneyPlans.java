package eu.weltedex.wp5.testcases.helsinkimedium.journeyplan;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Callers own the returned streams and must close them.
 */
public class HelsinkiMediumJourneyPlans {
	/**
	 * Returns a set of eight InputStreams, containing serialized journey requests.
	 * 
	 * @return An array containing eight InputStreams, containing serialized journey requests.
	 * @throws FileNotFoundException
	 */
	public static InputStream[] getJourneyRequestAll() throws FileNotFoundException {
		// Eight streams, journeyRequest0.ser through journeyRequest7.ser. getResourceAsStream
		// returns null for a missing resource, so an element can be null rather than an exception
		// being thrown.
		InputStream[] inputStreams = new InputStream[8];
		
		for(int i=0; i < inputStreams.length; i++) {
			inputStreams[i] = getInputStream("/Helsinki/journeyplans/journeyRequest" + i + ".ser");
		}
		
		return inputStreams;
	}
	
	/**
	 * Returns a set of eight InputStreams, containing serialized journey plans.
	 * 
	 * @return An array containing eight InputStreams, containing serialized journey plans.
	 * @throws FileNotFoundException
	 */
	public static InputStream[] getJourneyPlanAll() throws FileNotFoundException {
		InputStream[] inputStreams = new InputStream[8];
		
		for(int i=0; i < inputStreams.length; i++) {
			inputStreams[i] = getInputStream("/Helsinki/journeyplans/journeyPlan" + i + ".ser");
		}
		
		return inputStreams;
	}
	
	private static InputStream getInputStream(String pathToFile) throws FileNotFoundException {
		return HelsinkiMediumJourneyPlans.class.getResourceAsStream(pathToFile);
	}
}
