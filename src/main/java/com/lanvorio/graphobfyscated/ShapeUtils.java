/*
 * Walks each segment of a shape's outline path, reading each segment's coordinates into a
 * six-float buffer.
 */
package com.lanvorio.graphobfyscated;

import java.awt.Shape;
import java.awt.geom.PathIterator;

public class ShapeUtils {
	public static final void moveShape(Shape shape) {
		PathIterator p = shape.getPathIterator(null);
		float[] segment = new float[6];
		while(!p.isDone()) {
			p.currentSegment(segment);
			p.next();
		}
	}
}
