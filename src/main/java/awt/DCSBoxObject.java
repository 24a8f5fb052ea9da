package awt;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/**
 * An object that fills a box (x, y, width, height in standard coordinates). Control point 0 is
 * the centre, 1 to 4 the corners clockwise from the top left; reshaping a corner keeps the
 * opposite corner in place.
 */
public abstract class DCSBoxObject extends DCSBaseObject
{
	protected short x;
	protected short y;
	protected short width;
	protected short height;

	public Rectangle getBounds()
	{
		return new Rectangle(x, y, width, height);
	}

	public void setBounds(short x, short y, short width, short height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Vector getControlPoint()
	{
		Vector v = new Vector();
		v.add(new Point(x + width / 2, y + height / 2));
		v.add(new Point(x, y));
		v.add(new Point(x + width, y));
		v.add(new Point(x + width, y + height));
		v.add(new Point(x, y + height));
		return v;
	}

	public void move(int xBias, int yBias)
	{
		x += xBias;
		y += yBias;
	}

	public void reshape(Point p, int np)
	{
		if (np < 1 || np > 4)
			return;
		Point po = (Point)getControlPoint().elementAt(np > 2 ? np - 2 : np + 2);
		setBounds((short)Math.min(po.x, p.x), (short)Math.min(po.y, p.y),
			(short)Math.abs(po.x - p.x), (short)Math.abs(po.y - p.y));
	}

	void writeBox(DataOutput out) throws IOException
	{
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
	}

	void readBox(DataInput in) throws IOException
	{
		x = in.readShort();
		y = in.readShort();
		width = in.readShort();
		height = in.readShort();
	}
}
