/*
 * Turns a line style index and a width into an AWT stroke, and both into display text. DASHES and
 * STYLE_NAMES run in parallel by style index, with entry 0 as the solid line.
 */
package pellevel.srd.common.util;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * 线型 0..14 与线宽 0..14。线型 0 是实线，其余是各种虚线。
 */
public class GBLineStyle
{
	/**
	 * Each array is a dash pattern of alternating drawn and skipped lengths; the null first entry
	 * stands for solid.
	 */
	private static final float[][] DASHES = {
		null,
		{ 8f }, { 4f }, { 2f }, { 1f },
		{ 6f, 1f, 1f, 6f }, { 10f, 2f }, { 1f, 4f, 1f, 8f },
		{ 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 8f, 4f },
		{ 7f, 7f, 2f }, { 3f, 6f }, { 5f, 5f }, { 7f, 5f },
		{ 9f, 5f, 3f, 5f }, { 20f, 5f, 6f, 5f },
	};

	private static final String[] STYLE_NAMES = {
		"实线", "长虚线", "虚线", "短虚线", "点线", "点划线1", "长划线", "点划线2",
		"点点划线", "划点线", "疏点线", "均匀虚线", "长均匀虚线", "划点划线", "长划点线"
	};

	/**
	 * 设置画笔。宽度 0 与 1 都画一个像素宽的线。
	 */
	public static void setLine(Graphics g, int style, int width)
	{
		// A width of 0 or below is raised to 1.
		float w = Math.max(1, width);
		// A style below 1 or past the table, such as 15, falls back to a solid stroke instead of
		// throwing.
		float[] dash = (style > 0 && style < DASHES.length) ? DASHES[style] : null;
		BasicStroke stroke;
		if (dash == null)
			stroke = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		else
			stroke = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
		((Graphics2D)g).setStroke(stroke);
	}

	public static String styleToString(byte style)
	{
		if (style >= 0 && style < STYLE_NAMES.length)
			return STYLE_NAMES[style];
		// An unknown style is shown as its number, so 20 gives "20".
		return String.valueOf(style);
	}

	public static String widthToString(byte width)
	{
		return width + " pt";
	}
}
