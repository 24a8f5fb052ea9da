/*
 * Button object that keeps its parent diagram, caption, font and colours. draw paints a raised 3D
 * box in the background colour and centres the caption in the foreground colour using the font
 * metrics. The record holds the box, caption, font name, style and size, then both colours.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Push button (type 11) with a caption; its event says what a click does.
 */
public class DCSButton extends DCSBoxObject
{
	public static final byte OBJECT_TYPE = 11;

	private DCSDiagram parent;
	private String text = "Button";
	private Font font = new Font("Dialog", Font.PLAIN, 12);
	private DCSColor fgColor = new DCSColor(Color.black);
	private DCSColor bgColor = new DCSColor(Color.lightGray);

	public DCSButton(DCSDiagram parent)
	{
		this.parent = parent;
	}

	public DCSButton(DCSDiagram parent, short x, short y, short width, short height)
	{
		this.parent = parent;
		setBounds(x, y, width, height);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String s)
	{
		text = s;
	}

	public Font getFont()
	{
		return font;
	}

	public void setFont(Font f)
	{
		font = f;
	}

	public DCSColor getFGColor()
	{
		return fgColor;
	}

	public DCSColor getBGColor()
	{
		return bgColor;
	}

	public void setColor(DCSColor fg, DCSColor bg)
	{
		fgColor = fg;
		bgColor = bg;
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		g.setColor(bgColor.getDefaultColor());
		g.fill3DRect(r.x, r.y, r.width, r.height, true);
		g.setColor(fgColor.getDefaultColor());
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		// The text is centred horizontally by (width - text width)/2; vertically, the font's line
		// height is centred and the ascent added to reach the baseline, so a height of 30, font
		// height 15 and ascent 12 put the baseline at y+7+12 = y+19.
		g.drawString(text, r.x + (r.width - fm.stringWidth(text)) / 2, r.y + (r.height - fm.getHeight()) / 2 + fm.getAscent());
	}

	void writeFields(DataOutput out) throws IOException
	{
		writeBox(out);
		writeString(out, text);
		out.writeUTF(font.getName());
		out.writeInt(font.getStyle());
		out.writeInt(font.getSize());
		fgColor.write(out);
		bgColor.write(out);
	}

	void readFields(DataInput in) throws IOException
	{
		readBox(in);
		text = in.readUTF();
		// Java evaluates constructor arguments left to right, so name, style and size are read in
		// the order writeFields wrote them.
		font = new Font(in.readUTF(), in.readInt(), in.readInt());
		fgColor = DCSColor.read(in);
		bgColor = DCSColor.read(in);
	}

	public Object clone()
	{
		// The clone keeps the same parent diagram; everything else comes from the record.
		return copy(new DCSButton(parent));
	}
}
