/*
 * Holds the bars of a bar chart in insertion order, and getMinMax scans every value of every bar
 * to find the range they span.
 */
package com.lanvorio.ext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图的数据集合
 *
 */
public class BarChartDataSet implements Serializable{
	private List<BarChartData> chartDataList = new ArrayList<BarChartData>();

	public BarChartDataSet(){
	}

	public void add(BarChartData data) {
		chartDataList.add(data);
	}

	public boolean isEmpty() {
		return chartDataList.isEmpty();
	}

	public int getSize() {
		return chartDataList.size();
	}

	/**
	 * Returns the live list itself, so changes made through it change this set.
	 */
	public List<BarChartData> getData() {
		return chartDataList;
	}

	public BarChartData get(int i) {
		return chartDataList.get(i);
	}

	/**
	 * Smallest and largest of all values; {0, 0} for an empty set.
	 */
	public float[] getMinMax() {
		float min = 0, max = 0;
		for (int i = 0; i < chartDataList.size(); i++) {
			Float[] values = chartDataList.get(i).getValues();
			for (int j = 0; j < values.length; j++) {
				// Item 0's value 0 seeds both bounds instead of the 0 start, so all-positive data
				// does not keep min at 0: {80,40},{60,30} gives {30,80}.
				if ((i == 0 && j == 0) || values[j] < min) min = values[j];
				if ((i == 0 && j == 0) || values[j] > max) max = values[j];
			}
		}
		return new float[] {min, max};
	}
}
