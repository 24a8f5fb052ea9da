package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/**
 * A group of objects (type 30) that moves, mirrors and turns as one. A group can blink in its
 * blink colour while its blink condition holds (the preview blinks every group that has one)
 * and can carry a level fill dynamic.
 */
public class DCSGroup extends DCSBaseObject
{
	public static final byte OBJECT_TYPE = 30;

	/** bounds and control points as last computed */
	Rectangle bounds;
	Vector controlPoint;

	private Vector objects = new Vector();
	private FillDynamic fillDynamic;
	private byte blinkType;
	private DCSCondition blinkCondition;
	private DCSColor blinkColor = new DCSColor(Color.red);
	DCSDiagram parent;
	private boolean blinkOn;

	public DCSGroup()
	{
	}

	/**
	 * The members are copied out of v, which may be the selection.
	 */
	public DCSGroup(int version, Vector v)
	{
		this.version = version;
		objects = new Vector(v);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public Vector getObjects()
	{
		return objects;
	}

	public void setVersion(int vsn)
	{
		super.setVersion(vsn);
		for (int i = 0; i < objects.size(); i++)
			member(i).setVersion(vsn);
	}

	private DCSObject member(int i)
	{
		return (DCSObject)objects.elementAt(i);
	}

	public Rectangle getBounds()
	{
		Rectangle b = null;
		for (int i = 0; i < objects.size(); i++)
			b = (b == null) ? member(i).getBounds() : b.union(member(i).getBounds());
		bounds = (b == null) ? new Rectangle() : b;
		return bounds;
	}

	public Vector getControlPoint()
	{
		Rectangle b = getBounds();
		controlPoint = new Vector();
		controlPoint.add(new Point(b.x + b.width / 2, b.y + b.height / 2));
		controlPoint.add(new Point(b.x, b.y));
		controlPoint.add(new Point(b.x + b.width, b.y));
		controlPoint.add(new Point(b.x + b.width, b.y + b.height));
		controlPoint.add(new Point(b.x, b.y + b.height));
		return controlPoint;
	}

	/**
	 * Moves and stretches every member from the present bounds to the given ones.
	 */
	public void setBounds(short x, short y, short width, short height)
	{
		Rectangle b = getBounds();
		for (int i = 0; i < objects.size(); i++) {
			Rectangle m = member(i).getBounds();
			int mx = x + (b.width == 0 ? 0 : (m.x - b.x) * width / b.width);
			int my = y + (b.height == 0 ? 0 : (m.y - b.y) * height / b.height);
			int mw = (b.width == 0) ? m.width : m.width * width / b.width;
			int mh = (b.height == 0) ? m.height : m.height * height / b.height;
			member(i).setBounds((short)mx, (short)my, (short)mw, (short)mh);
		}
	}

	public void move(int xBias, int yBias)
	{
		for (int i = 0; i < objects.size(); i++)
			member(i).move(xBias, yBias);
	}

	public void reshape(Point p, int np)
	{
		if (np < 1 || np > 4)
			return;
		Point po = (Point)getControlPoint().elementAt(np > 2 ? np - 2 : np + 2);
		setBounds((short)Math.min(po.x, p.x), (short)Math.min(po.y, p.y),
			(short)Math.abs(po.x - p.x), (short)Math.abs(po.y - p.y));
	}

	public void mirror(byte mode)
	{
		Rectangle b = getBounds();
		for (int i = 0; i < objects.size(); i++) {
			Rectangle m = member(i).getBounds();
			if (mode == 0)
				member(i).move(2 * b.x + b.width - 2 * m.x - m.width, 0);
			else
				member(i).move(0, 2 * b.y + b.height - 2 * m.y - m.height);
			member(i).mirror(mode);
		}
	}

	/**
	 * Turns every member about its own centre and carries that centre round the group's.
	 */
	public void rotate(byte mode, float HWFactor)
	{
		Rectangle b = getBounds();
		float cx = b.x + b.width / 2f, cy = b.y + b.height / 2f;
		for (int i = 0; i < objects.size(); i++) {
			Rectangle m = member(i).getBounds();
			float dx = m.x + m.width / 2f - cx, dy = m.y + m.height / 2f - cy;
			float nx = (mode == 0) ? cx - dy * HWFactor : cx + dy * HWFactor;
			float ny = (mode == 0) ? cy + dx / HWFactor : cy - dx / HWFactor;
			member(i).rotate(mode, HWFactor);
			Rectangle r = member(i).getBounds();
			member(i).move(Math.round(nx - r.x - r.width / 2f), Math.round(ny - r.y - r.height / 2f));
		}
	}

	public boolean contains(int x, int y)
	{
		for (int i = 0; i < objects.size(); i++) {
			if (member(i).contains(x, y))
				return true;
		}
		return false;
	}

	/**
	 * In run mode (flag true) a group with a blink condition shows its members in the blink
	 * colour every other time it is drawn.
	 */
	public void draw(Graphics g, Dimension d, boolean flag)
	{
		if (flag && blinkType > 0 && (blinkOn = !blinkOn)) {
			g.setColor(blinkColor.getDefaultColor());
			for (int i = 0; i < objects.size(); i++)
				((Graphics2D)g).fill(member(i).getShape(d));
			return;
		}
		for (int i = 0; i < objects.size(); i++)
			member(i).draw(g, d, flag);
	}

	public void drawContour(Graphics g, Dimension d)
	{
		for (int i = 0; i < objects.size(); i++)
			member(i).drawContour(g, d);
	}

	public Vector getProcessPoints()
	{
		Vector v = new Vector();
		for (int i = 0; i < objects.size(); i++)
			v.addAll(member(i).getProcessPoints());
		return v;
	}

	public FillDynamic getFillDynamic()
	{
		return fillDynamic;
	}

	public void setFillDynamic(FillDynamic fd)
	{
		fillDynamic = fd;
	}

	public DCSCondition getIsBlinkCondition()
	{
		return blinkCondition;
	}

	public void setIsBlinkCondition(byte type, DCSCondition cond)
	{
		blinkType = type;
		blinkCondition = cond;
	}

	public DCSColor getBlinkColor()
	{
		return blinkColor;
	}

	public void setBlinkColor(DCSColor c)
	{
		blinkColor = c;
	}

	/**
	 * Reads the group with the text objects among its members belonging to diagram.
	 */
	public int read(DataInputStream in, DCSDiagram diagram) throws IOException
	{
		parent = diagram;
		return read(in);
	}

	void writeFields(DataOutput out) throws IOException
	{
		out.writeInt(objects.size());
		for (int i = 0; i < objects.size(); i++)
			DCSDiagram.writeObject(member(i), out);
		FillDynamic.write(fillDynamic, out);
		out.writeByte(blinkType);
		if (blinkType > 0)
			out.writeUTF(blinkCondition.toString());
		blinkColor.write(out);
	}

	void readFields(DataInput in) throws IOException
	{
		if (parent == null)
			parent = new DCSDiagram();
		objects = new Vector();
		int n = in.readInt();
		for (int i = 0; i < n; i++)
			objects.add(DCSDiagram.readObject(in, parent, version));
		fillDynamic = FillDynamic.read(in);
		blinkType = in.readByte();
		blinkCondition = (blinkType > 0) ? new DCSCondition(in.readUTF()) : null;
		blinkColor = DCSColor.read(in);
	}

	public Object clone()
	{
		DCSGroup g = new DCSGroup();
		g.parent = parent;
		return copy(g);
	}
}
