package awt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Value of an expression over process points (type 14), e.g. "W3.AAA.AX111.AV+W3.AAA.AX112.AV",
 * shown with strLen characters and dotNum decimals.
 */
public class CalcPoint extends DCSTextBase
{
	public static final byte OBJECT_TYPE = 14;

	/** a point name with its field: two or more dotted parts, the last one the field */
	private static final Pattern POINT_FIELD = Pattern.compile("([A-Za-z_][\\w]*(?:\\.\\w+)+)\\.([A-Za-z]{2})\\b");

	private String expression = "";
	private byte strLen = 6;
	private byte dotNum = 2;

	public CalcPoint(DCSDiagram parent)
	{
		super(parent);
	}

	public CalcPoint(DCSDiagram parent, String expression, short x, short y, byte strLen, byte dotNum)
	{
		super(parent);
		this.expression = expression;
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
		return DCSDasPoint.valuePattern(strLen, dotNum, false);
	}

	/**
	 * The expression.
	 */
	public String getPointName()
	{
		return expression;
	}

	public void setPointName(String s)
	{
		expression = s;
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

	/**
	 * The points the expression reads (names of "name.FD" terms).
	 */
	public Vector getProcessPoints()
	{
		Vector v = new Vector();
		Matcher m = POINT_FIELD.matcher(expression == null ? "" : expression);
		while (m.find()) {
			if (!v.contains(m.group(1)))
				v.add(m.group(1));
		}
		return v;
	}

	void writeFields(DataOutput out) throws IOException
	{
		super.writeFields(out);
		writeString(out, expression);
		out.writeByte(strLen);
		out.writeByte(dotNum);
	}

	void readFields(DataInput in) throws IOException
	{
		super.readFields(in);
		expression = in.readUTF();
		strLen = in.readByte();
		dotNum = in.readByte();
	}

	public Object clone()
	{
		return copy(new CalcPoint(parent));
	}
}
