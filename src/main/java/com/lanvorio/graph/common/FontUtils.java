/*
 * Converts a Font to a "name/STYLE/size" string and back, and measures the pixel extent of text
 * from glyph vector logical bounds. getTextBound is the measuring path used by ElementUtils for
 * text elements.
 */
package com.lanvorio.graph.common;

import com.lanvorio.ext.GDasPoint;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

public class FontUtils
{

	private static final String SPLIT = "/";

	public static String getFontString(Font font)
	{
		String fontName = font.getFontName();
		fontName = fontName + SPLIT;

		// The four branches cover every combination of BOLD and ITALIC, so a bold 12-point font
		// named N gives "N/BOLD/12".
		if (font.getStyle() == Font.BOLD)
		{ //粗体
			fontName = fontName + "BOLD";
		}
		else if (font.getStyle() == Font.ITALIC)
		{ //斜体
			fontName = fontName + "ITALIC";
		}
		else if (font.getStyle() == Font.PLAIN)
		{ //正常
			fontName = fontName + "PLAIN";
		}
		else if (font.getStyle() == (Font.ITALIC | Font.BOLD))
		{ //斜体加粗
			fontName = fontName + "BOLDITALIC";
		}
		fontName = fontName + SPLIT + font.getSize();
		return fontName;
	}

	public static Font stringToFont(String fontStr)
	{
		String[] strs = fontStr.split(SPLIT);
		// Exactly three parts are needed; a name containing the separator gives more parts and the
		// method returns null.
		if (strs.length == 3)
		{
			String family = strs[0];
			int style = Font.PLAIN;
			if (strs[1] != null && strs[1].trim() != "")
			{
				String fontStyle = strs[1].trim();
				fontStyle = fontStyle.toUpperCase();
				if ("PLAIN".equals(fontStyle))
				{
					style = Font.PLAIN;
				}
				else if ("ITALIC".equals(fontStyle))
				{
					style = Font.ITALIC;
				}
				else if ("BOLD".equals(fontStyle))
				{
					style = Font.BOLD;
				}
				else if ("BOLDITALIC".equals(fontStyle))
				{
					style = Font.BOLD | Font.ITALIC;
				}
			}
			// A size that is not an integer makes parseInt throw NumberFormatException.
			int size = Integer.parseInt(strs[2]);
			return new Font(family, style, size);
		}
		return null;
	}

	/**
	 * 获取文本框的宽度和高度
	 * 
	 * @param text 文本
	 * @param font 字体
	 */
	public static RectBounds getTextBound(String text, Font font, boolean isFix)
	{
		return getTextBound(null, text, font, isFix);
	}

	public static RectBounds getTextBound(Object srcObj, String text, Font font, boolean isFix)
	{
		if (text == null || text.trim().length() == 0)
		{
			// Blank text is replaced by one glyph so the result never has zero size.
			text = "W";//为0,设一个为初始值
		}

		if (isFix)
		{
			// The context has no transform and uses anti-aliasing and fractional metrics; the
			// widths and heights below are truncated to int.
			FontRenderContext context = new FontRenderContext(null, true, true);
			GlyphVector vect = font.createGlyphVector(context, "W");
			Rectangle2D r1 = vect.getLogicalBounds();
			int width = (int) r1.getWidth();
			// Vertical layout: the width is one "W" wide and the height is one glyph height per
			// character, so with a glyph 15 high, "abc" gives 45.
			int height = (int) (r1.getHeight() * text.length());
			return new RectBounds(0, 0, width, height);
		}

		else
		{
			FontRenderContext context = new FontRenderContext(null, true, true);

			GlyphVector vect;
			if (srcObj != null && srcObj instanceof GDasPoint)
			{
				// GDasPoint sources are measured with a fixed placeholder pattern instead of their
				// actual text.
				vect = font.createGlyphVector(context, "##.##");
			}
			else
			{
				vect = font.createGlyphVector(context, text);
			}
			Rectangle2D r1 = vect.getLogicalBounds();
			int width = (int) r1.getWidth();
			int height = (int) r1.getHeight();
			return new RectBounds(0, 0, width, height);
		}

	}
}
