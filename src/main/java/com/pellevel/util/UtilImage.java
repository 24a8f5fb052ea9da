/*
 * Rotates an image clockwise onto a new canvas big enough for the rotated bounds.
 */
package com.pellevel.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class UtilImage {

	/**
	 * 顺时针旋转图片，新图片大小可容纳旋转后的图片（90度时宽高互换）
	 */
	public static BufferedImage rotateImg(BufferedImage img, int degrees) {
		double radians = Math.toRadians(degrees);
		double sin = Math.abs(Math.sin(radians));
		double cos = Math.abs(Math.cos(radians));
		int width = img.getWidth();
		int height = img.getHeight();
		// Bounding box of the rotated rectangle; for example, 200x100 at 90 degrees gives 100x200.
		int newWidth = (int) Math.round(width * cos + height * sin);
		int newHeight = (int) Math.round(height * cos + width * sin);
		// BufferedImage cannot be created with TYPE_CUSTOM, so such images are drawn into an ARGB
		// image instead.
		int type = img.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : img.getType();
		BufferedImage result = new BufferedImage(newWidth, newHeight, type);
		Graphics2D g = result.createGraphics();
		// Shifts by half the size difference, so rotating about the old centre lands the image on
		// the new centre.
		g.translate((newWidth - width) / 2.0, (newHeight - height) / 2.0);
		g.rotate(radians, width / 2.0, height / 2.0);
		g.drawRenderedImage(img, null);
		g.dispose();
		return result;
	}
}
