package com.lanvorio.graphobfyscated.ser;

import awt.DCSCondition;
import awt.DCSObject;

import com.lanvorio.graph.common.ColorUtils;

import java.awt.Color;

/**
 * Conditional colours of the editor as refresh scripts: each rule becomes one
 * if(test){set..("#RRGGBB");} statement, so the caller can chain the rules with " else ".
 */
public class FGColor {

	public static String parseFontColorCondition(DCSObject object, DCSCondition cond, Color color) {
		return parse("setfontColor", cond, color);
	}

	public static String parseBGColorCondition(DCSObject object, DCSCondition cond, Color color) {
		return parse("setbg", cond, color);
	}

	public static String parseStrokeColorCondition(DCSObject object, DCSCondition cond, Color color) {
		return parse("setline", cond, color);
	}

	private static String parse(String function, DCSCondition cond, Color color) {
		String test = Show.toScript(cond);
		if (test == null || color == null) {
			return null;
		}
		return "if" + test + "{" + function + "(\"" + ColorUtils.getColorHexString(color) + "\");}";
	}
}
