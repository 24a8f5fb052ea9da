package com.pellevel.trend.preference;

import com.pellevel.trend.util.ConfigXml;

import java.awt.Color;

/**
 * Plain holder of trend view settings with their defaults. Setters take any value without checks;
 * JTabbedPreference maps the int fields to list indices and spinner values.
 */
public class Preference {

	Color background = ConfigXml.trendBackColor;
	Color gridColor = Color.GRAY;

	boolean rangeAdaptive = false;
	boolean rangeZooming = false;

	int breakInterval = 67;
	/**
	 * 1 selects the To radio button, 0 the From one.
	 */
	int timeBasis = 1;

	/**
	 * ActionPreference copies X into the canvas row count and Y into its column count.
	 */
	int axisCountX = 5;
	int axisCountY = 10;
	boolean gridVisible = true;
	boolean dynamicGrid = false;

	/**
	 * Index into the accuracy list 0..6; a value outside it makes JTabbedPreference.uiRefresh
	 * throw.
	 */
	int accuracy = 4;
	/**
	 * Percentage; ActionPreference turns 30 into 0.3 for the canvas.
	 */
	int transparency = 30;

	/**
	 * List index: 0 plot, 1 sample.
	 */
	int historyType = 0;
	int interval = 0;
	/**
	 * List index: 0 second, 1 minute, 2 hour.
	 */
	int intervalUnit = 1;

	// Properties
	int curveCount = ConfigXml.maxCurves;

	/**
	 * @return the background
	 */
	public Color getBackground() {
		return background;
	}

	/**
	 * @param background
	 *            the background to set
	 */
	public void setBackground(Color background) {
		this.background = background;
	}

	/**
	 * @return the gridColor
	 */
	public Color getGridColor() {
		return gridColor;
	}

	/**
	 * @param gridColor
	 *            the gridColor to set
	 */
	public void setGridColor(Color gridColor) {
		this.gridColor = gridColor;
	}

	/**
	 * @return the rangeAdaptive
	 */
	public boolean isRangeAdaptive() {
		return rangeAdaptive;
	}

	/**
	 * @param adaptiveRange
	 *            the rangeAdaptive to set
	 */
	public void setRangeAdaptive(boolean adaptiveRange) {
		this.rangeAdaptive = adaptiveRange;
	}

	/**
	 * @return the rangeZooming
	 */
	public boolean isRangeZooming() {
		return rangeZooming;
	}

	/**
	 * @param zoomingRange
	 *            the rangeZooming to set
	 */
	public void setRangeZooming(boolean zoomingRange) {
		this.rangeZooming = zoomingRange;
	}

	/**
	 * @return the breakInterval
	 */
	public int getBreakInterval() {
		return breakInterval;
	}

	/**
	 * @param breakInterval
	 *            the breakInterval to set
	 */
	public void setBreakInterval(int breakInterval) {
		this.breakInterval = breakInterval;
	}

	/**
	 * @return the timeBasis
	 */
	public int getTimeBasis() {
		return timeBasis;
	}

	/**
	 * @param timeBasis
	 *            the timeBasis to set
	 */
	public void setTimeBasis(int timeBasis) {
		this.timeBasis = timeBasis;
	}

	/**
	 * @return the axisCountX
	 */
	public int getAxisCountX() {
		return axisCountX;
	}

	/**
	 * @param xAxisCount
	 *            the axisCountX to set
	 */
	public void setAxisCountX(int xAxisCount) {
		this.axisCountX = xAxisCount;
	}

	/**
	 * @return the axisCountY
	 */
	public int getAxisCountY() {
		return axisCountY;
	}

	/**
	 * @param axisCountY
	 *            the axisCountY to set
	 */
	public void setAxisCountY(int axisCountY) {
		this.axisCountY = axisCountY;
	}

	/**
	 * @return the gridVisible
	 */
	public boolean isGridVisible() {
		return gridVisible;
	}

	/**
	 * @param gridVisible
	 *            the gridVisible to set
	 */
	public void setGridVisible(boolean gridVisible) {
		this.gridVisible = gridVisible;
	}

	/**
	 * @return the dynamicGrid
	 */
	public boolean isDynamicGrid() {
		return dynamicGrid;
	}

	/**
	 * @param dynamicGrid
	 *            the dynamicGrid to set
	 */
	public void setDynamicGrid(boolean dynamicGrid) {
		this.dynamicGrid = dynamicGrid;
	}

	/**
	 * @return the accuracy
	 */
	public int getAccuracy() {
		return accuracy;
	}

	/**
	 * @param accuracy
	 *            the accuracy to set
	 */
	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * @return the transparency
	 */
	public int getTransparency() {
		return transparency;
	}

	/**
	 * @param transparency
	 *            the transparency to set
	 */
	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	/**
	 * @return the historyType
	 */
	public int getHistoryType() {
		return historyType;
	}

	/**
	 * @param historyType
	 *            the historyType to set
	 */
	public void setHistoryType(int historyType) {
		this.historyType = historyType;
	}

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @return the intervalUnit
	 */
	public int getIntervalUnit() {
		return intervalUnit;
	}

	/**
	 * @param intervalUnit
	 *            the intervalUnit to set
	 */
	public void setIntervalUnit(int intervalUnit) {
		this.intervalUnit = intervalUnit;
	}

	/**
	 * @return the curveCount
	 */
	public int getCurveCount() {
		// Starts as ConfigXml.maxCurves when this object is built; ActionPreference writes the
		// applied count back to ConfigXml.maxCurves.
		return curveCount;
	}

	/**
	 * @param curveCount
	 *            the curveCount to set
	 */
	public void setCurveCount(int curveCount) {
		this.curveCount = curveCount;
	}

}
