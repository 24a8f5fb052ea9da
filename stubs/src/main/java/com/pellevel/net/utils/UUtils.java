/*
 * Stand-in for a helper of the real-time database client library (com.pellevel.net), which
 * can't be had: the string and array helpers its protocol code calls.
 */
package com.pellevel.net.utils;

public class UUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Reverses the array in place.
	 */
	public static void reverseArray(Object[] array) {
		for (int i = 0, j = array.length - 1; i < j; i++, j--) {
			Object o = array[i];
			array[i] = array[j];
			array[j] = o;
		}
	}
}
