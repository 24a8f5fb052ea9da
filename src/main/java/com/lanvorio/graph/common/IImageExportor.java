/*
 * Callback that paints content onto a Graphics2D for a target width and height.
 */
package com.lanvorio.graph.common;

import java.awt.Graphics2D;

public interface IImageExportor
{
	void paint(Graphics2D g2d, int width, int height);
}
