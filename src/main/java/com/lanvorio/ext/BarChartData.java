/*
 * Bar chart point with two float values and a colour. Its identity is its upper-cased point name:
 * equals and hashCode both use it, so input names that differ only in case are equal.
 */
package com.lanvorio.ext;

import java.awt.Color;
import java.io.Serializable;

/**
 * 柱状图的数据点：点名、描述、两个值(第一组与第二组)及颜色
 *
 */
public class BarChartData implements Serializable{
	private String pointName;
	private String desc;
	private Float[] values;
	private Color curveColor = Color.BLACK;

	/**
	 * A null pointName throws NullPointerException. curveColor is stored as given, so passing null
	 * replaces the black default.
	 */
	public BarChartData(String pointName, String desc, float valueOne, float valueTwo, Color curveColor) {
		// Names are stored upper-cased like PieChartData.
		this.pointName = pointName.toUpperCase();
		this.desc = desc;
		this.values = new Float[] {valueOne, valueTwo};
		this.curveColor = curveColor;
	}

	public String getPointName() {
		return pointName;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Live array: [0] the first value, [1] the second value.
	 */
	public Float[] getValues() {
		return values;
	}

	public Color getCurveColor() {
		return curveColor;
	}

	public String toString() {
		return pointName;
	}

	/**
	 * 比较两个点记录是否相同，即判断两者的 pointName 是否相同
	 */
	public boolean equals(Object testObj){
		if(testObj instanceof BarChartData){
			// Both names were upper-cased on construction, so "w3.a" and "W3.A" compare equal.
			return pointName.equals(((BarChartData)testObj).getPointName());
		}
		return false;
	}

	public int hashCode() {
		return pointName.hashCode();
	}
}
