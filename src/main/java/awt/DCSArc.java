/*
 * Arc shape built from its standard-coordinate box, converted to view coordinates each time it is
 * drawn. Mirroring and rotating change only the start angle, normalised into 0 to 359, while the
 * extent stays; the box rotation comes from the superclass. The record appends both angles as ints
 * and the closure style as a byte.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Arc (type 5) of the ellipse in its box: start angle and extent in degrees (0 is three
 * o'clock, counter-clockwise), closed as Arc2D.OPEN, CHORD or PIE. Only a closed arc is filled.
 */
public class DCSArc extends DCSShapeObject
{
	public static final byte OBJECT_TYPE = 5;

	private int angle1;
	private int angle2 = 120;
	private int arcStyle = Arc2D.OPEN;

	public DCSArc()
	{
	}

	public DCSArc(int version, int x, int y, int width, int height, int angle1, int angle2)
	{
		this.version = version;
		setBounds((short)x, (short)y, (short)width, (short)height);
		this.angle1 = angle1;
		this.angle2 = angle2;
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public int getAngle1()
	{
		return angle1;
	}

	public int getAngle2()
	{
		return angle2;
	}

	public int getArcStyle()
	{
		return arcStyle;
	}

	public Shape getShape(Dimension d)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		return new Arc2D.Float(r.x, r.y, r.width, r.height, angle1, angle2, arcStyle);
	}

	public void drawContour(Graphics g, Dimension d)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		g.drawArc(r.x, r.y, r.width, r.height, angle1, angle2);
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		drawShape(g, getShape(d), arcStyle != Arc2D.OPEN);
	}

	public void mirror(byte mode)
	{
		// Mode 0 reflects left to right, so an arc from a to a+e starts at 180-a-e; other modes
		// reflect top to bottom, giving -a-e. With a=30 and e=120, mode 0 gives 30 and mode 1
		// gives -150, which the double modulo turns into 210.
		angle1 = ((mode == 0 ? 180 - angle1 - angle2 : -angle1 - angle2) % 360 + 360) % 360;
	}

	public void rotate(byte mode, float HWFactor)
	{
		super.rotate(mode, HWFactor);
		// Mode 0 turns the start angle back 90 degrees and any other mode forward 90; for example,
		// 30 in mode 0 becomes -60, normalised to 300.
		angle1 = ((angle1 + (mode == 0 ? -90 : 90)) % 360 + 360) % 360;
	}

	void writeFields(DataOutput out) throws IOException
	{
		super.writeFields(out);
		out.writeInt(angle1);
		out.writeInt(angle2);
		out.writeByte(arcStyle);
	}

	void readFields(DataInput in) throws IOException
	{
		super.readFields(in);
		angle1 = in.readInt();
		angle2 = in.readInt();
		arcStyle = in.readByte();
	}

	public Object clone()
	{
		return copy(new DCSArc());
	}
}
