/*
 * Loads a native library bundled under lib/ in the jar and exposes its JNI methods for the unique
 * id, the license check and login. Class initialization calls load, which copies the
 * platform-specific library to a temporary file and loads it with System.load. The copy's name
 * carries a few characters of the file's SHA1-Digest from the jar manifest.
 */
package com.pellevel.security;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class AuthorityProxy {
	private static final String LIBNAME = "AuthProxy";
	private static boolean done = false;
	static {
		try {
			AuthorityProxy.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the platform suffix of the library name: amd64 on Windows gives "-x64.dll", and
	 * x86_64 on Linux gives "-lin-x64.so", using the first three letters of the OS name.
	 */
	private static String getLibExtension() {
		String arch = System.getProperty("os.arch");
		arch = arch.toLowerCase();
		if (arch.equals("amd64") || arch.equals("x86_64"))
			arch = "x64";
		else if (arch.equals("i386") || arch.equals("i586") || arch.equals("i686"))
			arch = "x86";
		String os = System.getProperty("os.name");
		if (os.equals("HP-UX"))
			os = "hpux";
		else os = os.substring(0, 3).toLowerCase();
		String ext;
		if (os.equals("win"))
			ext = "-" + arch + ".dll";
		else ext = "-" + os + "-" + arch + ".so";
		return ext;
	}
	private static String getDigest(String filename) throws IOException {
		String digest = "";
		String jarPath = AuthorityProxy.class.getProtectionDomain().getCodeSource().getLocation().toString();

		//test url
		System.out.println("URL: " + jarPath);

		// Returns "" when the classes are not in a jar, e.g. a classes directory; any URL or I/O
		// error below also yields "".
		if (!jarPath.toLowerCase().endsWith("jar"))
			return digest;
		if (!jarPath.startsWith("jar:"))
			jarPath = "jar:" + jarPath;
		// Forms a URL such as "jar:file:/app/x.jar!/META-INF/MANIFEST.MF" and reads the per-entry
		// section named by filename.
		String path = jarPath + "!/" + JarFile.MANIFEST_NAME;
		URL url = null;
		try {
			url = new URL(path);
			Manifest manifest = new Manifest(url.openStream());
			Attributes attributes = manifest.getAttributes(filename);
			if (attributes != null) {
				Set keys = attributes.keySet();
				Iterator k = keys.iterator();
				while (k.hasNext()) {
					String key = k.next().toString();
					String value = attributes.getValue(key);
					if (key.equals("SHA1-Digest")) {
						digest = value;
						break;
					}
				}
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return digest; 
	}
	public static  synchronized void load() throws IOException { // we must ensure native code loaded only once
		if (!done) {
			// The flag is set before loading, so a failed load is not retried by later calls.
			done = true;
			loadLib(LIBNAME);
		}
	}

	// System.load or System.loadLibrary can't load from inner jar
	// so copy it to tmp dir and System.load later
	public static void loadLib(String libName) throws IOException {
		String fullName = libName + AuthorityProxy.getLibExtension();
		String libFile = "lib/" + fullName;
		String digest = getDigest(libFile);

		String extra = "";
		// Appends "-" and the first three letters or digits of the digest, skipping other
		// characters such as '+' or '/'.
		if (!digest.equals("")) {
			extra = "-";
			for (int i = 0, j = 0; i < digest.length() && j < 3;) {
				char c = digest.charAt(i++);
				if (Character.isLetterOrDigit(c)) {
					extra += String.valueOf(c);
					j++;
				}
			}
		}

		InputStream in = null;
		BufferedInputStream bis = null;
		FileOutputStream out = null;
		int cp = fullName.indexOf('.');
		// Inserts the tag before the first dot, e.g. "AuthProxy-x64.dll" with tag "-aB9" becomes
		// "AuthProxy-x64-aB9.dll"; this name is only printed.
		String tmpName = fullName.substring(0, cp) + extra + fullName.substring(cp);
		String jarPath = AuthorityProxy.class.getProtectionDomain().getCodeSource().getLocation().toString();
		if (jarPath.toLowerCase().endsWith("jar")) {
			if (!jarPath.startsWith("jar:"))
				jarPath = "jar:" + jarPath;
			String path = jarPath + "!/" + libFile;
			URL url = null;
			try {
				url = new URL(path);
				in = url.openStream();
			} catch (Exception ex) {
				ex.printStackTrace();
				in = null;
			}
		}
		// Falls back to the classpath resource when the code source is not a jar or its URL fails
		// to open.
		if (in == null)
			in = AuthorityProxy.class.getResourceAsStream("/" + libFile);
		if (in == null)
			throw new IOException("can't found " + libFile);
		// createTempFile adds a unique part between prefix and suffix, and the copy is deleted
		// when the JVM exits.
		File tmp = File.createTempFile(fullName.substring(0, cp) + extra + "-", fullName.substring(cp));
		tmp.deleteOnExit();
		System.out.println("copy library " + tmpName);
		try {
			bis = new BufferedInputStream(in);
			out = new FileOutputStream(tmp);
			byte[] buffer = new byte[4096];
			while (true) {
				int bytes = bis.read(buffer);
				// read returns -1 at end of stream, which ends the copy.
				if (bytes <= 0)
					break;
				out.write(buffer, 0, bytes);
			}
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
		System.load(tmp.getAbsolutePath());
	}

	// for JNI
	native public static String getUniqueId();

	native public static int check(String licenseFile, AuthorizedInfo info);
	native public static int login(DataInputStream in, DataOutputStream out, AuthorizedInfo info);

}
