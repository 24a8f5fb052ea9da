package awt;

import java.awt.Color;

import pellevel.srd.common.util.ColorParser;

/**
 * Conditional colours: one rule a line (or separated by ';'), each a condition followed by a
 * colour name or "#RRGGBB", e.g. "W3.AAA.AX111 AV>10 red". condNumber is the number of rules,
 * 0 when any rule does not parse.
 */
public class DCSConditionColor
{
	public int condNumber;

	private String text = "";
	private DCSCondition[] cond = new DCSCondition[0];
	private Color[] colors = new Color[0];

	public DCSConditionColor()
	{
	}

	public DCSConditionColor(String s)
	{
		text = (s == null) ? "" : s.trim();
		String[] rules = splitRules(text);
		cond = new DCSCondition[rules.length];
		colors = new Color[rules.length];
		for (int i = 0; i < rules.length; i++) {
			cond[i] = new DCSCondition();
			int end = cond[i].parsePrefix(rules[i]);
			colors[i] = ColorParser.getColor(rules[i].substring(end).trim());
			if (end == 0 || colors[i] == null) {
				cond = new DCSCondition[0];
				colors = new Color[0];
				break;
			}
		}
		condNumber = cond.length;
	}

	static String[] splitRules(String s)
	{
		if (s.trim().length() == 0)
			return new String[0];
		return s.trim().split("\\s*[;\\n\\r]+\\s*");
	}

	public String getText()
	{
		return text;
	}

	public DCSConditionColor Clone()
	{
		return new DCSConditionColor(text);
	}

	public Color[] getDynamicColor()
	{
		return colors;
	}

	public DCSCondition[] getCond()
	{
		return cond;
	}

	public String toString()
	{
		return text;
	}
}
