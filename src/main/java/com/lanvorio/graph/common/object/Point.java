/*
 * Mutable integer point, serializable for storage in element properties, with value-based
 * equality.
 */
package com.lanvorio.graph.common.object;

import java.io.Serializable;

/**
 * 模型坐标中的点(整数坐标)，保存在图元属性中，需可序列化
 */
public class Point implements Serializable {

	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Point)) {
			return false;
		}
		Point p = (Point) obj;
		return p.x == x && p.y == y;
	}

	public int hashCode() {
		// Consistent with equals; for example (1, 2) hashes to 31 * 1 + 2 = 33.
		return 31 * x + y;
	}

	public String toString() {
		return x + "," + y;
	}
}
