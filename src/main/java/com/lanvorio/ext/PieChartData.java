/*
 * One named pie slice: name, value, description and colour. The name is uppercased whenever it is
 * set through the constructor or the setter, and equality compares the names only.
 */
package com.lanvorio.ext;

import java.awt.Color;
import java.io.Serializable;

/**
 * 饼图的数据点
 *
 */
public class PieChartData implements Serializable{
	private String pointName;
	private float value;
	private String desc;
	private Color curveColor = Color.BLACK;
	
	public PieChartData(){
	}

	public PieChartData(String pointName, String desc, float value, Color curveColor) {
		// Uppercasing here and in the setter lets the data set match names without regard to case.
		this.pointName = pointName.toUpperCase();
		this.desc = desc;
		this.value = value;
		this.curveColor = curveColor;
	}
	
	public String getPointName() {
		return pointName;
	}
	public void setPointName(String pointName) {
		this.pointName = pointName.toUpperCase();
	}
	public float getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Color getCurveColor() {
		return curveColor;
	}

	public void setCurveColor(Color curveColor) {
		this.curveColor = curveColor;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(float value) {
		this.value = value;
	}
	
	public String toString() {
		return pointName;
	}

	/**
	 * 比较两个点记录是否相同，
	 * 即判断两者的 pointName 是否相同
	 * @param testObj
	 * @return
	 */
	public boolean equals(Object testObj){
		// Value, description and colour play no part, so two slices with the same name are equal.
		if(testObj instanceof PieChartData){
			PieChartData testPointData =  (PieChartData)testObj;
			if(pointName.equals(testPointData.getPointName())){
				return true;
			}
		}
		return false;
	}
	
}
