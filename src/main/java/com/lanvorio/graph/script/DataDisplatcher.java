package com.lanvorio.graph.script;

import com.pellevel.net.OPStaticInfo;
import com.pellevel.net.common.DynamicData;
import com.lanvorio.ext.BarChartData;
import com.lanvorio.ext.BarChartDataSet;
import com.lanvorio.ext.DCSSingleElement;
import com.lanvorio.ext.GBar;
import com.lanvorio.ext.GBarChart;
import com.lanvorio.ext.GDasPoint;
import com.lanvorio.ext.GPieChart;
import com.lanvorio.ext.GTimeText;
import com.lanvorio.ext.PieChartData;
import com.lanvorio.ext.PieChartDataSet;
import com.lanvorio.ext.trend.GTrend;
import com.lanvorio.ext.trend.GTrendType;
import com.lanvorio.ext.trend.TrendLine;
import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.ext.trend.TrendRecord;
import com.lanvorio.graph.GConst;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graphcommon.GraphConfig;

import java.awt.Color;
import java.util.Date;
import java.util.Map;

/**
 * Pushes the values of one read of the data server to the data elements of a diagram. Points are
 * looked up by their upper-case names, as DCSUtils registers them; the limit points of a bar by
 * the names it registers them under. The maps may be null.
 */
public class DataDisplatcher {

	/**
	 * Transient: the fill a data point had before an alarm coloured it.
	 */
	private static final String ALARM_NORMAL_FILL = "dashpoint.alarm.normalfill";

	/**
	 * Field AV shows the value, in the alarm colour of its status; AS shows the status; any other
	 * field shows that field of the point's static information.
	 */
	public static void setDasPointValue(GDasPoint point, Map<String, DynamicData> datas, Map<String, OPStaticInfo> infos) {
		String name = upper(point.getDasPointName());
		String field = point.getDasPointFieldName();
		DynamicData data = get(datas, name);
		if ("AV".equals(field)) {
			if (data != null) {
				point.setValue(data.getAV());
				setAlarmColor(point, data.getAS());
			}
		} else if ("AS".equals(field)) {
			if (data != null) {
				point.setDasPointInfo(data.getAS());
			}
		} else {
			OPStaticInfo info = get(infos, name);
			if (info != null) {
				point.setDasPointInfo(info.getValue(field));
			}
		}
	}

	/**
	 * A limit of type 1 is taken from a field of another point.
	 */
	public static void setBarValue(GBar bar, Map<String, DynamicData> datas, Map<String, OPStaticInfo> infos) {
		DynamicData data = get(datas, upper(bar.getDasPointName()));
		if (data != null) {
			bar.setValue(data.getAV());
		}
		if (bar.getStyleIntValue(GConst.BAR_LOW_TYPE) == 1) {
			Number low = getFieldValue(bar.getLowPointName(), bar.getStyleStringValue(GConst.BAR_LOW_POINTFIELD), datas, infos);
			if (low != null) {
				bar.setLowLimit(low.floatValue());
			}
		}
		if (bar.getStyleIntValue(GConst.BAR_HIGH_TYPE) == 1) {
			Number high = getFieldValue(bar.getHighPointName(), bar.getStyleStringValue(GConst.BAR_HIGH_POINTFIELD), datas, infos);
			if (high != null) {
				bar.setHighLimit(high.floatValue());
			}
		}
	}

	/**
	 * Any other element of one point (a dial): its value.
	 */
	public static void setTrendValue(DCSSingleElement element, Map<String, DynamicData> datas) {
		DynamicData data = get(datas, upper(element.getDasPointName()));
		if (data != null) {
			element.setValue(data.getAV());
		}
	}

