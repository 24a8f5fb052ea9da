/*
 * Sends each element to a handler chosen by its runtime type. Subclasses must implement the five
 * typed methods and may override the no-op default.
 */
package com.lanvorio.graph.common.object;

import com.lanvorio.ext.DCSSingleElement;
import com.lanvorio.ext.GBarChart;
import com.lanvorio.ext.GPieChart;
import com.lanvorio.ext.GTimeText;
import com.lanvorio.ext.trend.GTrend;
import com.lanvorio.graph.IGElement;

public abstract class RealtimeDataIteratorHandler implements DataIteratorHandler {

	/**
	 * Checks run in order and only the first matching branch is called; a null element fails every
	 * instanceof test and reaches the default.
	 */
	public void handle(IGElement element){
		if(element instanceof DCSSingleElement)
		{
			this.handleDCSSingleElement((DCSSingleElement)element);
		}
		else if(element instanceof GTrend)
		{
			this.handleGTrend((GTrend)element);
		}
		else if(element instanceof GTimeText)
		{
			this.handleGTimeText((GTimeText)element);
		}
		else if(element instanceof GBarChart)
		{
			this.handleGJFreeChartBar((GBarChart)element);
		}
		else if(element instanceof GPieChart)
		{
			this.handleGJFreeChartPie((GPieChart)element);
		}
		else
		{
			this.handleDefaultGElement(element);
		}
	}
	
	/**
	 * No-op default for unmatched elements, including null.
	 */
	public void handleDefaultGElement(IGElement element){
		
	}
	public abstract void handleDCSSingleElement(DCSSingleElement element);
	public abstract void handleGTrend(GTrend element);
	public abstract void handleGJFreeChartBar(GBarChart element);
	public abstract void handleGJFreeChartPie(GPieChart element);
	public abstract void handleGTimeText(GTimeText element);
}
