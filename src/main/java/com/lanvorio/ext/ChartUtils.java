/*
 * Static text helpers for chart painting: font height and string width from the Graphics2D font
 * metrics, and drawing text turned a quarter turn.
 */
package com.lanvorio.ext;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * 图表绘制中的文字度量
 */
class ChartUtils {

	static double getFontHeight(Graphics2D g, Font font) {
		return g.getFontMetrics(font).getHeight();
	}

	static double getFontWidth(Graphics2D g, Font font, String text) {
		return g.getFontMetrics(font).stringWidth(text);
	}

	/**
	 * 竖排文字：从(x, y)起向下书写(顺时针旋转90度)，文字占据x右侧一个字高
	 */
	static void drawHorizontal(Graphics2D g, int x, int y, String text, Font font) {
		// The transform and font are saved and restored afterwards, so the rotation and font
		// change do not affect the caller's later drawing.
		AffineTransform old = g.getTransform();
		Font oldFont = g.getFont();
		g.setFont(font);
		g.rotate(Math.PI / 2, x, y);
		g.drawString(text, x, y);
		g.setFont(oldFont);
		g.setTransform(old);
	}
}
