/*
 * Converts colours to and from "#RRGGBB" hex strings.
 */
package com.pellevel.util;

import java.awt.Color;

public class UtilColor {
	static public String COLOR_PREFIX = "#";
	static public String encode(Color color) {
		int rgb = color.getRGB();
		String rgbStr = Integer.toHexString(rgb);
		// Drops the first two hex digits (alpha) and uppercases the rest, so red gives "#FF0000".
		return COLOR_PREFIX + rgbStr.substring(2).toUpperCase();
	}

	public static Color decode(String c) {
		if (c.startsWith(COLOR_PREFIX))
			c = c.substring(1);
		// The "#" is optional, and at most six hex digits are accepted.
		if (c.length() > 6)
			throw new NumberFormatException("c is not a 24 bit representation of the color, string too long");
		return new Color(Integer.parseInt(c, 16));
	}
}
