package awt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A condition over process points, e.g. "W3.AAA.AX111 AV>10 and W3.AAA.AX112 DV=1". Each term
 * is a point name, a field (AV, LL, HL, DV, ...), an operator (&gt; &gt;= &lt; &lt;= = == != &lt;&gt;) and a
 * number; terms are joined by "and"/"or" (also "&amp;&amp;"/"||"). numCond is the number of
 * terms, 0 when the text does not parse.
 */
public class DCSCondition
{
	private static final Pattern TERM = Pattern.compile(
		"\\s*(\\S+)\\s+([A-Za-z][A-Za-z0-9]*)\\s*(>=|<=|==|!=|<>|=|>|<)\\s*([-+]?\\d+(?:\\.\\d+)?)");
	private static final Pattern CONNECTOR = Pattern.compile("\\s+(and|or|&&|\\|\\|)(?=\\s)", Pattern.CASE_INSENSITIVE);

	public int numCond;

	private String text = "";
	private List terms = new ArrayList();

	public DCSCondition()
	{
	}

	public DCSCondition(String s)
	{
		parse(s);
	}

	public void parse(String s)
	{
		text = (s == null) ? "" : s.trim();
		int end = parsePrefix(text);
		if (end < text.length())
			clear();
	}

	/**
	 * Parses as many joined terms as the start of s holds and returns where they end, so a
	 * coloured or text rule can take the rest of its line.
	 */
	int parsePrefix(String s)
	{
		clear();
		int pos = 0;
		while (true) {
			Matcher m = TERM.matcher(s);
			m.region(pos, s.length());
			if (!m.lookingAt())
				break;
			String connector = terms.isEmpty() ? null : pendingConnector;
			terms.add(new String[] { m.group(1), m.group(2).toUpperCase(), m.group(3), m.group(4), connector });
			pos = m.end();
			Matcher c = CONNECTOR.matcher(s);
			c.region(pos, s.length());
			if (!c.lookingAt())
				break;
			String op = c.group(1).toLowerCase();
			pendingConnector = op.equals("||") ? "or" : op.equals("&&") ? "and" : op;
			Matcher next = TERM.matcher(s);
			next.region(c.end(), s.length());
			if (!next.lookingAt())
				break;
			pos = c.end();
		}
		numCond = terms.size();
		return terms.isEmpty() ? 0 : pos;
	}

	private String pendingConnector;

	private void clear()
	{
		terms.clear();
		numCond = 0;
	}

	private String[] term(int i)
	{
		return (String[])terms.get(i);
	}

	public String getPointName(int i)
	{
		return term(i)[0];
	}

	/** the field, upper case, e.g. "AV" */
	public String getFieldName(int i)
	{
		return term(i)[1];
	}

	public String getOperator(int i)
	{
		return term(i)[2];
	}

	public float getValue(int i)
	{
		return Float.parseFloat(term(i)[3]);
	}

	/** "and" or "or" joining term i to the one before it; null for the first term */
	public String getConnector(int i)
	{
		return term(i)[4];
	}

	public String toString()
	{
		return text;
	}
}
