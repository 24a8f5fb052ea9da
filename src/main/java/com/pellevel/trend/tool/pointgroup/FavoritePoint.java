/*
 * Plain bean for one favorited point's display settings: its global name, top and bottom values,
 * two limit values, color, line width, visibility and a packed bit position.
 */
package com.pellevel.trend.tool.pointgroup;

import java.awt.Color;

public class FavoritePoint {

	private String globalName;
	private Double topValue;
	private Double bottomValue;
	private Color color;
	/**
	 * Stored exactly as passed to setPackedBit, so it stays null until that setter is called.
	 */
	private Integer packedBit;
	/**
	 * New points start visible with a line width of 1; the Double, Integer and Color fields stay
	 * null until set.
	 */
	private boolean visible = true;
	private Double heightLimitValue;
	private Double lowLimitValue;
	private int lineWidth = 1;

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public Double getHeightLimitValue() {
		return heightLimitValue;
	}

	public void setHeightLimitValue(Double heightLimitValue) {
		this.heightLimitValue = heightLimitValue;
	}

	public Double getLowLimitValue() {
		return lowLimitValue;
	}

	public void setLowLimitValue(Double lowLimitValue) {
		this.lowLimitValue = lowLimitValue;
	}

	public String getGlobalName() {
		return globalName;
	}

	/**
	 * Stores the point name as the global name, which FavoriteGroup.getPointNames collects.
	 */
	public void setGlobalName(String pointName) {
		this.globalName = pointName;
	}

	public Double getTopValue() {
		return topValue;
	}

	public void setTopValue(Double limitHigh) {
		this.topValue = limitHigh;
	}

	public Double getBottomValue() {
		return bottomValue;
	}

	public void setBottomValue(Double limitLow) {
		this.bottomValue = limitLow;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Integer getPackedBit() {
		return packedBit;
	}

	public void setPackedBit(Integer packedBitPosition) {
		this.packedBit = packedBitPosition;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
