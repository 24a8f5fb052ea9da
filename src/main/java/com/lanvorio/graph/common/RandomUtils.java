/*
 * Returns an opaque colour whose red, green and blue are each drawn from 0 to 255 by one shared
 * Random.
 */
package com.lanvorio.graph.common;

import java.awt.Color;
import java.util.Random;

public class RandomUtils {
	private static final Random random = new Random();

	public static Color randomColor() {
		return new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256));
	}
}
