package awt;

import java.awt.Color;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.ColorParser;

/**
 * A colour with optional conditional colours. The default colour is the one shown while no
 * condition holds, and the one the editor draws with.
 */
public class DCSColor
{
	private Color defaultColor;
	private DCSConditionColor conditionColor;

	public DCSColor(Color c)
	{
		this(c, null);
	}

	public DCSColor(Color c, DCSConditionColor cc)
	{
		defaultColor = c;
		conditionColor = cc;
	}

	/**
	 * A colour name ("red", "#FF0000") or conditional colour rules ("xxx AV>10 red") over black.
	 */
	public DCSColor(String spec)
	{
		defaultColor = ColorParser.getColor(spec);
		if (defaultColor == null) {
			defaultColor = Color.black;
			conditionColor = new DCSConditionColor(spec);
		}
	}

	public Color getDefaultColor()
	{
		return defaultColor;
	}

	public Color getColor()
	{
		return defaultColor;
	}

	public DCSConditionColor getConditionColor()
	{
		return conditionColor;
	}

	/**
	 * Record: the RGB int, then the rule text ("" without rules).
	 */
	void write(DataOutput out) throws IOException
	{
		out.writeInt(defaultColor.getRGB());
		out.writeUTF(conditionColor == null || conditionColor.condNumber <= 0 ? "" : conditionColor.getText());
	}

	static DCSColor read(DataInput in) throws IOException
	{
		Color c = new Color(in.readInt(), true);
		String s = in.readUTF();
		return new DCSColor(c, s.length() == 0 ? null : new DCSConditionColor(s));
	}
}
