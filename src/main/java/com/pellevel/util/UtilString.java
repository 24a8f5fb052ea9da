/*
 * Tests whether a string holds any non-whitespace character; null gives false.
 */
package com.pellevel.util;

public class UtilString {
	/**
	 * 非null且不全为空白时返回true
	 */
	public static boolean notEmpty(String text) {
		return text != null && text.trim().length() > 0;
	}
}
