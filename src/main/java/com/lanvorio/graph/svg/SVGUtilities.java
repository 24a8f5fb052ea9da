/*
 * Builds SVG presentation attributes for fills and strokes by appending text to a caller's
 * StringBuffer. Colors become rgb(r,g,b) through SVGTools.colorToSVG and stroke styles become dash
 * arrays through SVGTools.strokeStyleToSVG; each fragment ends with a space so fragments can be
 * chained into one element's attribute list.
 */
package com.lanvorio.graph.svg;

import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;

import java.awt.Color;

/**
 * SVG工具。
 * 用于将GraphObject的一些属性转换为SVG语句片断。
 */
public class SVGUtilities {
	/**
	 * 生成SVG的填充语句段。
	 * @param buffer
	 * @param drawFill
	 */
	public static final void appendDrawFill(StringBuffer buffer, DrawFill drawFill) {
		int type = drawFill.getType();
		Color color1 = drawFill.getColor();
		Color color2 = drawFill.getColor2();
		int patternType = drawFill.getPatternType();
		int gradientType = drawFill.getGradientType();
		int gradientDriection = drawFill.getGradientDriection();

		// A type matching none of the cases appends nothing; NULL_TYPE keeps the shape but writes
		// a fully transparent fill.
		switch (type) {
			case DrawFill.NULL_TYPE : {
					buffer.append("fill-opacity='0' ");
					break;
				}
			// Types 1 to 3 all write a plain fill with the first color, as no gradient is defined in
			// the SVG. A null color appends nothing.
			case DrawFill.COLOR_TYPE : {
					if (color1 != null)
						buffer.append("fill='" + SVGTools.colorToSVG(color1) + "' ");
					break;
				}
			case DrawFill.PATTERN_TYPE : {
					if (color1 != null)
						buffer.append("fill='" + SVGTools.colorToSVG(color1) + "' ");
					break;
				}
			case DrawFill.GRADIENT_TYPE : {
					if (color1 != null) {
						String strPattern = null;

						buffer.append("fill='" + SVGTools.colorToSVG(color1) + "' ");
					}
					break;
				}
		}

	}

	/**
	 * 生成SVG的线条语句段。
	 * @param buffer
	 * @param drawStroke
	 */
	public static final void appendDrawStroke(StringBuffer buffer, DrawStroke drawStroke) {
		Color color = drawStroke.getColor();
		int width = drawStroke.getWidth();

		// The color must be non-null because colorToSVG reads its components; red, width 2 and
		// style 11 give stroke='rgb(255,0,0)' stroke-width='2' stroke-dasharray='5 5'.
		buffer.append("stroke='" + SVGTools.colorToSVG(color) + "' stroke-width='" + width + "' ");

		int style = drawStroke.getStyle();
		appendStrokeStyle(buffer, style);
	}

	public static final void appendStrokeStyle(StringBuffer buffer, int style) {
		String strStyle = SVGTools.strokeStyleToSVG(style);
		if (!StringUtils.isEmpty(strStyle)) {
			buffer.append("stroke-dasharray='" + strStyle + "' ");
		}
	}
}
