/*
 * Paints an area element as an integer rectangle of its bounds, taking its fill from the area's
 * own DrawFill rather than the shape.fill style.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GArea;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphobfyscated.FillUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

public class GAreaUI extends AbstractGElementUI {

	private GArea area;
		
	public GAreaUI(){
		
	}
	
	public GAreaUI(GViewer viewer, GArea area){
		super(viewer, area);
		this.area = area;
	}
	
	
	protected void paintContent(Graphics2D g, AbstractGElement element){
		
		DrawFill fill = area.getDrawFill();
		
		// A NULL_TYPE fill skips both the fill and the extra outline below.
		if (fill.getType() != DrawFill.NULL_TYPE) {
			Shape shape = this.getDrawShape();
			FillUtils.fill(g, shape, fill.getType(),
					   fill.getColor(), fill.getColor2(),
					   fill.getPatternType(),
					   fill.getGradientType(),
					   fill.getGradientDriection());
			// Outlines the rectangle with whatever colour and stroke the fill call left on the
			// graphics.
			g.draw(shape);			
		}
		
		// Runs even when the fill is NULL_TYPE, so the styled border is always drawn.
		paintShapeStroke(g, element);
		
	}
	
	public Shape getDrawShape() {
		RectBounds bounds = area.getBounds();
		
		int x = bounds.getX();
		int y = bounds.getY();
		int width = bounds.getWidth();
		int height = bounds.getHeight();
		
		return new Rectangle(x, y, width, height);
	}
}
