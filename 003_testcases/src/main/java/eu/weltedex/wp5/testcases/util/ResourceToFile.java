package eu.weltedex.wp5.testcases.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ResourceToFile
{

	/**
	 * Copies a classpath resource to a temporary file, so that it can be read as a file also when
	 * it lies inside a jar.
	 *
	 * @param resource the absolute resource path, e.g. "/Grid/grid.osm"
	 * @return the temporary file, deleted when the JVM exits
	 * @throws IOException when the resource does not exist or cannot be copied
	 */
	public static File getFileFromResource(String resource) throws IOException
	{
		try (InputStream in = ResourceToFile.class.getResourceAsStream(resource)) {
			if (in == null) {
				throw new FileNotFoundException("Resource not found: " + resource);
			}
			String name = new File(resource).getName();
			File file = File.createTempFile("resource-", "-" + name);
			file.deleteOnExit();
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return file;
		}
	}
}
