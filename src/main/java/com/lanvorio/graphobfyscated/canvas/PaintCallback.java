/*
 * Callback with a single no-argument paint method that returns nothing.
 */
package com.lanvorio.graphobfyscated.canvas;

public interface PaintCallback {
	void paint();
}
