/*
 * Keeps TrendLine objects in insertion order and finds one by point name with a linear scan.
 */
package com.lanvorio.ext.trend;

import com.lanvorio.graph.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrendLineCollection implements Serializable
{
	private List list = new ArrayList();
	
	public int size(){
		return list.size();
	}
	
	public TrendLine get(int index){
		return(TrendLine)list.get(index);
	}
	
	public void add(TrendLine line){
		list.add(line);
	}
	
	public boolean isEmpty(){
		return list.isEmpty();
	}
	
	public TrendLine getTrendline(String pointName){
		// Returns null for an empty name or when nothing matches, and otherwise returns the first
		// match. The match is case-sensitive against the upper-cased names stored by TrendLine.
		if (!StringUtils.isEmpty(pointName))  {
			for (int i = 0; i < list.size(); i++)  {
				TrendLine tl = this.get(i);
				if (pointName.equals(tl.getPointName()))  {
					return tl;
				}
			}
		}
		return null;
	}
}
