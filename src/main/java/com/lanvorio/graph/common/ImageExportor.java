/*
 * Paints a viewer's network content scaled to fit imageWidth by imageHeight with a border, and
 * export passes this object to ImageUtils.exportToFile as the painter. logicalBounds is captured
 * once in the constructor, so later changes to the viewer's size are not reflected.
 */
package com.lanvorio.graph.common;

import com.lanvorio.graph.GViewer;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ImageExportor implements IImageExportor
{

	private String formatName;
	private GViewer viewer;
	private double imageWidth = 1000.0D;
	private double imageHeight = 800.0D;
	private Rectangle logicalBounds = new Rectangle(0, 0, 1, 1);

	public ImageExportor(GViewer viewer, String formatName)
	{
		this.viewer = viewer;
		this.formatName = formatName;
		logicalBounds = CanvasUtils.getViewerPhysicalSize(viewer, false);
	}

	public ImageExportor(GViewer viewer, String formatName, double imageWidth, double imageHeight)
	{
		this.viewer = viewer;
		this.formatName = formatName;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		logicalBounds = CanvasUtils.getViewerPhysicalSize(viewer, false);
	}

	public void paint(Graphics2D g2d, int width, int height)
	{
		double dWidth = (double) (logicalBounds.width - logicalBounds.x);
		double dHeight = (double) (logicalBounds.height - logicalBounds.y);
		// Example: logical bounds (0,0,500,400) and a 1000x800 image give ratio 2, x=100, y=80,
		// then ratio 1.6, so the content fills 800x640 starting at (100,80).
		double ratio = Math.min(imageWidth / dWidth, imageHeight / dHeight); //缩放比率
		double x = dWidth * 0.1 * ratio; //上下左右留10%
		double y = dHeight * 0.1 * ratio; //上下左右留10%
		ratio = ratio * 0.8; //上下左右留10%
		double dx = -logicalBounds.x * ratio + x;
		double dy = -logicalBounds.y * ratio + y;

		g2d.translate(dx, dy);
		viewer.paintNetworkContent(g2d, ratio, ratio, false, null);
	}

	public void export(String path) throws Exception
	{
		// The double sizes are truncated to int pixel dimensions.
		ImageUtils.exportToFile(path, this, formatName, (int) imageWidth, (int) imageHeight, null);
	}

}
