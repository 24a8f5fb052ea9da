/*
 * Draws an element as an ellipse inscribed in its bounds and exports it as an SVG ellipse element.
 * Selection uses an ellipse and editing uses a rectangle, both grown by 5 on every side so their
 * markers sit just outside the outline. The selection stroke has width 2.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GEllipse;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.svg.SVGUtilities;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

public class GEllipseUI  extends AbstractGElementUI
{
	
	private GEllipse ellipse;
	
	
	public GEllipseUI(){
	}
	
	public GEllipseUI(GViewer viewer, GEllipse ellipse) {
		super(viewer, ellipse);
		this.ellipse= ellipse;
	}
	
	
	
	public Shape getDrawShape() {
		RectBounds bounds = ellipse.getBounds();  

		int x = bounds.getX();
		int y = bounds.getY();
		int width = bounds.getWidth();
		int height = bounds.getHeight();
		
		return new Ellipse2D.Float( x, y, width, height );
	}
	
	/**
     * Returns the appropriate border for single selection point.
     *
     * @param component the element
     * @return the single selection point border
     */
    protected Stroke getSelectionStroke(Graphics2D graphics, AbstractGElement component) {
        return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
    }
	
	protected Shape getSelectionShape() {
		RectBounds bounds = ellipse.getBounds();  

		int x = bounds.getX();
		int y = bounds.getY();
		int width = bounds.getWidth();
		int height = bounds.getHeight();
		
		// Growing by 5 on each side adds 10 to the width and height: bounds (20, 30, 100, 40) give
		// (15, 25, 110, 50).
		return new Ellipse2D.Float( x - 5, y - 5 , width + 10, height + 10 );
		
	}
	
	public Shape getEditionShape() {
		RectBounds bounds = ellipse.getBounds();  

		int x = bounds.getX();
		int y = bounds.getY();
		int width = bounds.getWidth();
		int height = bounds.getHeight();
		return new Rectangle( x - 5, y - 5 , width + 10, height + 10 );
	}

	public StringBuffer toSVG() {
		StringBuffer sb = new StringBuffer();
		sb.append("<ellipse id='"+StringUtils.getXMLString(ellipse.getName())+"' ");
		
		RectBounds bounds = ellipse.getBounds();
		
		// SVG wants a centre and radii, derived here from the bounds and truncated to int: bounds
		// (10, 20, 15, 9) give cx 17, cy 24, rx 7, ry 4.
		int cx= (int) (bounds.getX() + 0.5 * bounds.getWidth());
		int cy= (int) (bounds.getY() + 0.5 * bounds.getHeight());
		int rx= (int) (0.5 * bounds.getWidth() );
		int ry= (int) (0.5 * bounds.getHeight() );
		
		sb.append("cx='"+cx+"' ");
		sb.append("cy='"+cy+"' ");
		sb.append("rx='"+rx+"' ");
		sb.append("ry='"+ry+"' ");
		
		// Fill and stroke come from the element's style entries "shape.fill" and "shape.stroke".
		// SVGUtilities appends them as attributes before the tag is closed.
		DrawFill fill = (DrawFill) element.getStyleValue("shape.fill");
		SVGUtilities.appendDrawFill(sb, fill );
		
		DrawStroke stroke = element.getStyleDrawStrokeValue("shape.stroke");
		SVGUtilities.appendDrawStroke(sb, stroke);
		
		sb.append("/>");
		return sb;
	}
}
