package com.lanvorio.graphobfyscated.ser;

import awt.DCSCondition;
import awt.DCSObject;

/**
 * Turns an editor condition into the refresh script's test, e.g. "W3.AAA.AX111 AV>10 and
 * W3.AAA.DX001 DV=1" into (av("W3.AAA.AX111")>10&&av("W3.AAA.DX001")==1), and the show
 * condition of an object into a setvisible script.
 */
public class Show {

	/**
	 * The object is shown while its condition holds. Null without a condition.
	 */
	public static String getParseCondition(DCSObject object, DCSCondition cond) {
		String test = toScript(cond);
		if (test == null) {
			return null;
		}
		return "if" + test + "{setvisible(true);}else{setvisible(false);}";
	}

	/**
	 * The parenthesised script test, or null when the condition is empty or reads a field the
	 * scripts have no function for.
	 */
	static String toScript(DCSCondition cond) {
		if (cond == null || cond.numCond <= 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer("(");
		for (int i = 0; i < cond.numCond; i++) {
			String function = getFunction(cond.getFieldName(i));
			if (function == null) {
				System.out.println("unsupport condition field:" + cond);
				return null;
			}
			if (i > 0) {
				sb.append("or".equals(cond.getConnector(i)) ? "||" : "&&");
			}
			String op = cond.getOperator(i);
			if ("=".equals(op)) {
				op = "==";
			} else if ("<>".equals(op)) {
				op = "!=";
			}
			sb.append(function + "(" + quote(cond.getPointName(i)) + ")" + op + cond.getValue(i));
		}
		return sb.append(")").toString();
	}

	/**
	 * The script function that reads a point field; a digital value (DV) is the point's AV.
	 */
	static String getFunction(String field) {
		if ("AV".equals(field) || "DV".equals(field)) {
			return "av";
		} else if ("AS".equals(field)) {
			return "as";
		} else if ("BV".equals(field)) {
			return "bv";
		} else if ("TV".equals(field)) {
			return "tv";
		}
		return null;
	}

	/**
	 * A script string literal.
	 */
	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "") + "\"";
	}
}
