/*
 * Converts line-style settings between a DrawStroke and a "width/style/color" text form, and turns
 * a style index plus a width into an AWT Stroke. Style 0 is a solid line, and styles 1 to 14 pick
 * a dash pattern from a fixed table.
 */
package com.lanvorio.graphobfyscated;

import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.object.DrawStroke;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class StrokeUtils {
	private static final String SPLIT = "/";
	

	/**
	 * Example: width 2 and style 3 give "2/3/" followed by the color's hex string. A null stroke
	 * yields null.
	 */
	public static final String getDrawStrokeString(DrawStroke stroke) {
		if (stroke != null) {
			return stroke.getWidth() + SPLIT
				 + stroke.getStyle() + SPLIT
				 + ColorUtils.getColorHexString(stroke.getColor());
		}
		return null;
	}
	
	public static final String getDrawStrokeStringWithoutColor(DrawStroke stroke) {
		if (stroke != null) {
			return stroke.getWidth() + SPLIT
				 + stroke.getStyle();
		}
		// A null stroke maps to "0/0" rather than null, unlike getDrawStrokeString.
		return "0/0";
	}
	
	/**
	 * Needs exactly three slash-separated parts, otherwise returns null. A non-numeric width or
	 * style throws NumberFormatException, and a null s throws NullPointerException.
	 */
	public static DrawStroke stringToDrawStroke(String s) {
		String[] array = s.split(SPLIT);
		if (array.length == 3) {
			return new DrawStroke(Integer.parseInt(array[0]),
						   Integer.parseInt(array[1]),
						   ColorUtils.stringToColor(array[2]));
		}
		return null;
	}
	
	// 按照样式获得虚线
	private final static float dash[][] = {
			{ 8.0f },
			{ 4.0f },
			{ 2.0f },
			{ 1.0f },
			{ 6.0f, 1.0f, 1.0f, 6.0f },
			{ 10.0f, 2.0f },
			{ 1.0f, 4.0f, 1.0f, 8.0f },
			{ 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 8.0f, 4.0f },
			{ 7.0f, 7.0f ,2.0f },
			{ 3.0f, 6.0f },
			{ 5.0f, 5.0f },
			{ 7.0f, 5.0f },
			{ 9.0f, 5.0f,3.0f, 5.0f },
			{ 20.0f, 5.0f,6.0f, 5.0f },
	};
	/**
	 * A negative width gives a default BasicStroke. Style 0 is solid and styles 1 to 14 are
	 * dashed, so style 5 uses {6,1,1,6}. Any other style also gets the default stroke.
	 */
	public static Stroke getStroke(int style, int width) {
		if (width < 0) {
			return new BasicStroke();
		}
		BasicStroke stroke;
		switch (style) {
		case 0:
			stroke = new BasicStroke(width,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
			break;
			
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			// The dash index is style minus one because style 0 has no table entry.
			stroke = new BasicStroke(width,BasicStroke.CAP_BUTT , BasicStroke.JOIN_MITER , 10.0f , dash[style - 1] , 0F);
			break;
		default:
			stroke = new BasicStroke();
			break;
		}
		return stroke;
	}
}
