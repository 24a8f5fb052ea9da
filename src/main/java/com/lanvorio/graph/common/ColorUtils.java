/*
 * Converts between Color and text, and provides darker, brighter and inverted variants. Writing
 * and reading are not exact mirrors: output always uses the 0x prefix, while input also accepts #
 * and 0X.
 */
package com.lanvorio.graph.common;

import java.awt.Color;

/**
 * 颜色与字符串的转换。写出的形式为0xRRGGBB(带透明度时为0xAARRGGBB)，不含'#'、'/'、','，
 * 因为填充、线型及图表数据集用这些字符分隔各项；读入时也接受#RRGGBB
 */
public class ColorUtils {
	private static final String PREFIX = "0x";

	public static String getColorHexString(Color color) {
		if (color == null) {
			return null;
		}
		// %08X puts alpha in the first two digits, so opaque red 0xFFFF0000 becomes "FFFF0000",
		// then "FF0000" once alpha is dropped.
		String hex = String.format("%08X", color.getRGB());
		// 不透明时省去透明度
		return PREFIX + (color.getAlpha() == 255 ? hex.substring(2) : hex);
	}

	public static Color stringToColor(String str) {
		if (str == null) {
			return null;
		}
		String hex = str.trim();
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		} else if (hex.startsWith(PREFIX) || hex.startsWith("0X")) {
			hex = hex.substring(2);
		}
		// An empty remainder or the literal text "null" yields no colour instead of a parse error.
		if (hex.length() == 0 || "null".equals(hex)) {
			return null;
		}
		// Parsed as a long because an eight-digit value such as FF000000 overflows
		// Integer.parseInt; the int cast keeps the same 32 bits.
		long value = Long.parseLong(hex, 16);
		// More than six digits means alpha is present, so "0x80FF0000" is half-transparent red;
		// six digits give an opaque colour.
		if (hex.length() > 6) {
			return new Color((int) value, true);
		}
		return new Color((int) value);
	}

	public static Color darker(Color color) {
		return color.darker();
	}

	public static Color brighter(Color color) {
		return color.brighter();
	}

	/**
	 * 反色，用于在某颜色上画出可分辨的线及文字
	 */
	public static Color xorColor(Color color) {
		// XOR flips the three RGB bytes, so white becomes black. Color(int) drops alpha, so the
		// result is always opaque.
		return new Color(color.getRGB() ^ 0xFFFFFF);
	}
}
