/*
 * Stand-in for a helper of the real-time database client library (com.pellevel.net), which
 * can't be had: opens resources by URL, file path or class path, and copies files. A resource
 * that can't be found gives null.
 */
package com.pellevel.net.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ResourceUtils {

	/**
	 * A URL (file:, http:, ...), else a file path, else a class path resource.
	 */
	public static InputStream getAbsoluteResourceStream(String url) {
		if (url == null) {
			return null;
		}
		InputStream in = openURL(url);
		if (in == null) {
			File file = new File(url);
			if (file.isFile()) {
				try {
					return new FileInputStream(file);
				} catch (IOException e) {
					return null;
				}
			}
			in = getRelativeResourceStream(url);
		}
		return in;
	}

	/**
	 * A resource of the class path; a leading '/' is ignored.
	 */
	public static InputStream getRelativeResourceStream(String uri) {
		if (uri == null) {
			return null;
		}
		while (uri.startsWith("/")) {
			uri = uri.substring(1);
		}
		return ResourceUtils.class.getClassLoader().getResourceAsStream(uri);
	}

	/**
	 * A URL, else a class path resource.
	 */
	public static InputStream getResourceStream(String url) {
		InputStream in = openURL(url);
		return in != null ? in : getRelativeResourceStream(url);
	}

	/**
	 * The file system path of a path relative to the class path root that holds the library;
	 * null when that root is not a folder (a jar).
	 */
	public static String getRelativeResourceRealPath(String path) {
		try {
			File root = new File(ResourceUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			return root.isDirectory() ? new File(root, path).getPath() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static void copyFile(String from, String to) throws IOException {
		Files.copy(Paths.get(from), Paths.get(to));
	}

	private static InputStream openURL(String url) {
		if (url == null || url.indexOf(':') < 2) {
			return null;
		}
		try {
			return new URL(url).openStream();
		} catch (Exception e) {
			return null;
		}
	}
}
