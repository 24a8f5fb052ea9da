/*
 * An area given by minimum and maximum X and Y in world Mercator coordinates.
 */
package com.lanvorio.gis.object;

/**
 * 在世界墨卡托的坐标系下的一个区域.
 *
 */
public class BBox {
	public double mminX;

	public double mminY;

	public double mmaxX;

	public double mmaxY;

	public BBox(double mminX, double mminY, double mmaxX, double mmaxY) {
		this.mminX = mminX;
		this.mminY = mminY;
		this.mmaxX = mmaxX;
		this.mmaxY = mmaxY;
	}
}
