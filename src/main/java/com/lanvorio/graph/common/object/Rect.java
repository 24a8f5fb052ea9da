/*
 * RectBounds subclass with no added state; compared with a RectBounds, only the four integers
 * decide equality.
 */
package com.lanvorio.graph.common.object;

/**
 * 编辑中图元的矩形区域，与RectBounds相同
 */
public class Rect extends RectBounds {

	public Rect(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
