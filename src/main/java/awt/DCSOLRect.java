package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * 3D panel (type 21): a raised (state true) or sunk box in one colour. The editor has no tool
 * for it; it comes from diagram files.
 */
public class DCSOLRect extends DCSBoxObject
{
	public static final byte OBJECT_TYPE = 21;

	private boolean state = true;
	private Color color = Color.lightGray;

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public boolean getState()
	{
		return state;
	}

	public Color getColor()
	{
		return color;
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		g.setColor(color);
		g.fill3DRect(r.x, r.y, r.width, r.height, state);
	}

	void writeFields(DataOutput out) throws IOException
	{
		writeBox(out);
		out.writeBoolean(state);
		out.writeInt(color.getRGB());
	}

	void readFields(DataInput in) throws IOException
	{
		readBox(in);
		state = in.readBoolean();
		color = new Color(in.readInt(), true);
	}

	public Object clone()
	{
		return copy(new DCSOLRect());
	}
}
