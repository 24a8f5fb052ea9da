package com.lanvorio.graph;

import com.lanvorio.graph.common.ObjectUtils;

import java.text.DecimalFormat;

public class GNumber extends GText {
	
	private DecimalFormat lastFormat;
	
	/**
	 * Starts at -1 so the first call always builds a format.
	 */
	private int lastCount = -1;
	
	private boolean lastScience;
	
	protected DecimalFormat getNumberFormat() {
		int count = getDotCount();
		boolean science = isScience();
		// The format is rebuilt when the dot count or the science flag differs from the last call. The null check
		// below also covers a missing cached format.
		if (count != lastCount || science != lastScience) {
			lastCount = count;
			lastScience = science;
			lastFormat = ObjectUtils.getFormatString(count, science);
		}
		if (lastFormat == null) {
			lastFormat = ObjectUtils.getFormatString(count, science);
		}
		return lastFormat;
	}
	
	public int getDotCount() {
		return getStyleIntValue("number.dotcount");
	}
	
	public void setDotCount(int dotCount) {
		putStyleValue("number.dotcount", dotCount);
	}
	
	public boolean isDigit() {
		return getStyleBooleanValue("number.digit");
	}
	
	public void setDigit(boolean digit) {
		putStyleValue("number.digit", digit);
	}
	
	public boolean isScience() {
		return getStyleBooleanValue("number.science");
	}
	
	public void setScience(boolean scient) {
		putStyleValue("number.science", scient);
	}
	
	
	/**
	 * Its own UI: CanvasUtils looks up the UI constructor by the element's exact class.
	 */
	public String getUIClassID() {
		return "GNumberUI";
	}
}
