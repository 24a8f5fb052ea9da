/*
 * Abstract base for diagram objects: subclasses supply type, bounds, drawing and their own fields,
 * while this class adds hit testing, a single centre handle by default, descriptive strings and
 * the record format. writeRecord writes the subclass fields, an event flag with the event, and the
 * show type with its condition text when that type is positive. It then writes the popup and
 * voice-alert data of DCSObjectImp, both keyed by version, and readRecord reads the same sequence.
 * On write, binary output is prefixed with a type byte and text output with a keyword line, and
 * copy() passes a record through a byte buffer into a fresh instance.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import awt.base.DCSObjectImp;
import pellevel.srd.common.util.CoordinateTransform;

/**
 * What every drawable object of the editor shares: version, event, show condition, the popup
 * and sound alert of DCSObjectImp, marking, and the record. An object's record is its own
 * fields (writeFields) followed by the shared ones; the same record goes to a .ser file as
 * binary and to a .dsp file as one value a line, and clone() copies an object through it.
 */
public abstract class DCSBaseObject extends DCSObjectImp
{
	/**
	 * New objects take the diagram's current VERSION, which selects the layout of the popup and
	 * voice-alert sections of the record.
	 */
	protected int version = DCSDiagram.VERSION;
	protected DCSEvent dcsEvent;
	protected byte showType;
	protected DCSCondition showCondition;

	public abstract byte getType();

	public abstract Rectangle getBounds();

	public abstract void draw(Graphics g, Dimension d, boolean flag);

	abstract void writeFields(DataOutput out) throws IOException;

	abstract void readFields(DataInput in) throws IOException;

	public void setVersion(int vsn)
	{
		version = vsn;
	}

	public Shape getShape(Dimension d)
	{
		return CoordinateTransform.RECT_StandardToView(d, getBounds());
	}

	public boolean contains(Point p)
	{
		return contains(p.x, p.y);
	}

	public boolean contains(int x, int y)
	{
		Rectangle b = getBounds();
		// Edges count as inside, in standard coordinates: with x=10 and width=20, both x=10 and
		// x=30 hit.
		return x >= b.x && x <= b.x + b.width && y >= b.y && y <= b.y + b.height;
	}

	public void drawClip(Graphics g, Dimension d, Shape clip)
	{
		// The previous clip is restored after drawing so the clipped area does not affect later
		// painting on the same Graphics.
		Shape old = g.getClip();
		g.setClip(clip);
		draw(g, d, false);
		g.setClip(old);
	}

	public void drawContour(Graphics g, Dimension d)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		g.drawRect(r.x, r.y, r.width, r.height);
	}

	public void mark(Graphics g, Dimension d)
	{
		Vector cp = getControlPoint();
		for (int i = 0; i < cp.size(); i++)
			DrawHandle.MarkPoint(g, CoordinateTransform.pointStandardToView(d, (Point)cp.elementAt(i)));
	}

	public Vector getControlPoint()
	{
		Rectangle b = getBounds();
		Vector v = new Vector();
		v.add(new Point(b.x + b.width / 2, b.y + b.height / 2));
		return v;
	}

	public void reshape(Point p, int np)
	{
	}

	public void mirror(byte mode)
	{
	}

	public void rotate(byte mode, float HWFactor)
	{
	}

	public DCSEvent getEvent()
	{
		return dcsEvent;
	}

	public void setEvent(DCSEvent e)
	{
		dcsEvent = e;
	}

	public DCSCondition getShowCondition()
	{
		return showCondition;
	}

	public byte getShowType()
	{
		return showType;
	}

	public void setShowCondition(byte type, DCSCondition cond)
	{
		showType = type;
		showCondition = cond;
	}

	public String getObjectInfo()
	{
		Rectangle b = getBounds();
		return DCSDiagram.keyword(getType()) + " [(" + b.x + "," + b.y + ")-(" + (b.x + b.width) + "," + (b.y + b.height) + ")]";
	}

	/**
	 * '#'-separated: name, bounds, event, show condition, then the control points.
	 */
	public String getObjectDetailedInfo()
	{
		Rectangle b = getBounds();
		StringBuffer s = new StringBuffer(DCSDiagram.keyword(getType()));
		s.append("#bounds:x=" + b.x + ",y=" + b.y + " w=" + b.width + ",h=" + b.height);
		s.append("#event:" + (dcsEvent == null ? "" : dcsEvent.toString()));
		s.append("#show:" + (showCondition == null ? "" : showCondition.toString()));
		Vector cp = getControlPoint();
		s.append("#controlPoint");
		for (int i = 0; i < cp.size(); i++) {
			Point p = (Point)cp.elementAt(i);
			s.append("#x=" + p.x + ",y=" + p.y);
		}
		return s.toString();
	}

	public Vector getProcessPoints()
	{
		return new Vector();
	}

	public int read(DataInputStream in) throws IOException
	{
		readRecord(in);
		return 0;
	}

	public void write(DataOutputStream out) throws IOException
	{
		out.writeByte(getType());
		writeRecord(out);
	}

	public int read(BufferedReader in)
	{
		// A text read failure prints the stack trace and returns -1 instead of throwing, while the
		// binary read lets an IOException propagate.
		try {
			readRecord(new DCSDiagram.TextInput(in));
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public void write(PrintWriter out)
	{
		out.println(DCSDiagram.keyword(getType()));
		try {
			writeRecord(new DCSDiagram.TextOutput(out));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void writeRecord(DataOutput out) throws IOException
	{
		writeFields(out);
		// The event is stored as a flag byte followed by the event only when present; readRecord
		// reads an event only when the flag is exactly 1.
		out.writeByte(dcsEvent == null ? 0 : 1);
		if (dcsEvent != null)
			dcsEvent.write(out);
		out.writeByte(showType);
		// Only a positive showType carries condition text; for zero or below nothing follows, and
		// readRecord then sets the condition to null.
		if (showType > 0)
			out.writeUTF(showCondition.toString());
		writePopupWindowCondition(version, out);
		writeVoiceAlerts(version, out);
	}

	void readRecord(DataInput in) throws IOException
	{
		readFields(in);
		dcsEvent = null;
		if (in.readByte() == 1) {
			dcsEvent = new DCSEvent();
			dcsEvent.read(in);
		}
		showType = in.readByte();
		showCondition = (showType > 0) ? new DCSCondition(in.readUTF()) : null;
		readPopupWindowCondition(version, in);
		readVoiceAlerts(version, in);
	}

	/**
	 * Makes copy a deep copy of this object by reading this object's record into it.
	 */
	Object copy(DCSBaseObject copy)
	{
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			writeRecord(new DataOutputStream(buf));
			// The version is set on the copy before reading because readRecord uses it for the
			// versioned popup and alert sections, which were written with this object's version.
			copy.version = version;
			copy.readRecord(new DataInputStream(new ByteArrayInputStream(buf.toByteArray())));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return copy;
	}

	static void writeString(DataOutput out, String s) throws IOException
	{
		out.writeUTF(s == null ? "" : s);
	}
}
