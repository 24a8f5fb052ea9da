package awt;

/**
 * Conditional texts: one rule a line (or separated by ';'), each a condition followed by the
 * text to show, e.g. "W3.AAA.DX001 DV=1 运行". condNumber is the number of rules, 0 when any
 * rule does not parse.
 */
public class DCSConditionText
{
	public int condNumber;

	private String text = "";
	private DCSCondition[] cond = new DCSCondition[0];
	private String[] dynText = new String[0];

	public DCSConditionText(String s)
	{
		text = (s == null) ? "" : s.trim();
		String[] rules = DCSConditionColor.splitRules(text);
		cond = new DCSCondition[rules.length];
		dynText = new String[rules.length];
		for (int i = 0; i < rules.length; i++) {
			cond[i] = new DCSCondition();
			int end = cond[i].parsePrefix(rules[i]);
			dynText[i] = rules[i].substring(end).trim();
			if (end == 0 || dynText[i].length() == 0) {
				cond = new DCSCondition[0];
				dynText = new String[0];
				break;
			}
		}
		condNumber = cond.length;
	}

	public String[] getDynText()
	{
		return dynText;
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
