/*
 * Bar object that holds the direction, limits, limit sources and two colours of a bar graph in its
 * box. In the editor it draws only a preview: the box filled with the background colour, half of
 * it in the foreground colour toward its direction, then an outline. The record is the box
 * followed by the bar's fields in a fixed order, with colours written through DCSColor's own
 * record.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Bar graph (type 12) of a point's value between a low and a high limit, growing up (0), down
 * (1), left (2), right (3), or from the middle up and down (4) or left and right (5). A limit
 * type of 1 takes that limit from a point field instead (by default the bar's own point, LL
 * and HL).
 */
public class DCSBar extends DCSBoxObject
{
	public static final byte OBJECT_TYPE = 12;

	private String pointName = "";
	private byte direction;
	private float lowLimit = 0;
	private float highLimit = 100;
	private byte lowType;
	private byte hiType;
	private String lowName = "";
	private String lowFD = "LL";
	private String hiName = "";
	private String hiFD = "HL";
	private DCSColor fgColor = new DCSColor(Color.green);
	private DCSColor bgColor = new DCSColor(Color.darkGray);

	public DCSBar()
	{
	}

	public DCSBar(String pointName, short x, short y, short width, short height)
	{
		this.pointName = pointName;
		setBounds(x, y, width, height);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public String getPointName()
	{
		return pointName;
	}

	public void setPointName(String s)
	{
		pointName = s;
	}

	public void setAttributes(byte direction, float low, float high)
	{
		this.direction = direction;
		lowLimit = low;
		highLimit = high;
	}

	public byte getDirection()
	{
		return direction;
	}

	public float getLowLimit()
	{
		return lowLimit;
	}

	public float getHighLimit()
	{
		return highLimit;
	}

	public byte getLowType()
	{
		return lowType;
	}

	public void setLowType(byte b)
	{
		lowType = b;
	}

	public byte getHiType()
	{
		return hiType;
	}

	public void setHiType(byte b)
	{
		hiType = b;
	}

	/**
	 * An empty lowName falls back to the bar's own point, so a low limit of type 1 with no name
	 * reads the lowFD field (LL by default) of that point; getHiName does the same for the high
	 * limit.
	 */
	public String getLowName()
	{
		return lowName.length() > 0 ? lowName : pointName;
	}

	public String getLowFD()
	{
		return lowFD;
	}

	public String getHiName()
	{
		return hiName.length() > 0 ? hiName : pointName;
	}

	public String getHiFD()
	{
		return hiFD;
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

	public Vector getProcessPoints()
	{
		Vector v = new Vector();
		// Lists only the trimmed bar point; an empty or blank name gives an empty vector.
		if (pointName.trim().length() > 0)
			v.add(pointName.trim());
		return v;
	}

	/**
	 * The editor has no value, so it shows the bar half full.
	 */
	public void draw(Graphics g, Dimension d, boolean flag)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		g.setColor(bgColor.getDefaultColor());
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(fgColor.getDefaultColor());
		// With integer halves, the filled part takes height - hh, so an odd size still reaches the
		// edge: height 11 gives hh 5 and fills 6 rows starting at y+5.
		int hw = r.width / 2, hh = r.height / 2;
		switch (direction) {
			case 0: g.fillRect(r.x, r.y + hh, r.width, r.height - hh); break;
			case 1: g.fillRect(r.x, r.y, r.width, hh); break;
			case 2: g.fillRect(r.x + hw, r.y, r.width - hw, r.height); break;
			case 3: g.fillRect(r.x, r.y, hw, r.height); break;
			// Directions 4 and 5 centre a half-size band that starts a quarter of the way in; any
			// direction value not from 0 to 4 falls into the left-right case.
			case 4: g.fillRect(r.x, r.y + r.height / 4, r.width, hh); break;
			default: g.fillRect(r.x + r.width / 4, r.y, hw, r.height); break;
		}
		// The outline uses the foreground colour still set from the fill.
		g.drawRect(r.x, r.y, r.width, r.height);
	}

	void writeFields(DataOutput out) throws IOException
	{
		// Both methods are positional, so this write order must match readFields exactly; the box
		// comes first through writeBox.
		writeBox(out);
		writeString(out, pointName);
		out.writeByte(direction);
		out.writeFloat(lowLimit);
		out.writeFloat(highLimit);
		out.writeByte(lowType);
		out.writeByte(hiType);
		writeString(out, lowName);
		writeString(out, lowFD);
		writeString(out, hiName);
		writeString(out, hiFD);
		fgColor.write(out);
		bgColor.write(out);
	}

	void readFields(DataInput in) throws IOException
	{
		readBox(in);
		pointName = in.readUTF();
		direction = in.readByte();
		lowLimit = in.readFloat();
		highLimit = in.readFloat();
		lowType = in.readByte();
		hiType = in.readByte();
		lowName = in.readUTF();
		lowFD = in.readUTF();
		hiName = in.readUTF();
		hiFD = in.readUTF();
		fgColor = DCSColor.read(in);
		bgColor = DCSColor.read(in);
	}

	public Object clone()
	{
		return copy(new DCSBar());
	}
}
