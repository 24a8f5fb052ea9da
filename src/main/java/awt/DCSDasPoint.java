/*
 * Holds the settings of a live process-point value and turns them into three things: the text the
 * editor shows, the point names the diagram collects, and a record written after the base text
 * record. getDisplayString uses a non-blank display name, or else builds a '#' pattern from
 * strLen, dotNum and science. The trend names are kept as a list but stored as one comma-joined
 * string, which readFields splits again through setTrendPointNames.
 */
package awt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/**
 * Live value of a process point field (type 7), strLen characters with dotNum decimals,
 * adjusted right (0), left (1) or centred (2) in its field. A non-empty display name shows
 * that text instead of the value. The trend point names are the points a click on the value
 * opens in a trend.
 */
public class DCSDasPoint extends DCSTextBase
{
	public static final byte OBJECT_TYPE = 7;

	private String pointName = "";
	private String fd = "AV";
	private String displayName = "";
	private Vector trendPointNames = new Vector();
	private boolean science;
	private byte strLen = 6;
	private byte dotNum = 2;
	private byte quality;
	private byte adjust;

	public DCSDasPoint(DCSDiagram parent)
	{
		super(parent);
	}

	public DCSDasPoint(DCSDiagram parent, int version, String name, short x, short y, byte strLen, byte dotNum)
	{
		super(parent);
		this.version = version;
		this.pointName = name;
		this.x = x;
		this.y = y;
		this.strLen = strLen;
		this.dotNum = dotNum;
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	String getDisplayString()
	{
		// A display name made only of blanks counts as empty, so the value pattern is shown
		// instead.
		if (displayName != null && displayName.trim().length() > 0)
			return displayName;
		return valuePattern(strLen, dotNum, science);
	}

	/**
	 * What the editor shows for a value: '#' for each digit, e.g. "###.##" for 6 characters
	 * with 2 decimals.
	 */
	static String valuePattern(int strLen, int dotNum, boolean science)
	{
		// One integer digit comes first. With strLen 6 and dotNum 2 the pattern grows to "#.##"
		// and is padded on the left to "###.##". With science on, the same settings give
		// "#.##E+##", already longer than 6, so nothing is padded and the pattern is never cut to
		// strLen.
		StringBuffer s = new StringBuffer("#");
		if (dotNum > 0) {
			s.append('.');
			for (int i = 0; i < dotNum; i++)
				s.append('#');
		}
		if (science)
			s.append("E+##");
		while (s.length() < strLen)
			s.insert(0, '#');
		return s.toString();
	}

	public String getPointName()
	{
		return pointName;
	}

	public void setPointName(String s)
	{
		pointName = s;
	}

	public String getFD()
	{
		return fd;
	}

	public void setFD(String s)
	{
		fd = s;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String s)
	{
		displayName = s;
	}

	public Vector getTrendPointNames()
	{
		return trendPointNames;
	}

	public String getTrendPointNamesString()
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < trendPointNames.size(); i++) {
			if (i > 0)
				s.append(',');
			s.append(trendPointNames.elementAt(i));
		}
		return s.toString();
	}

	/**
	 * Names separated by commas, semicolons or blanks.
	 */
	public void setTrendPointNames(String s)
	{
		trendPointNames = new Vector();
		// Trimming first and skipping empty pieces drops the empty piece that split returns for ""
		// or for text starting with a comma, so ",A; B" gives [A, B].
		String[] names = (s == null) ? new String[0] : s.trim().split("[,;\\s]+");
		for (int i = 0; i < names.length; i++) {
			if (names[i].length() > 0)
				trendPointNames.add(names[i]);
		}
	}

	public boolean isScience()
	{
		return science;
	}

	public void setScience(boolean b)
	{
		science = b;
	}

	public byte getStrLen()
	{
		return strLen;
	}

	public void setStrLen(byte b)
	{
		strLen = b;
	}

	public byte getDotNum()
	{
		return dotNum;
	}

	public void setDotNum(byte b)
	{
		dotNum = b;
	}

	public byte getQuality()
	{
		return quality;
	}

	public void setQuality(byte b)
	{
		quality = b;
	}

	public byte getAdjust()
	{
		return adjust;
	}

	public void setAdjust(byte b)
	{
		adjust = b;
	}

	public void setAttributes(GraphicAttributes a)
	{
		super.setAttributes(a);
		// The alignment is taken from the attributes after the base class has applied them.
		adjust = a.getAdjust();
	}

	public Vector getProcessPoints()
	{
		Vector v = new Vector();
		// The object's own point name is trimmed and skipped when blank, and the trend names are
		// added as stored. A name can therefore appear twice, and DCSDiagram.getProcessPoints
		// removes such repeats.
		if (pointName != null && pointName.trim().length() > 0)
			v.add(pointName.trim());
		v.addAll(trendPointNames);
		return v;
	}

	void writeFields(DataOutput out) throws IOException
	{
		super.writeFields(out);
		writeString(out, pointName);
		writeString(out, fd);
		writeString(out, displayName);
		// The trend names go out as one comma-joined string, so a name holding a comma, semicolon
		// or blank comes back from readFields as several names.
		out.writeUTF(getTrendPointNamesString());
		out.writeBoolean(science);
		out.writeByte(strLen);
		out.writeByte(dotNum);
		out.writeByte(quality);
		out.writeByte(adjust);
	}

	/**
	 * Fields are read in exactly the order writeFields writes them.
	 */
	void readFields(DataInput in) throws IOException
	{
		super.readFields(in);
		pointName = in.readUTF();
		fd = in.readUTF();
		displayName = in.readUTF();
		setTrendPointNames(in.readUTF());
		science = in.readBoolean();
		strLen = in.readByte();
		dotNum = in.readByte();
		quality = in.readByte();
		adjust = in.readByte();
	}

	public Object clone()
	{
		return copy(new DCSDasPoint(parent));
	}
}
