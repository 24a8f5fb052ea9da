/*
 * A callback that takes four double coordinates and two integer point pairs.
 */
package com.lanvorio.gis.object;

public interface TCallback1 {
	public void run(double i, double j, double k, double l, int x1, int y1, int x3, int y3);
}
