/*
 * Wraps a subclass's paintBody so the Graphics2D colour, stroke, rendering hints and font it
 * changes are put back afterwards.
 */
package com.lanvorio.graph.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

public abstract class AbstractPaint {

	
	public abstract void paintBody(Graphics2D g);

	//绘制
	public void paint(Graphics2D g) {
		// State is saved before paintBody; each value is restored only if it was non-null when
		// saved.
		Color bakOldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		RenderingHints oldHints = g.getRenderingHints();
		Font oldFont = g.getFont();

		paintBody(g);

		if (bakOldColor != null) {
			g.setColor(bakOldColor);
		}
		if (oldStroke != null) {
			g.setStroke(oldStroke);
		}
		if (oldHints != null) {
			g.setRenderingHints(oldHints);
		}
		if (oldFont != null) {
			g.setFont(oldFont);
		}
	}
}
