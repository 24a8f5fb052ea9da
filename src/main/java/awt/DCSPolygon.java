/*
 * Turns the polyline into a closed, filled area. It reuses the vertex arrays and transforms,
 * closes the view path, fills it when drawn, and counts clicks inside the area as hits as well as
 * clicks near its drawn segments. Its record appends the fill dynamic after the polyline record.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Closed, filled polygon (type 3), optionally with a level fill dynamic.
 */
public class DCSPolygon extends DCSLines
{
	public static final byte OBJECT_TYPE = 3;

	private FillDynamic fillDynamic;

	public DCSPolygon()
	{
	}

	public DCSPolygon(int version, short[] x, short[] y, int n)
	{
		super(version, x, y, n);
	}

	public DCSPolygon(short[] x, short[] y, int n)
	{
		super(x, y, n);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public FillDynamic getFillDynamic()
	{
		return fillDynamic;
	}

	public void setFillDynamic(FillDynamic fd)
	{
		fillDynamic = fd;
	}

	public boolean contains(int px, int py)
	{
		Polygon p = new Polygon();
		for (int i = 0; i < xpoints.length; i++)
			p.addPoint(xpoints[i], ypoints[i]);
		// The inherited segment test adds clicks within pick distance of the edges, so a thin
		// polygon with almost no area can still be hit.
		return p.contains(px, py) || super.contains(px, py);
	}

	public Shape getShape(Dimension d)
	{
		// The cast holds because the polyline builds its path as a GeneralPath.
		GeneralPath path = (GeneralPath)super.getShape(d);
		if (xpoints.length > 0)
			path.closePath();
		return path;
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		drawShape(g, getShape(d), true);
	}

	void writeFields(DataOutput out) throws IOException
	{
		super.writeFields(out);
		// Comes after the polyline record, and readFields reads it from the same position.
		FillDynamic.write(fillDynamic, out);
	}

	void readFields(DataInput in) throws IOException
	{
		super.readFields(in);
		fillDynamic = FillDynamic.read(in);
	}

	public Object clone()
	{
		return copy(new DCSPolygon());
	}
}
