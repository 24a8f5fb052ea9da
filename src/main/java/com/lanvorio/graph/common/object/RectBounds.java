/*
 * Mutable integer rectangle: position, width and height. It has value-based equals and hashCode
 * and a "x,y,width,height" text form.
 */
package com.lanvorio.graph.common.object;

import java.io.Serializable;

/**
 * 图元的边界(模型坐标，整数)
 */
public class RectBounds implements Serializable {

	/**
	 * A single shared instance with all four values zero.
	 */
	public final static RectBounds EMPTY_RECTBOUNDS = new RectBounds(0, 0, 0, 0);

	private int x;
	private int y;
	private int width;
	private int height;

	public RectBounds(int x, int y, int width, int height) {
		setRect(x, y, width, height);
	}

	/**
	 * Copies the four values directly from the other instance; a null argument throws
	 * NullPointerException.
	 */
	public RectBounds(RectBounds bounds) {
		this(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public void setRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof RectBounds)) {
			return false;
		}
		RectBounds r = (RectBounds) obj;
		// Any RectBounds subclass, such as Rect, compares equal when the four values match.
		return r.x == x && r.y == y && r.width == width && r.height == height;
	}

	public int hashCode() {
		// Example: (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810.
		return ((x * 31 + y) * 31 + width) * 31 + height;
	}

	public String toString() {
		// Example output: "100,100,300,230".
		return x + "," + y + "," + width + "," + height;
	}
}
