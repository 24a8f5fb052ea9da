/*
 * Describes where a tiled image sits: its left and top position, its map-coordinate minimum
 * corner, and how many tiles it spans across and down.
 */
package com.lanvorio.gis.object;

/**
 * 在世界墨卡托的坐标系下的一个区域.
 *
 */
public class TileLocation {
	public double imageLeft;
	public double imageTop;
	public double imageMMinx;
	public double imageMMiny;
	public int hTileCount;
	public int vTileCount;

	public TileLocation(double imageLeft, double imageTop, double imageMMinx, double imageMMiny, int hTileCount, int vTileCount) {
		this.imageLeft = imageLeft;
		this.imageTop = imageTop;
		this.imageMMinx = imageMMinx;
		this.imageMMiny = imageMMiny;
		this.hTileCount = hTileCount;
		this.vTileCount = vTileCount;
	}
}
