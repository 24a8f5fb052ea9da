/*
 * Static text object. It stores the default string, an alignment and an optional conditional text
 * on top of the shared text attributes. It supplies the string and the orientation that the base
 * class measures and draws, and appends these three fields to the base record.
 */
package awt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Static text (type 6), horizontal (align 0) or vertical (align 1), with an optional
 * background bar (overstrike 1) and conditional texts for the viewer.
 */
public class DCSText extends DCSTextBase
{
	public static final byte OBJECT_TYPE = 6;

	private String text = "";
	private DCSConditionText conditionText;
	private byte align;

	public DCSText(DCSDiagram parent)
	{
		super(parent);
	}

	public DCSText(DCSDiagram parent, int version, String text, int x, int y)
	{
		super(parent);
		this.version = version;
		this.text = text;
		this.x = (short)x;
		this.y = (short)y;
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	String getDisplayString()
	{
		return text;
	}

	boolean isVertical()
	{
		return align == 1;
	}

	public String getDefaultText()
	{
		return text;
	}

	public void setDefaultText(String s)
	{
		text = s;
	}

	/**
	 * The text shown while no conditional text applies.
	 */
	public String getText()
	{
		return text;
	}

	public DCSConditionText getConditionText()
	{
		return conditionText;
	}

	public void setConditionText(DCSConditionText ct)
	{
		conditionText = ct;
	}

	public byte getAlign()
	{
		return align;
	}

	public void setAlign(byte a)
	{
		align = a;
	}

	public void setAttributes(GraphicAttributes a)
	{
		super.setAttributes(a);
		// Alignment travels with the other attributes, while the base class copies the colours and
		// font.
		align = a.getAlign();
	}

	void writeFields(DataOutput out) throws IOException
	{
		super.writeFields(out);
		out.writeUTF(text);
		// A missing condition text, or one whose condNumber is 0 or less, is saved as an empty
		// string, which readFields turns back into null.
		out.writeUTF(conditionText == null || conditionText.condNumber <= 0 ? "" : conditionText.toString());
		out.writeByte(align);
	}

	void readFields(DataInput in) throws IOException
	{
		super.readFields(in);
		text = in.readUTF();
		String s = in.readUTF();
		conditionText = (s.length() == 0) ? null : new DCSConditionText(s);
		align = in.readByte();
	}

	public Object clone()
	{
		return copy(new DCSText(parent));
	}
}
