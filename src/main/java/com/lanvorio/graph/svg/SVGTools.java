package com.lanvorio.graph.svg;

import java.awt.Color;

/**
 * SVG工具。
 * 用于将GraphObject的一些属性转换为SVG语句片断。
 */
public class SVGTools {
	/**
	 * 将Java颜色值转换为SVG颜色值。
	 * @param color
	 * @return
	 */
	public static String colorToSVG(Color color) {
		StringBuffer buffer = new StringBuffer();
		// The color must not be null. Alpha is dropped, so pure red gives "rgb(255,0,0)".
		buffer.append("rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")");
		return buffer.toString();
	}

	/**
	 * Maps a stroke style to an SVG dash array; null means a solid line.
	 */
	public static String strokeStyleToSVG(int style) {
		// Styles 5 and 13 give the same pattern. Values outside 0 to 14 fall through to null, a
		// solid line.
		switch (style) {
			case 0 :
				return null;
			case 1 :
				return "8";
			case 2 :
				return "5";
			case 3 :
				return "3";
			case 4 :
				return "1";
			case 5 :
				return "10 3 3 3";
			case 6 :
				return "10";
			case 7 :
				return "3 10 3 3";
			case 8 :
				return "1 1 1 1 1 1 8";
			case 9 :
				return "2 8 2 8 2";
			case 10 :
				return "3 3";
			case 11 :
				return "5 5";
			case 12 :
				return "8 8";
			case 13 :
				return "10 3 3 3";
			case 14 :
				return "20 4 4 4";
		}
		return null;
	}
}
