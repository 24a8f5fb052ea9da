/*
 * Defines a pie chart element whose settings live in the inherited style map. Construction gives
 * it default bounds and four sample data points, each getter reads one style key, and
 * getUIClassURL returns the fully qualified name of its UI class as a string.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.AbstractGShape;
import com.lanvorio.graph.GConst;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Color;
import java.awt.Font;

public class GPieChart extends AbstractGShape {

	/**
	 * Holds the dataset built by initPoint; getDatas and setDatas work through the style map, not
	 * this field.
	 */
	private PieChartDataSet datas=null;
	public GPieChart() {
		super();
		init();
	}

	public void init() {
		// Default 200 by 230 box at (100, 100).
		setBounds(new RectBounds(100, 100, 200, 230));
		initPoint();
	}

	/**
	 * @GROUP:
	 *  设置数据点
	 *
	 */
	public void initPoint() {
		// Four sample points, each given an id string, a float value, a text and a colour; the
		// values sum to 330.
		datas = new PieChartDataSet();
		datas.add("w3.unit01.point01", 100f,"点一",Color.RED);
		datas.add("w3.unit01.point02", 60f,"点二",Color.BLACK);
		datas.add("w3.unit01.point03", 70f,"点三",Color.RED);
		datas.add("w3.unit01.point04", 100f,"点四", Color.RED);

		// Stored under the key getDatas reads, so a new chart returns this sample set until
		// setDatas replaces it.
		putStyleValue("piechart.point.listinfo", datas);
	}

	/**
	 * @PROPERTY:
	 *               name=datas
	 *               displayValue=点数据
	 *               category=point
	 *               editor=com.lanvorio.graph.uibase.OrdinaryStringEditor
	 *
	 * @return PieChartDataSet
	 */
	public PieChartDataSet getDatas() {
		return (PieChartDataSet) getStyleValue("piechart.point.listinfo");
	}

	/**
	 * 设置点数据，为null时忽略
	 *
	 * @param datas  PieChartDataSet
	 */
	public void setDatas(PieChartDataSet datas) {
		// A null dataset leaves the stored one in place.
		if (datas == null) {

			return;

		}

		putStyleValue("piechart.point.listinfo", datas, true);

	}


	/**
	 * 图例显示方向
	 * @PROPERTY:
	 *               displayValue=图例显示方向
	 *               group=User
	 *
	 * @return int
	 *
	 */
	public int getDirection() {
		return getStyleIntValue("piechart.legend.direction");

	}
 
	/**
	 * 显示风格
	 *
	 * @PROPERTY:
	 *               displayValue=图形风格
	 *               group=User
	 *
	 * @return int
	 */
	public int getCharStyle(){
		return getStyleIntValue("piechart.style");
	}

	/**
	 * 空心比例值
	 *
	 * @PROPERTY:
	 *               displayValue=空心比例值
	 *               group=User
	 *
	 * @return float
	 */
	public float getPercent(){
		return getStyleFloatValue("pie.hollow.precent");
	}


	/**
	 * 文字
	 * @PROPERTY:
	 *               displayValue=标题字型
	 *               group=User
	 *
	 * @return Font
	 */
	public Font getTitleFont(){
		// The title font is read from the graduation font key.
		return (Font) getStyleValue("piechart.graduation.font");
	}

	/**
	 * 是否实时显示
	 * @PROPERTY:
	 *               displayValue=实时显示
	 *               group=User
	 *
	 * @return boolean
	 */
	public boolean getRealTime() {
		return getStyleBooleanValue("piechart.point.realtime");
	}

	/**
	 * 饼图类型
	 * @PROPERTY:
	 *               displayValue=饼图类型
	 *               group=User
	 *
	 * @return int
	 */
	public int getChartType() {
		return getStyleIntValue("piechart.type");
	}


	public String getUIClassURL() {

		return "com.lanvorio.ext.GPieChartUI";
	}

	public int getType() {

		return GConst.TYPE_PIE_CHART;
	}

}
