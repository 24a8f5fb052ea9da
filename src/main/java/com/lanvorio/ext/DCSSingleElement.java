/*
 * Contract for an element bound to one point: its point name and the numeric value last set on it.
 */
package com.lanvorio.ext;

/**
 * 绑定单个数据库点的动态图元(数据点、仪表盘、棒图)：按点名取实时值
 */
public interface DCSSingleElement {

	public String getDasPointName();

	public void setDasPointName(String name);

	public double getValue();

	public void setValue(double value);
}
