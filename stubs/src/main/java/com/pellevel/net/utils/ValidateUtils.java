/*
 * Stand-in for a helper of the real-time database client library (com.pellevel.net), which
 * can't be had: the value checks its callers make.
 */
package com.pellevel.net.utils;

import java.lang.reflect.Array;
import java.util.Collection;

public class ValidateUtils {

	/**
	 * True for a value that is set: not null, and not an empty string, array or collection.
	 */
	public static boolean checkProperty(Object value) {
		if (value == null) {
			return false;
		}
		if (value instanceof String) {
			return ((String) value).trim().length() > 0;
		}
		if (value.getClass().isArray()) {
			return Array.getLength(value) > 0;
		}
		if (value instanceof Collection) {
			return !((Collection) value).isEmpty();
		}
		return true;
	}
}
