/*
 * Ordered list of pie slices with a running total. add with a name updates the existing slice
 * whose name matches regardless of case, or appends a new one. add with a data object always
 * appends.
 */
package com.lanvorio.ext;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 饼图的数据集合
 *
 */
public class PieChartDataSet implements Serializable{	
	private List<PieChartData> chartDataList = new ArrayList<PieChartData>();
	
	public PieChartDataSet(){
	}
	
	public void add(String pointName, float value, String desc, Color curveColor) {
		boolean equal = false;
		PieChartData data = null, nextPointData = null;
		
		for(int i = 0; i < chartDataList.size(); i++) {
			data = chartDataList.get(i);
			// The stored names are already uppercase, so uppercasing the argument makes "cpu"
			// replace an existing "CPU".
			if(pointName.toUpperCase().equals(data.getPointName())) {
				equal = true;
				break;
			}
		}
		
		if(equal) {
			data.setValue(value);
			data.setDesc(desc);
			data.setCurveColor(curveColor);
		} else {
			data = new PieChartData();
			data.setPointName(pointName);
			data.setValue(value);
			data.setDesc(desc);
			data.setCurveColor(curveColor);
			chartDataList.add(data);
		}
	}
	
	public boolean isEmpty() {
		return chartDataList.isEmpty();
	}
	
	public void add(PieChartData data) {
		chartDataList.add(data);
	}
	
	public int getSize() {
		return chartDataList.size();
	}
	
	/**
	 * Returns the backing list itself, so changes made through it change this set.
	 */
	public List getData() {
		return chartDataList;
	}
	
	public PieChartData get(int i) {
		return chartDataList.get(i);
	}
	
	/**
	 * Plain sum of all values. GPieChartUI divides by it to get each slice's share.
	 */
	public float getTotal()
	{
		float total = 0;
		for(int i = 0 ; i < chartDataList.size() ; i++){
			total = total + chartDataList.get(i).getValue();
		}
		return total;
	}

}
