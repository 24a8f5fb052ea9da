/*
 * Plain holder of the column and row bounds as public, mutable doubles, set once by the
 * constructor.
 */
package com.lanvorio.gis.object;

/**
 * 可视范围所覆盖的瓦片行列号范围(列由经度、行由纬度计算).
 *
 */
public class Matrix {
	public double minCol;

	public double minRow;

	public double maxCol;

	public double maxRow;

	public Matrix(double minCol, double minRow, double maxCol, double maxRow) {
		this.minCol = minCol;
		this.minRow = minRow;
		this.maxCol = maxCol;
		this.maxRow = maxRow;
	}
}
