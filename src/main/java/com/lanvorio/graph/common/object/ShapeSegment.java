/*
 * One path step of a complex shape, extending Point with a step type and two more control points.
 * Equality covers the type and all three points.
 */
package com.lanvorio.graph.common.object;

/**
 * 复杂图形的一段路径。type: 0 moveTo, 1 lineTo, 2 quadTo, 3 cubicTo；
 * (x,y)为第一个点，(x2,y2)、(x3,y3)为二次及三次曲线的后续点
 */
public class ShapeSegment extends Point {

	public int type;
	public int x2;
	public int y2;
	public int x3;
	public int y3;

	/**
	 * x2, y2, x3 and y3 start at 0 and must be set separately for quad and cubic steps.
	 */
	public ShapeSegment(int type, int x, int y) {
		super(x, y);
		this.type = type;
	}

	/**
	 * 平移本段的所有控制点
	 */
	public void move(int dx, int dy) {
		// All three points move regardless of type, so the unused points of a move or line step
		// shift as well.
		x += dx;
		y += dy;
		x2 += dx;
		y2 += dy;
		x3 += dx;
		y3 += dy;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ShapeSegment) || !super.equals(obj)) {
			return false;
		}
		ShapeSegment s = (ShapeSegment) obj;
		return s.type == type && s.x2 == x2 && s.y2 == y2 && s.x3 == x3 && s.y3 == y3;
	}

	public int hashCode() {
		// Leaves out x2 to y3, which stays consistent with equals because equal segments share
		// those values.
		return super.hashCode() * 31 + type;
	}
}