	/**
	 * A real-time trend moves its end to the server time and adds the value of each line; a trend
	 * of a fixed period keeps the history it was given.
	 */
	public static void setTrendValue(GTrend trend, Map<String, DynamicData> datas, Map<String, OPStaticInfo> infos, long serverTime) {
		if (trend.getTrendType().getType() != GTrendType.CURRENT_REAL_TREND) {
			return;
		}
		trend.setEndTime(serverTime);
		TrendLineCollection lines = trend.getTrendPointList();
		for (int i = 0; i < lines.size(); i++) {
			TrendLine line = lines.get(i);
			DynamicData data = get(datas, upper(line.getPointName()));
			if (data != null) {
				trend.addLastRecord(line.getPointName(), new TrendRecord((float) data.getAV(), serverTime, data.getAS()));
			}
		}
	}

	public static void setGTimeTextValue(GTimeText time, long serverTime) {
		time.setTimeValue(new Date(serverTime));
	}

	public static void setGChartPieValue(GPieChart pie, Map<String, DynamicData> datas, Map<String, OPStaticInfo> infos, long serverTime) {
		if (!pie.getRealTime()) {
			return;
		}
		PieChartDataSet set = pie.getDatas();
		for (int i = 0; i < set.getSize(); i++) {
			PieChartData slice = set.get(i);
			DynamicData data = get(datas, upper(slice.getPointName()));
			if (data != null) {
				slice.setValue((float) data.getAV());
			}
		}
		pie.setDatas(set);
	}

	/**
	 * The live value is a bar's first value.
	 */
	public static void setGChartBarValue(GBarChart chart, Map<String, DynamicData> datas, Map<String, OPStaticInfo> infos, long serverTime) {
		if (!chart.getRealTime()) {
			return;
		}
		BarChartDataSet set = chart.getDatas();
		for (int i = 0; i < set.getSize(); i++) {
			BarChartData bar = set.get(i);
			DynamicData data = get(datas, upper(bar.getPointName()));
			if (data != null) {
				bar.getValues()[0] = (float) data.getAV();
			}
		}
		chart.putStyleValue(GConst.BARCHART_PROPERTY_POINTN_LISTINFO, set, true);
	}

	/**
	 * Every element, after the above: the other elements take their values through their refresh
	 * scripts, which ran before, so there is nothing more to push.
	 */
	public static void setGElementValue(IGElement element, Map<String, DynamicData> datas, Map<String, OPStaticInfo> infos) {
	}

	/**
	 * A status with an alarm colour (GraphConfig.getAlarmColor) fills the point's background; when
	 * it clears, the point's own fill comes back.
	 */
	private static void setAlarmColor(GText text, short status) {
		Color color = GraphConfig.getAlarmColor(status);
		Object[] normal = (Object[]) text.getTransientProperty(ALARM_NORMAL_FILL);
		if (color != null) {
			if (normal == null) {
				text.putTransientProperty(ALARM_NORMAL_FILL, new Object[] {
						text.getLocalStyleValue(GConst.SHAPE_PROPERTY_FILL), text.getLocalStyleValue(GConst.TEXT_PROPERTY_FILL_VISIBLE) });
			}
			text.putStyleValue(GConst.SHAPE_PROPERTY_FILL, new DrawFill(color));
			text.putStyleValue(GConst.TEXT_PROPERTY_FILL_VISIBLE, Boolean.TRUE);
		} else if (normal != null) {
			text.putStyleValue(GConst.SHAPE_PROPERTY_FILL, normal[0]);
			text.putStyleValue(GConst.TEXT_PROPERTY_FILL_VISIBLE, normal[1]);
			text.putTransientProperty(ALARM_NORMAL_FILL, null);
		}
	}

	/**
	 * AV of the live data, any other field from the static information.
	 */
	private static Number getFieldValue(String name, String field, Map<String, DynamicData> datas, Map<String, OPStaticInfo> infos) {
		if (StringUtils.isEmpty(field) || "AV".equals(field)) {
			DynamicData data = get(datas, name);
			return (data == null) ? null : Double.valueOf(data.getAV());
		}
		OPStaticInfo info = get(infos, name);
		Object value = (info == null) ? null : info.getValue(field);
		return (value instanceof Number) ? (Number) value : null;
	}

	private static <T> T get(Map<String, T> map, String name) {
		return (map == null || name == null) ? null : map.get(name);
	}

	private static String upper(String name) {
		return (name == null) ? null : name.toUpperCase();
	}
}
