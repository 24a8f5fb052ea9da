package awt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * What a click on an object does: 0 no event, 1 open window, 2 close window, 3 change page,
 * 4 last page, 5 next page, 6 print, 7 target string, 8 set value, 30 open web page. The
 * string is the target (file, page, value or URL).
 */
public class DCSEvent
{
	private byte type;
	private String string = "";

	public DCSEvent()
	{
	}

	public DCSEvent(byte type, String s)
	{
		this.type = type;
		this.string = (s == null) ? "" : s;
	}

	public byte getType()
	{
		return type;
	}

	public String getString()
	{
		return string;
	}

	public int read(DataInput in) throws IOException
	{
		type = in.readByte();
		string = in.readUTF();
		return 0;
	}

	public void write(DataOutput out) throws IOException
	{
		out.writeByte(type);
		out.writeUTF(string);
	}

	public String toString()
	{
		return type + "," + string;
	}
}
