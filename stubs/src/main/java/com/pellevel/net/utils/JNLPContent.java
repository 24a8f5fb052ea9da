/*
 * Stand-in for the Java Web Start context of the client library (com.pellevel.net): JNLP is gone
 * from JDK 17, so the codebase and the mainPage argument come from the system properties "home"
 * and "mainPage" (null when unset).
 */
package com.pellevel.net.utils;

public class JNLPContent {

	public static String getHome() {
		return System.getProperty("home");
	}

	public static String getMainPage() {
		return System.getProperty("mainPage");
	}

	/**
	 * The address of a file relative to home; the relative path itself when no home is set.
	 */
	public static String getWebURL(String relative) {
		String home = getHome();
		if (home == null || home.length() == 0) {
			return relative;
		}
		return home.endsWith("/") ? home + relative : home + "/" + relative;
	}
}
