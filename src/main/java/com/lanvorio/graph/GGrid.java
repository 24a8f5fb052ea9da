/*
 * Grid shape that keeps its column count, row count and grid-line stroke as style values under
 * "grid.*" keys. It starts at 300 by 200 with a black border and a gradient fill.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;

import java.awt.Color;

/**
 * 
 * 单元格属性
 * 
 *
 */
public class GGrid extends AbstractGShape {

	public GGrid() {
		setWidth(300);
		setHeight(200);
		setDrawStroke(new DrawStroke(2, 0, Color.BLACK));
		setDrawFill(new DrawFill(DrawFill.GRADIENT_TYPE, new Color(153,153,153), Color.WHITE, 0, 0, 1));
	}

	/**
	 * 
	 * @return 列数
	 */
	public int getColumn() {
		// The constructor sets no row or column, so before they are set these return whatever
		// getStyleIntValue gives for a missing key.
		return getStyleIntValue("grid.column");
	}

	/**
	 *
	 * @param column 列数
	 */
	public void setColumn(int column) {
		putStyleValue("grid.column", column);
	}

	/**
	 *
	 * @return 行数
	 */
	public int getRow() {
		return getStyleIntValue("grid.row");
	}

	/**
	 *
	 * @param row 行数
	 */
	public void setRow(int row) {
		putStyleValue("grid.row", row);
	}

	/**
	 * 
	 * @return 表格线线型
	 */
	public DrawStroke getGridLineStroke() {
		return getStyleDrawStrokeValue("grid.linestroke");
	}

	public void setGridLineStroke(DrawStroke stroke) {
		putStyleValue("grid.linestroke", stroke);
	}

	
	public String getUIClassID() {
		return "GGridUI";
	}

	public int getType() {
		return GConst.TYPE_GRID;
	}
}
