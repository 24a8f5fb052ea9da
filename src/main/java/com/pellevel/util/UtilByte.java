/*
 * Turns an int into a binary string left-padded with zeros to 16 digits.
 */
package com.pellevel.util;

public class UtilByte {
	public static String getBits(int i) {
		final int max_short_length = 16;
		String bin = Integer.toBinaryString(i);
		// Longer strings are left as they are, e.g. 5 gives "0000000000000101".
		while ((max_short_length - bin.length()) > 0) {
			bin = "0" + bin;
		};
		return bin;
	}
}
