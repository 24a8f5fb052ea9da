/*
 * Supplies pixels for a radial gradient. Each pixel's colour blends linearly from color1 at mPoint
 * to color2 at a distance equal to the length of mRadius, and stays color2 beyond that distance.
 */
package com.lanvorio.graphobfyscated;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.geom.Point2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

class RoundGradientContext implements PaintContext {
	protected Point2D mPoint;
	protected Point2D mRadius;
	
	protected Color color1;
	protected Color color2;
	
	public RoundGradientContext(Point2D point, Color color1, Point2D radius, Color color2) {
		this.mPoint = point;
		this.color1 = color1;
		this.mRadius = radius;
		this.color2 = color2;
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public ColorModel getColorModel() {
		return ColorModel.getRGBdefault();
	}
	
	/**
	 * Fills a w by h tile whose top-left is at device pixel (x, y), storing four ints per pixel in
	 * red, green, blue, alpha order to match the bands of the default RGB colour model. For
	 * example, mRadius (0,50) and a pixel 25 away from mPoint give distance 0.5, halfway between
	 * the two colours in every channel.
	 */
	public Raster getRaster(int x, int y, int w, int h) {
		WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
		
		int[] data = new int[w * h * 4];
		for (int i = 0; i < h; ++i) {
			for (int j = 0; j < w; ++j) {
				
				double distance = mPoint.distance(x + j, y + i)
						/ mRadius.distance(0, 0);
				
				if (distance > 1) {
					distance = 1;
				}
				
				int base = (i * w + j) * 4;
				
				data[base + 0] = (int) (color1.getRed() + distance * (color2.getRed() - color1.getRed()));
	            data[base + 1] = (int) (color1.getGreen() + distance * (color2.getGreen() - color1.getGreen()));
	            data[base + 2] = (int) (color1.getBlue() + distance * (color2.getBlue() - color1.getBlue()));
	            data[base + 3] = (int) (color1.getAlpha() + distance * (color2.getAlpha() - color1.getAlpha()));
			}
		}
		
		raster.setPixels(0, 0, w, h, data);
        return raster;
	}

}
