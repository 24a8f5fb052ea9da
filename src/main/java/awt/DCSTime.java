/*
 * Clock text that formats the current time with a configurable date pattern whenever its display
 * string is requested. The base class re-measures on every draw, so its bounds follow the changing
 * text. The pattern is appended to the base record.
 */
package awt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clock (type 9): the current time in a SimpleDateFormat pattern.
 */
public class DCSTime extends DCSTextBase
{
	public static final byte OBJECT_TYPE = 9;

	private String format = "yyyy-MM-dd HH:mm:ss";

	public DCSTime(DCSDiagram parent)
	{
		super(parent);
	}

	public DCSTime(DCSDiagram parent, short x, short y)
	{
		super(parent);
		this.x = x;
		this.y = y;
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	String getDisplayString()
	{
		try {
			return new SimpleDateFormat(format).format(new Date());
		} catch (IllegalArgumentException e) {
			return format;
		}
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String s)
	{
		format = s;
	}

	void writeFields(DataOutput out) throws IOException
	{
		super.writeFields(out);
		// readFields reads this with readUTF, so writeString's output has to stay readable that
		// way.
		writeString(out, format);
	}

	void readFields(DataInput in) throws IOException
	{
		super.readFields(in);
		format = in.readUTF();
	}

	public Object clone()
	{
		return copy(new DCSTime(parent));
	}
}
