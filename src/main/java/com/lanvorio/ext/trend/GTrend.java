/*
 * A trend-chart shape that keeps all of its settings in the inherited style map under string keys,
 * which GTrendUI reads back when it paints. The constructor sets a ten-minute time window ending
 * at the current time, a white fill, a 10-point Dialog font and 400x300 bounds. Curves live in the
 * TrendLineCollection stored under "trend.list.trendpoints". addTrendLine and addLastRecord fire a
 * property change on that same key after they modify it.
 */
package com.lanvorio.ext.trend;

import com.lanvorio.graph.AbstractGShape;
import com.lanvorio.graph.GConst;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

public class GTrend extends AbstractGShape {

	public GTrend() {
		initTrend();
	}
	
	public void initTrend() {
		// 10 * 60 * 1000 = 600000 ms. The order (type, duration, end time) matches the way
		// setEndTime rebuilds the type.
		setTrendType(new GTrendType(GTrendType.ZERO_TO_ZERO_TREND, 10 * 60 * 1000, new Date()
				.getTime()));
		setDrawFill(new DrawFill(Color.WHITE));
		putStyleValue("text.textfont", new Font("Dialog", Font.PLAIN, 10));
		setBounds(new RectBounds(0, 0 , 400, 300));
	}

	public GTrendType getTrendType() {
		return (GTrendType)getStyleValue("trend.typeobject");
	}

	public void setTrendType(GTrendType type) {
		putStyleValue("trend.typeobject", type);
	}

	public void setTrendPointList(TrendLineCollection trendPointList) {
		// A null argument is ignored, so the collection stored earlier stays in place.
		if(trendPointList == null) {
			return ;
		}
		putStyleValue("trend.list.trendpoints", trendPointList);
	}
	
	public TrendLineCollection getTrendPointList() {
		return (TrendLineCollection) getStyleValue("trend.list.trendpoints");
	}

	public void setAxisStyle(int axisstyle) {
		putStyleValue("trend.time.format", axisstyle);
	}
	
	public void setInnerColor(Color innerColor) {
		putStyleValue("trend.color.inborder", innerColor);
	}

	public void setFillColor(Color fillColor) {
		putStyleValue("trend.color.fillground", fillColor);
	}

	/**
	 * Despite the name, this sets how many minor ticks GTrendUI draws inside each vertical grid
	 * interval on the time axis.
	 */
	public void setTimeAxisMin(int min) {
		putStyleValue("trend.axis.count", min);
	}
	
	/**
	 * Number of divisions across the plot; a value of 0 or less draws no vertical lines and no
	 * time labels.
	 */
	public void setGrid_X(int x) {
		putStyleValue("trend.grid.x.count", x);
	}

	public void setGrid_Y(int y) {
		putStyleValue("trend.grid.y.count", y);
	}

	/**
	 * GTrendUI reserves a left inset whenever this value is greater than -1.
	 */
	public void setLeft_max(int x) {
		putStyleValue("trend.scale.max.left", x);
	}

	public void setLeft_min(int x) {
		putStyleValue("trend.scale.min.left", x);
	}

	/**
	 * A value greater than -1 makes GTrendUI narrow the plot by the left-margin width.
	 */
	public void setRight_max(int x) {
		putStyleValue("trend.scale.max.right", x);
	}

	public void setRight_min(int x) {
		putStyleValue("trend.scale.min.right", x);
	}

	/**
	 * 1 places the legend below the plot and 0 to its right; any other value draws no legend.
	 */
	public void setLegendLocation(int x) {
		putStyleValue("trend.legend.location", x);
	}

	public void setLegendStyle(int x) {
		putStyleValue("trend.legend.style", x);
	}

	public void addTrendLine(TrendLine line) {
		TrendLineCollection pointList = getTrendPointList();
		pointList.add(line);
		this.firePropertyChange("trend.list.trendpoints", null, pointList);
	}

	/**
	 * Looks up the line by pid. If its oldest record lies more than duration - 20 ms before the
	 * window end, that record is dropped before the new one is appended. For example, with
	 * duration 600000, end 1000000 and first.time 400000, the span is 600000 > 599980, so the
	 * record is removed. Only one record is dropped per call.
	 */
	public void addLastRecord(String pid, TrendRecord record) {
		TrendLine line = this.getTrendPointList().getTrendline(pid);
		TrendRecord first = line.getFirst();
		if(null != first) {
			GTrendType type = getTrendType();
			long timespan = type.getEndTime() - first.time;
			if(timespan > type.getDuration() - 20) {
				line.removeFirst();
			}
		}
		line.addTrendRecord(record);
		// Unlike addTrendLine, the event carries the single new record, not the whole collection.
		this.firePropertyChange("trend.list.trendpoints", null, record);
	}

	/**
	 * Builds a new GTrendType that keeps the kind and duration and shifts the window to end at
	 * endtime. Stored records are left untouched.
	 */
	public void setEndTime(long endtime) {
		GTrendType type = getTrendType();
		GTrendType newtype = new GTrendType(type.getType(), type.getDuration(), endtime );
		setTrendType(newtype);
	}

	@Override
	public int getType() {
		return GConst.TYPE_TREND;
	}

	@Override
	public String getUIClassURL() {
		return "com.lanvorio.ext.trend.GTrendUI";
	}

	
}
