package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GLink;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Draws a link as a straight line between the centres of its two end elements.
 */
public class GLinkUI  extends AbstractGElementUI
{
	public GLinkUI(GViewer viewer, GLink link) {
		super(viewer, link);
	}
	

	protected void paintContent(Graphics2D g2, AbstractGElement gElement) {
		GLink link= (GLink) element;
		
		RectBounds boundsFrom= link. getFrom().getBounds();
		
		RectBounds boundsTo= link. getTo().getBounds();
		
		// Centres are truncated to int. For example, bounds (0, 0, 15, 10) give the centre (7, 5).
		int x1= (int) (boundsFrom.getX() + 0.5*boundsFrom.getWidth());
		int y1= (int) (boundsFrom.getY() + 0.5*boundsFrom.getHeight());
		int x2= (int) (boundsTo.getX() + 0.5*boundsTo.getWidth());
		int y2= (int) (boundsTo.getY() + 0.5*boundsTo.getHeight());
		
		g2.drawLine(x1, y1, x2, y2);
	}
	
	public Shape getDrawShape() {
		GLink link= (GLink) element;
		
		RectBounds boundsFrom= link. getFrom().getBounds();
		
		RectBounds boundsTo= link. getTo().getBounds();
		
		int x1= (int) (boundsFrom.getX() + 0.5*boundsFrom.getWidth());
		int y1= (int) (boundsFrom.getY() + 0.5*boundsFrom.getHeight());
		int x2= (int) (boundsTo.getX() + 0.5*boundsTo.getWidth());
		int y2= (int) (boundsTo.getY() + 0.5*boundsTo.getHeight());
		
		return new Rectangle(x1, x2, y1, y2 );
	}
}
