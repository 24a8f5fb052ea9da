package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GLink;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.Point;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.List;

/**
 * Draws a link as a straight line between the centres of its two end elements.
 */
public class GLinkUI  extends AbstractGElementUI
{
	public GLinkUI(GViewer viewer, GLink link) {
		super(viewer, link);
	}
	

	protected void paintContent(Graphics2D g2, AbstractGElement gElement) {
		Point[] line = getLine();
		if (line != null) {
			g2.drawLine(line[0].x, line[0].y, line[1].x, line[1].y);
		}
	}
	
	public Shape getDrawShape() {
		Point[] line = getLine();
		if (line == null) {
			return new Rectangle();
		}
		return new Rectangle(Math.min(line[0].x, line[1].x), Math.min(line[0].y, line[1].y),
				Math.abs(line[1].x - line[0].x), Math.abs(line[1].y - line[0].y));
	}
	
	/**
	 * The centres of the two end elements; for a link read from XML, which has no ends, the first
	 * and last of its points (null without two points). Centres are truncated to int. For example,
	 * bounds (0, 0, 15, 10) give the centre (7, 5).
	 */
	private Point[] getLine() {
		GLink link= (GLink) element;
		if (link.getFrom() != null && link.getTo() != null) {
			return new Point[] { link.getFrom().getCenterPoint(), link.getTo().getCenterPoint() };
		}
		List points = link.getPoints();
		if (points == null || points.size() < 2) {
			return null;
		}
		return new Point[] { (Point) points.get(0), (Point) points.get(points.size() - 1) };
	}
}
