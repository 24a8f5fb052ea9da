package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * A diagram: its size in pixels at 100%, background colour and objects (list order is drawing
 * order, the last on top), with the selection and undo history of its editor.
 *
 * A .ser file is binary: int version, int width, int height, int background RGB, int object
 * count, then each object as its type byte and record. A .dsp file holds the same in text,
 * one value a line: the line "Diagram", the five header values, then each object as a keyword
 * line ("Rect", "Text", ...) and its record.
 */
public class DCSDiagram
{
	public static final int VERSION = 2007;

	private static final String[] KEYWORDS = new String[31];
	static {
		String[] k = { "", "Line", "Rect", "Polygon", "Ellipse", "Arc", "Text", "DasPoint", "Date", "Time",
			"Image", "Button", "Bar", "Trend", "CalcPoint", "XImage", "Grid", "OLRect", "XYPlot" };
		System.arraycopy(k, 0, KEYWORDS, 0, k.length);
		KEYWORDS[21] = "Panel3D";
		KEYWORDS[30] = "Group";
	}

	private int version = VERSION;
	private int width = 1024;
	private int height = 768;
	private Color bgColor = Color.white;
	private Vector objectLink = new Vector();
	private ActiveObject activeObject = new ActiveObject(this);
	private GBUndoManager undoManager = new GBUndoManager(this);
	private boolean modified = false;
	private boolean newDiagram = true;
	private boolean locale = true;

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int vsn)
	{
		version = vsn;
	}

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean b)
	{
		modified = b;
	}

	/** true until the diagram has been saved or was opened from a file */
	public boolean isNew()
	{
		return newDiagram;
	}

	public void setNew(boolean b)
	{
		newDiagram = b;
	}

	/** true for a local file, false for a file of the diagram server */
	public boolean isLocale()
	{
		return locale;
	}

	public void setLocale(boolean b)
	{
		locale = b;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int w)
	{
		width = w;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int h)
	{
		height = h;
	}

	public Color getBGColor()
	{
		return bgColor;
	}

	public void setBGColor(Color c)
	{
		bgColor = c;
	}

	public Vector getObjectLink()
	{
		return objectLink;
	}

	public ActiveObject getActiveObject()
	{
		return activeObject;
	}

	public GBUndoManager getUndoManager()
	{
		return undoManager;
	}

	public void addObject(DCSObject obj)
	{
		objectLink.addElement(obj);
	}

	public void addObject(int index, DCSObject obj)
	{
		objectLink.insertElementAt(obj, index);
	}

	public void delete(DCSObject obj)
	{
		objectLink.remove(obj);
	}

	public void delete(Vector v)
	{
		for (int i = 0; i < v.size(); i++)
			objectLink.remove(v.elementAt(i));
	}

	/**
	 * The topmost object at p (standard coordinates), or null.
	 */
	public DCSObject getObject(Point p)
	{
		for (int i = objectLink.size() - 1; i >= 0; i--) {
			DCSObject obj = (DCSObject)objectLink.elementAt(i);
			if (obj.contains(p))
				return obj;
		}
		return null;
	}

	/**
	 * Names of all process points the objects show, each once.
	 */
	public Vector getProcessPoints()
	{
		LinkedHashSet names = new LinkedHashSet();
		for (int i = 0; i < objectLink.size(); i++) {
			Vector v = ((DCSObject)objectLink.elementAt(i)).getProcessPoints();
			for (int j = 0; j < v.size(); j++) {
				String s = (String)v.elementAt(j);
				if (s != null && s.trim().length() > 0)
					names.add(s.trim());
			}
		}
		return new Vector(names);
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		g.setColor(bgColor);
		g.fillRect(0, 0, d.width, d.height);
		for (int i = 0; i < objectLink.size(); i++)
			((DCSObject)objectLink.elementAt(i)).draw(g, d, flag);
	}

	/**
	 * Marks the selection after the diagram has been painted.
	 */
	public void showFocus(Graphics g, Dimension d)
	{
		activeObject.mark(g, d);
	}

	/**
	 * Paints the view rectangle r afresh: the background, then every object that reaches into it.
	 */
	public void refreshArea(Graphics g, Dimension d, Rectangle r)
	{
		g.setColor(bgColor);
		g.fillRect(r.x, r.y, r.width, r.height);
		for (int i = 0; i < objectLink.size(); i++) {
			DCSObject obj = (DCSObject)objectLink.elementAt(i);
			Rectangle b = CoordinateTransform.RECT_StandardToView(d, obj.getBounds());
			b.grow(2, 2);
			if (b.intersects(r))
				obj.drawClip(g, d, r);
		}
	}

	public void redrawObject(Graphics g, Dimension d, DCSObject obj)
	{
		obj.draw(g, d, false);
	}

	public void redrawObjects(Graphics g, Dimension d, Vector v)
	{
		for (int i = 0; i < v.size(); i++)
			redrawObject(g, d, (DCSObject)v.elementAt(i));
	}

	/**
	 * The view rectangle around the objects of v, with 100 standard units to spare on each side
	 * (as ActiveObject marks them).
	 */
	public static Rectangle getObjectsViewBounds(Dimension d, Vector v)
	{
		Rectangle b = null;
		for (int i = 0; i < v.size(); i++) {
			Rectangle r = ((DCSObject)v.elementAt(i)).getBounds();
			b = (b == null) ? new Rectangle(r) : b.union(r);
		}
		if (b == null)
			return new Rectangle();
		b.grow(100, 100);
		return CoordinateTransform.RECT_StandardToView(d, b);
	}

	static String keyword(byte type)
	{
		return (type > 0 && type < KEYWORDS.length && KEYWORDS[type] != null) ? KEYWORDS[type] : "Type" + type;
	}

	/**
	 * A new, empty object of a type code, or null for a code no class stands for.
	 */
	public static DCSObject createObject(byte type, DCSDiagram parent)
	{
		switch (type) {
			case DCSLines.OBJECT_TYPE: return new DCSLines();
			case DCSRect.OBJECT_TYPE: return new DCSRect();
			case DCSPolygon.OBJECT_TYPE: return new DCSPolygon();
			case DCSEllipse.OBJECT_TYPE: return new DCSEllipse();
			case DCSArc.OBJECT_TYPE: return new DCSArc();
			case DCSText.OBJECT_TYPE: return new DCSText(parent);
			case DCSDasPoint.OBJECT_TYPE: return new DCSDasPoint(parent);
			case DCSTime.OBJECT_TYPE: return new DCSTime(parent);
			case DCSImage.OBJECT_TYPE: return new DCSImage();
			case DCSButton.OBJECT_TYPE: return new DCSButton(parent);
			case DCSBar.OBJECT_TYPE: return new DCSBar();
			case DCSTrend.OBJECT_TYPE: return new DCSTrend(new Vector(), (short)0, (short)0, (short)0, (short)0);
			case CalcPoint.OBJECT_TYPE: return new CalcPoint(parent);
			case DCSXImage.OBJECT_TYPE: return new DCSXImage("", (short)0, (short)0, (short)0, (short)0);
			case DCSGrid.OBJECT_TYPE: return new DCSGrid((short)0, (short)0, (short)0, (short)0);
			case OLRect.OBJECT_TYPE: return new OLRect(0, 0, 0, 0, 0, 0);
			case DCSXYPlot.OBJECT_TYPE: return new DCSXYPlot(parent);
			case DCSOLRect.OBJECT_TYPE: return new DCSOLRect();
			case DCSGroup.OBJECT_TYPE: {
				DCSGroup group = new DCSGroup();
				group.parent = parent;
				return group;
			}
			default: return null;
		}
	}

	/**
	 * Writes obj to a binary stream (DataOutputStream) or a text one (TextOutput).
	 */
	static void writeObject(DCSObject obj, DataOutput out) throws IOException
	{
		if (out instanceof TextOutput)
			obj.write(((TextOutput)out).writer);
		else
			obj.write((DataOutputStream)out);
	}

	/**
	 * Reads the next object (type and record) from a binary or a text stream.
	 */
	static DCSObject readObject(DataInput in, DCSDiagram parent, int version) throws IOException
	{
		if (in instanceof TextInput) {
			BufferedReader reader = ((TextInput)in).reader;
			String key = reader.readLine();
			if (key == null)
				throw new EOFException();
			byte type = -1;
			for (int i = 0; i < KEYWORDS.length; i++) {
				if (key.trim().equals(KEYWORDS[i]))
					type = (byte)i;
			}
			DCSObject obj = createObject(type, parent);
			if (obj == null)
				throw new IOException("unknown object: " + key);
			obj.setVersion(version);
			if (obj.read(reader) != 0)
				throw new IOException("bad record: " + key);
			return obj;
		}
		byte type = in.readByte();
		DCSObject obj = createObject(type, parent);
		if (obj == null)
			throw new IOException("unknown object type " + type);
		obj.setVersion(version);
		obj.read((DataInputStream)in);
		return obj;
	}

	public int read(DataInputStream in) throws IOException
	{
		return readDiagram(in);
	}

	public void write(DataOutputStream out) throws IOException
	{
		writeDiagram(out);
		out.flush();
	}

	/**
	 * Reads a .dsp diagram; 0 on success, -1 when the text is not a diagram.
	 */
	public int read(BufferedReader in) throws IOException
	{
		String s = in.readLine();
		if (s == null || !s.trim().equals("Diagram"))
			return -1;
		return readDiagram(new TextInput(in));
	}

	public void write(PrintWriter out) throws IOException
	{
		out.println("Diagram");
		writeDiagram(new TextOutput(out));
		out.flush();
	}

	private int readDiagram(DataInput in) throws IOException
	{
		version = in.readInt();
		width = in.readInt();
		height = in.readInt();
		bgColor = new Color(in.readInt(), true);
		int n = in.readInt();
		objectLink = new Vector();
		for (int i = 0; i < n; i++)
			objectLink.add(readObject(in, this, version));
		return 0;
	}

	private void writeDiagram(DataOutput out) throws IOException
	{
		out.writeInt(version);
		out.writeInt(width);
		out.writeInt(height);
		out.writeInt(bgColor.getRGB());
		out.writeInt(objectLink.size());
		for (int i = 0; i < objectLink.size(); i++) {
			DCSObject obj = (DCSObject)objectLink.elementAt(i);
			obj.setVersion(version);
			writeObject(obj, out);
		}
	}

	/**
	 * Text record of an object whose record is written only in binary: the keyword line, then
	 * the binary record (after the type byte) in Base64 on one line.
	 */
	static void writeEncoded(PrintWriter out, DCSObject obj)
	{
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			obj.write(new DataOutputStream(buf));
			byte[] b = buf.toByteArray();
			out.println(keyword(b[0]));
			out.println(Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(b, 1, b.length)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static int readEncoded(BufferedReader in, DCSObject obj)
	{
		try {
			byte[] b = Base64.getDecoder().decode(in.readLine().trim());
			return obj.read(new DataInputStream(new ByteArrayInputStream(b)));
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * DataOutput that prints each value on a line of its own; strings keep to one line of ASCII
	 * with backslash escapes (\\n, \\r, \\uXXXX).
	 */
	static class TextOutput implements DataOutput
	{
		final PrintWriter writer;

		TextOutput(PrintWriter writer)
		{
			this.writer = writer;
		}

		public void write(int b) { writer.println(b); }
		public void write(byte[] b) { write(b, 0, b.length); }
		public void write(byte[] b, int off, int len) { writer.println(Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(b, off, off + len))); }
		public void writeBoolean(boolean v) { writer.println(v); }
		public void writeByte(int v) { writer.println((byte)v); }
		public void writeShort(int v) { writer.println((short)v); }
		public void writeChar(int v) { writer.println((int)(char)v); }
		public void writeInt(int v) { writer.println(v); }
		public void writeLong(long v) { writer.println(v); }
		public void writeFloat(float v) { writer.println(v); }
		public void writeDouble(double v) { writer.println(v); }
		public void writeBytes(String s) { writeUTF(s); }
		public void writeChars(String s) { writeUTF(s); }

		public void writeUTF(String s)
		{
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '\\')
					b.append("\\\\");
				else if (c == '\n')
					b.append("\\n");
				else if (c == '\r')
					b.append("\\r");
				else if (c < 0x20 || c > 0x7e)
					b.append(String.format("\\u%04x", (int)c));
				else
					b.append(c);
			}
			writer.println(b);
		}
	}

	/**
	 * Reads what TextOutput writes.
	 */
	static class TextInput implements DataInput
	{
		final BufferedReader reader;

		TextInput(BufferedReader reader)
		{
			this.reader = reader;
		}

		private String line() throws IOException
		{
			String s = reader.readLine();
			if (s == null)
				throw new EOFException();
			return s;
		}

		public void readFully(byte[] b) throws IOException { readFully(b, 0, b.length); }

		public void readFully(byte[] b, int off, int len) throws IOException
		{
			byte[] v = Base64.getDecoder().decode(line().trim());
			System.arraycopy(v, 0, b, off, len);
		}

		public int skipBytes(int n) throws IOException { return 0; }
		public boolean readBoolean() throws IOException { return Boolean.parseBoolean(line().trim()); }
		public byte readByte() throws IOException { return Byte.parseByte(line().trim()); }
		public int readUnsignedByte() throws IOException { return readByte() & 0xff; }
		public short readShort() throws IOException { return Short.parseShort(line().trim()); }
		public int readUnsignedShort() throws IOException { return readShort() & 0xffff; }
		public char readChar() throws IOException { return (char)Integer.parseInt(line().trim()); }
		public int readInt() throws IOException { return Integer.parseInt(line().trim()); }
		public long readLong() throws IOException { return Long.parseLong(line().trim()); }
		public float readFloat() throws IOException { return Float.parseFloat(line().trim()); }
		public double readDouble() throws IOException { return Double.parseDouble(line().trim()); }
		public String readLine() throws IOException { return reader.readLine(); }

		public String readUTF() throws IOException
		{
			String s = line();
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '\\' && i + 1 < s.length()) {
					c = s.charAt(++i);
					if (c == 'u' && i + 4 < s.length()) {
						b.append((char)Integer.parseInt(s.substring(i + 1, i + 5), 16));
						i += 4;
					} else {
						b.append(c == 'n' ? '\n' : c == 'r' ? '\r' : c);
					}
				} else {
					b.append(c);
				}
			}
			return b.toString();
		}
	}
}
