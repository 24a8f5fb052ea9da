/*
 * Draws a grid element: after the inherited content painting, it divides the bounds into columns
 * and rows using the grid's own line colour and stroke. Its draw shape is the plain bounds
 * rectangle.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GGrid;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * grid
 *
 */
public class GGridUI extends AbstractGElementUI
{
	public GGridUI(){
	}
	public GGridUI(GViewer viewer, GGrid gElement) {
		super(viewer, gElement);
	}
	
	protected void paintContent(Graphics2D g2, AbstractGElement gElement) {
		super.paintContent(g2,  gElement);
		
		GGrid grid = (GGrid) gElement;
        RectBounds bounds= gElement.getBounds();
		int x= bounds.getX();
		int y= bounds.getY();
		int width= bounds.getWidth();
		int height= bounds.getHeight();
		
        DrawStroke gridLine = grid.getGridLineStroke();
		final int cols = grid.getColumn();
		final int rows = grid.getRow();

		g2.setColor( gridLine.getColor() );
		g2.setStroke( StrokeUtils.getStroke(gridLine.getStyle(), gridLine.getWidth()) );
		// Only inner lines are drawn, for i from 1 to count - 1. Positions multiply before the
		// integer division, so width 100 with 3 columns puts lines at x + 33 and x + 66. A count
		// of zero or less draws nothing for that direction.
		if( cols > 0)
			for(int i = 1; i < cols; i++)
				g2.drawLine(x + i * width / cols, y, x + i * width / cols, y + height);
		if( rows > 0)
			for(int i = 1; i < rows; i++)
				g2.drawLine(x, y + i * height / rows, x + width  , y + i * height / rows  );
	
	}
	
	public Shape getDrawShape() {
		RectBounds bounds= element.getBounds();
		int x= bounds.getX();
		int y= bounds.getY();
		int width= bounds.getWidth();
		int height= bounds.getHeight();
		return new Rectangle(x, y, width, height);
	}
}
