/*
 * A paint for a radial gradient. createContext maps the centre point through the full transform
 * but the radius vector only through its linear part, so a translation moves the centre without
 * changing the radius. It hands both to RoundGradientContext, which fills the device pixels.
 * getTransparency reports opaque only when both colours are fully opaque.
 */
package com.lanvorio.graphobfyscated;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Radial gradient from pointColor at (x, y) to backgroundColor at the length of radius; the
 * painting itself is done by RoundGradientContext in device space.
 */
public class RoundGradientPaint implements Paint {
	protected Point2D point;
	protected Point2D radius;
	protected Color pointColor;
	protected Color backgroundColor;

	public RoundGradientPaint(double x, double y, Color pointColor, Point2D radius, Color backgroundColor) {
		this.point = new Point2D.Double(x, y);
		this.pointColor = pointColor;
		this.radius = radius;
		this.backgroundColor = backgroundColor;
	}

	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints) {
		Point2D transformedPoint = xform.transform(point, null);
		Point2D transformedRadius = xform.deltaTransform(radius, null);
		return new RoundGradientContext(transformedPoint, pointColor, transformedRadius, backgroundColor);
	}

	public int getTransparency() {
		int a1 = pointColor.getAlpha();
		int a2 = backgroundColor.getAlpha();
		// a1 & a2 equals 0xff only when both alphas are 255; for example, 255 and 128 give 128, so
		// the paint is translucent.
		return ((a1 & a2) == 0xff) ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
	}
}
