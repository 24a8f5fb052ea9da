package com.lanvorio.graphobfyscated.ser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The editor's calculated point expression as a script expression: each "point.FD" term reads
 * the field with its script function, e.g. "W3.AAA.AX111.AV*2+W3.AAA.AX112.AV" becomes
 * av("W3.AAA.AX111")*2+av("W3.AAA.AX112").
 */
public class CalcExpressioner {

	/**
	 * A point name with its field, as the editor's CalcPoint reads them.
	 */
	private static final Pattern POINT_FIELD = Pattern.compile("([A-Za-z_][\\w]*(?:\\.\\w+)+)\\.([A-Za-z]{2})\\b");

	/**
	 * Null when a term reads a field the scripts have no function for.
	 */
	public static String parse(String expression) {
		Matcher m = POINT_FIELD.matcher(expression);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String function = Show.getFunction(m.group(2).toUpperCase());
			if (function == null) {
				System.out.println("unsupport calc field:" + expression);
				return null;
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(function + "(" + Show.quote(m.group(1)) + ")"));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
