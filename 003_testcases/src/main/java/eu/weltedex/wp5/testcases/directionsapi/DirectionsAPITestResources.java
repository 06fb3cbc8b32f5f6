/*
 * Opens test data files from the classpath relative to this class's package, and returns null when
 * a file is absent.
 */
package eu.weltedex.wp5.testcases.directionsapi;

import java.io.InputStream;

public class DirectionsAPITestResources {
	public static InputStream getData(String relativePath) {
		return DirectionsAPITestResources.class.getResourceAsStream(relativePath);
	}

}
