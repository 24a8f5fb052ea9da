/*
 * Stand-in for the logger of the real-time database client library (com.pellevel.net), which
 * can't be had: it hands the messages to java.util.logging under the name "com.pellevel.net".
 */
package com.pellevel.net.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class OPLogger {
	private static final Logger logger = Logger.getLogger("com.pellevel.net");

	public static void error(Throwable t) {
		logger.log(Level.SEVERE, String.valueOf(t), t);
	}

	public static void error(String message, Throwable t) {
		logger.log(Level.SEVERE, message, t);
	}

	public static void warning(String message) {
		logger.warning(message);
	}

	public static void info(String message) {
		logger.info(message);
	}

	public static void config(String message) {
		logger.config(message);
	}
}
