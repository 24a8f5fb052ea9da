/*
 * Rectangle whose geometry, attributes and record all come from the box-shape superclass. It adds
 * its type code, a filled draw and clone.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Rectangle (type 2).
 */
public class DCSRect extends DCSShapeObject
{
	public static final byte OBJECT_TYPE = 2;

	public DCSRect()
	{
	}

	public DCSRect(int version, int x, int y, int width, int height)
	{
		this.version = version;
		// The int arguments are narrowed to short here.
		setBounds((short)x, (short)y, (short)width, (short)height);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		drawShape(g, getShape(d), true);
	}

	public Object clone()
	{
		return copy(new DCSRect());
	}
}
