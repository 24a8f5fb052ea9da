/*
 * Draws a rounded rectangle diagram object. Its bounds and the two corner arc sizes are kept in
 * standard coordinates and converted to view coordinates each time the shape is built. getShape
 * feeds both the filled drawing and the outline. The arc sizes are written after the inherited
 * shape fields and read back in the same order.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Rounded rectangle (type 17); ra and rb are the corner arc width and height in standard
 * coordinates.
 */
public class OLRect extends DCSShapeObject
{
	public static final byte OBJECT_TYPE = 17;

	private int ra;
	private int rb;

	public OLRect(int x, int y, int width, int height, int ra, int rb)
	{
		setBounds((short)x, (short)y, (short)width, (short)height);
		this.ra = ra;
		this.rb = rb;
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public Shape getShape(Dimension d)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		// Arc width and height are scaled separately per axis, so the corners stretch with the
		// view.
		return new RoundRectangle2D.Float(r.x, r.y, r.width, r.height,
			CoordinateTransform.X_StandardToView(d, ra), CoordinateTransform.Y_StandardToView(d, rb));
	}

	public void drawContour(Graphics g, Dimension d)
	{
		((java.awt.Graphics2D)g).draw(getShape(d));
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		drawShape(g, getShape(d), true);
	}

	void writeFields(DataOutput out) throws IOException
	{
		// The inherited fields come first, so readFields must read them before ra and rb.
		super.writeFields(out);
		out.writeInt(ra);
		out.writeInt(rb);
	}

	void readFields(DataInput in) throws IOException
	{
		super.readFields(in);
		ra = in.readInt();
		rb = in.readInt();
	}

	public Object clone()
	{
		// The zero-sized instance is only a target that copy fills.
		return copy(new OLRect(0, 0, 0, 0, 0, 0));
	}
}
