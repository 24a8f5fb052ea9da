/*
 * Holds a polyline as two parallel short arrays of vertex coordinates in standard units, and
 * implements the diagram-object operations on them. Bounds come from the vertex extremes, and
 * moving, stretching, mirroring and quarter turns rewrite every vertex in place. Hit testing
 * measures the distance to each segment, and drawing converts the vertices to an open view path.
 * Reshape handle np moves vertex np-1. The binary record holds the inherited line and fill
 * attributes, then the vertex count and the interleaved x,y pairs, and is read back in the same
 * order.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Polyline (type 1). Control point 0 is the centre of the bounds, point i+1 is vertex i.
 */
public class DCSLines extends DCSShapeObject
{
	public static final byte OBJECT_TYPE = 1;

	/** how far from a segment a click still hits it, in standard coordinates */
	private static final int PICK_SPACE = 100;

	protected short[] xpoints = new short[0];
	protected short[] ypoints = new short[0];

	public DCSLines()
	{
	}

	/**
	 * The version is set after the vertex copy, because the delegated constructor builds the
	 * arrays first.
	 */
	public DCSLines(int version, short[] x, short[] y, int n)
	{
		this(x, y, n);
		this.version = version;
	}

	public DCSLines(short[] x, short[] y, int n)
	{
		// Only the first n entries are copied into new arrays, so the caller can keep reusing its
		// buffers; n must not exceed either array's length.
		xpoints = new short[n];
		ypoints = new short[n];
		System.arraycopy(x, 0, xpoints, 0, n);
		System.arraycopy(y, 0, ypoints, 0, n);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	/**
	 * Returns the live array, so writes through it change the shape directly.
	 */
	public short[] getXpoints()
	{
		return xpoints;
	}

	public short[] getYpoints()
	{
		return ypoints;
	}

	/**
	 * The vertex next to vertex index: the one before it, or the second for the first vertex.
	 */
	public Point getNeerPoint(int index)
	{
		// Needs at least one vertex. With a single vertex, index 0 yields that same vertex.
		int i = (index > 0) ? index - 1 : Math.min(1, xpoints.length - 1);
		return new Point(xpoints[i], ypoints[i]);
	}

	public Rectangle getBounds()
	{
		if (xpoints.length == 0)
			return new Rectangle();
		int x1 = xpoints[0], y1 = ypoints[0], x2 = x1, y2 = y1;
		for (int i = 1; i < xpoints.length; i++) {
			x1 = Math.min(x1, xpoints[i]);
			y1 = Math.min(y1, ypoints[i]);
			x2 = Math.max(x2, xpoints[i]);
			y2 = Math.max(y2, ypoints[i]);
		}
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	/**
	 * Moves and stretches the vertices from the present bounds to the given ones.
	 */
	public void setBounds(short x, short y, short width, short height)
	{
		Rectangle b = getBounds();
		for (int i = 0; i < xpoints.length; i++) {
			// Integer scaling relative to the old bounds. Example: old x 100 and width 200, new x
			// 0 and width 400: vertex 200 maps to 0 + 100*400/200 = 200. A zero old width
			// collapses every vertex onto the new x.
			xpoints[i] = (short)(x + (b.width == 0 ? 0 : (xpoints[i] - b.x) * width / b.width));
			ypoints[i] = (short)(y + (b.height == 0 ? 0 : (ypoints[i] - b.y) * height / b.height));
		}
	}

	public Vector getControlPoint()
	{
		Vector v = super.getControlPoint();
		// Keeps only the superclass's first point, the move handle, so vertex i becomes control
		// point i+1.
		v.setSize(1);
		for (int i = 0; i < xpoints.length; i++)
			v.add(new Point(xpoints[i], ypoints[i]));
		return v;
	}

	public void move(int xBias, int yBias)
	{
		for (int i = 0; i < xpoints.length; i++) {
			// Compound assignment narrows to short, so results beyond the short range wrap around
			// silently.
			xpoints[i] += xBias;
			ypoints[i] += yBias;
		}
	}

	public void reshape(Point p, int np)
	{
		// Handle 0 (the move handle) and out-of-range handles are ignored.
		if (np < 1 || np > xpoints.length)
			return;
		xpoints[np - 1] = (short)p.x;
		ypoints[np - 1] = (short)p.y;
	}

	public boolean contains(int px, int py)
	{
		// Only segments between consecutive vertices are tested, so a shape with fewer than two
		// vertices is never hit.
		for (int i = 1; i < xpoints.length; i++) {
			if (Line2D.ptSegDist(xpoints[i - 1], ypoints[i - 1], xpoints[i], ypoints[i], px, py) <= PICK_SPACE)
				return true;
		}
		return false;
	}

	public Shape getShape(Dimension d)
	{
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < xpoints.length; i++) {
			int vx = CoordinateTransform.X_StandardToView(d, xpoints[i]);
			int vy = CoordinateTransform.Y_StandardToView(d, ypoints[i]);
			// The first vertex starts the path and the rest are joined in order; zero vertices
			// give an empty path.
			if (i == 0)
				path.moveTo(vx, vy);
			else
				path.lineTo(vx, vy);
		}
		return path;
	}

	public void drawContour(Graphics g, Dimension d)
	{
		((java.awt.Graphics2D)g).draw(getShape(d));
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		// Passes false, so only the outline is drawn; the flag is not used.
		drawShape(g, getShape(d), false);
	}

	public void mirror(byte mode)
	{
		Rectangle b = getBounds();
		for (int i = 0; i < xpoints.length; i++) {
			// Mode 0 reflects x about the bounds centre; any other mode reflects y. Example:
			// bounds x 100 and width 200 send x 120 to 280.
			if (mode == 0)
				xpoints[i] = (short)(2 * b.x + b.width - xpoints[i]);
			else
				ypoints[i] = (short)(2 * b.y + b.height - ypoints[i]);
		}
	}

	/**
	 * Turns the vertices a quarter about the centre of the bounds, as the view shows them.
	 */
	public void rotate(byte mode, float HWFactor)
	{
		Rectangle b = getBounds();
		float cx = b.x + b.width / 2f, cy = b.y + b.height / 2f;
		for (int i = 0; i < xpoints.length; i++) {
			float dx = xpoints[i] - cx, dy = ypoints[i] - cy;
			if (mode == 0) {
				// HWFactor converts between axes so the turn looks square in the view. Example:
				// centre (1000,1000), HWFactor 0.75, vertex (1400,1000) gives dx 400 and becomes
				// (1000,1533) in mode 0.
				xpoints[i] = (short)Math.round(cx - dy * HWFactor);
				ypoints[i] = (short)Math.round(cy + dx / HWFactor);
			} else {
				xpoints[i] = (short)Math.round(cx + dy * HWFactor);
				ypoints[i] = (short)Math.round(cy - dx / HWFactor);
			}
		}
	}

	void writeFields(DataOutput out) throws IOException
	{
		// Box fields are not written, because the bounds are derived from the points.
		writeShape(out);
		out.writeInt(xpoints.length);
		for (int i = 0; i < xpoints.length; i++) {
			out.writeShort(xpoints[i]);
			out.writeShort(ypoints[i]);
		}
	}

	void readFields(DataInput in) throws IOException
	{
		readShape(in);
		int n = in.readInt();
		xpoints = new short[n];
		ypoints = new short[n];
		for (int i = 0; i < n; i++) {
			xpoints[i] = in.readShort();
			ypoints[i] = in.readShort();
		}
	}

	public Object clone()
	{
		return copy(new DCSLines());
	}
}
