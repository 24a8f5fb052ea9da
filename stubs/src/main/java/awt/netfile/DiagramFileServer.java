package awt.netfile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the diagram file server the editor saves to (awt.NetFileHandle). It keeps each
 * user's diagrams as files in a folder of that user's name, below the folder named by the system
 * property awt.netfile.dir (default stubs/diagram-server, relative to the folder the editor
 * starts in).
 */
public class DiagramFileServer
{
	public static final String DIR_PROPERTY = "awt.netfile.dir";

	private static File userFolder(String user)
	{
		return new File(System.getProperty(DIR_PROPERTY, "stubs/diagram-server"), user);
	}

	/**
	 * The names of the user's diagrams, sorted.
	 */
	public static String[] list(String user)
	{
		String[] names = userFolder(user).list();
		if (names == null)
			return new String[0];
		Arrays.sort(names);
		return names;
	}

	public static void store(String user, String name, byte[] data) throws IOException
	{
		File folder = userFolder(user);
		folder.mkdirs();
		Files.write(new File(folder, new File(name).getName()).toPath(), data);
	}

	public static byte[] fetch(String user, String name) throws IOException
	{
		return Files.readAllBytes(new File(userFolder(user), new File(name).getName()).toPath());
	}
}
