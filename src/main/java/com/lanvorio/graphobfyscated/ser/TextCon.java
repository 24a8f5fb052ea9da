package com.lanvorio.graphobfyscated.ser;

import awt.DCSCondition;
import awt.DCSText;

/**
 * A conditional text rule of the editor as a refresh script: if(test){settext("...");}.
 */
public class TextCon {

	public static String parseTextCondition(DCSText text, DCSCondition cond, String dynText) {
		String test = Show.toScript(cond);
		if (test == null || dynText == null) {
			return null;
		}
		return "if" + test + "{settext(" + Show.quote(dynText) + ");}";
	}
}
