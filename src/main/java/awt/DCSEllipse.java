/*
 * Draws and hit-tests an ellipse inscribed in the object's box, converting the box to view pixels
 * for drawing and testing hits in standard coordinates.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Ellipse (type 4) inside its box.
 */
public class DCSEllipse extends DCSShapeObject
{
	public static final byte OBJECT_TYPE = 4;

	public DCSEllipse()
	{
	}

	public DCSEllipse(int version, int x, int y, int width, int height)
	{
		this.version = version;
		setBounds((short)x, (short)y, (short)width, (short)height);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public Shape getShape(Dimension d)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		return new Ellipse2D.Float(r.x, r.y, r.width, r.height);
	}

	public boolean contains(int px, int py)
	{
		// Hits are tested against the box fields in standard coordinates, so a point in a box
		// corner outside the curve is a miss.
		return new Ellipse2D.Float(x, y, width, height).contains(px, py);
	}

	public void drawContour(Graphics g, Dimension d)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		g.drawOval(r.x, r.y, r.width, r.height);
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		drawShape(g, getShape(d), true);
	}

	public Object clone()
	{
		return copy(new DCSEllipse());
	}
}
