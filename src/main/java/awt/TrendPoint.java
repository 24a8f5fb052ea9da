/*
 * Settings of one trend curve: point name and field, scale limits, colour and line width, with
 * defaults AV, 0 to 100, red and 1. write stores these as name, field, high limit, low limit, ARGB
 * colour and width byte, and read takes them back in exactly that order.
 */
package awt;

import java.awt.Color;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One curve of a trend: point name and field, its scale (low to high limit), colour and line
 * width.
 */
public class TrendPoint
{
	/**
	 * Set once by the constructor; no method here reads it.
	 */
	private DCSTrend parent;
	private String name = "";
	private String fd = "AV";
	private float highLimit = 100;
	private float lowLimit = 0;
	private Color color = Color.red;
	private byte lineWidth = 1;

	public TrendPoint(DCSTrend parent)
	{
		this.parent = parent;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String s)
	{
		name = s;
	}

	public String getFD()
	{
		return fd;
	}

	public void setFD(String s)
	{
		fd = s;
	}

	public float getHighLimit()
	{
		return highLimit;
	}

	public void setHighLimit(float f)
	{
		highLimit = f;
	}

	public float getLowLimit()
	{
		return lowLimit;
	}

	public void setLowLimit(float f)
	{
		lowLimit = f;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color c)
	{
		color = c;
	}

	public byte getLineWidth()
	{
		return lineWidth;
	}

	public void setLineWidth(byte b)
	{
		lineWidth = b;
	}

	void write(DataOutput out) throws IOException
	{
		DCSBaseObject.writeString(out, name);
		DCSBaseObject.writeString(out, fd);
		// The high limit comes before the low one, and read keeps that order.
		out.writeFloat(highLimit);
		out.writeFloat(lowLimit);
		out.writeInt(color.getRGB());
		out.writeByte(lineWidth);
	}

	void read(DataInput in) throws IOException
	{
		name = in.readUTF();
		fd = in.readUTF();
		highLimit = in.readFloat();
		lowLimit = in.readFloat();
		// The colour keeps its alpha, because the full ARGB int was written.
		color = new Color(in.readInt(), true);
		lineWidth = in.readByte();
	}
}
