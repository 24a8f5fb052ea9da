package com.lanvorio.ext;

import com.lanvorio.graph.AbstractGShape;
import com.lanvorio.graph.GConst;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Color;
import java.awt.Font;

/**
 * Bar chart element whose point list lives in the style store under "barchart.point.listinfo";
 * limits are read by its UI under barchart.(second.)high/low.limit.
 */
public class GBarChart extends AbstractGShape {

	public GBarChart() {
		super();
		init();
	}

	/**
	 * Default box is 300x230 at (100, 100), followed by the sample points.
	 */
	public void init() {
		setBounds(new RectBounds(100, 100, 300, 230));
		initPoint();
	}

	public void initPoint() {
		BarChartDataSet datas = new BarChartDataSet();
		datas.add(new BarChartData("w3.unit01.point01", "点一", 80f, 40f, Color.RED));
		datas.add(new BarChartData("w3.unit01.point02", "点二", 60f, 30f, Color.BLUE));
		datas.add(new BarChartData("w3.unit01.point03", "点三", 70f, 50f, Color.GREEN));
		putStyleValue("barchart.point.listinfo", datas);
	}

	public BarChartDataSet getDatas() {
		return (BarChartDataSet) getStyleValue("barchart.point.listinfo");
	}

	/**
	 * 0 竖直柱，其它为水平柱
	 */
	public int getDirection() {
		return getStyleIntValue("barchart.direction");
	}

	/**
	 * 0 标准，1 双向，2 两侧
	 */
	public int getBarChartType() {
		return getStyleIntValue("barchart.type");
	}

	/**
	 * 配色风格，0 取各点自身的颜色
	 */
	public int getChartStyle() {
		return getStyleIntValue("barchart.style");
	}

	public Font getTitleFont() {
		return (Font) getStyleValue("barchart.graduation.font");
	}

	public boolean getRealTime() {
		return getStyleBooleanValue("barchart.point.realtime");
	}

	public String getUIClassURL() {
		return "com.lanvorio.ext.GBarChartUI";
	}

	public int getType() {
		return GConst.TYPE_BAR_CHART;
	}
}
