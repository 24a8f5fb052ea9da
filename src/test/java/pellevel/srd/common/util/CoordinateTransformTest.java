package pellevel.srd.common.util;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Test;

/**
 * Standard coordinates (0..16384 on each axis) against the view at 100% and zoomed in by 1.2.
 */
public class CoordinateTransformTest
{
	@Test
	public void standardAndViewAtTwoZoomLevels()
	{
		Dimension d = new Dimension(1024, 768);
		assertEquals(512, CoordinateTransform.X_StandardToView(d, 8192));
		assertEquals(384, CoordinateTransform.Y_StandardToView(d, 8192));
		assertEquals(new Point(16384, 16384), CoordinateTransform.pointViewToStandard(d, new Point(1024, 768)));
		assertEquals(new Rectangle(64, 48, 128, 96),
			CoordinateTransform.RECT_StandardToView(d, new Rectangle(1024, 1024, 2048, 2048)));

		Dimension zoomed = new Dimension(1229, 922);
		Point s = CoordinateTransform.pointViewToStandard(d, new Point(300, 200));
		Point v = CoordinateTransform.pointStandardToView(zoomed, s);
		assertEquals(360, v.x);
		assertEquals(240, v.y);
		// a view point goes to standard and back to the same pixel at either size
		for (int x = 0; x <= 1229; x += 7)
			assertEquals(x, CoordinateTransform.X_StandardToView(zoomed, CoordinateTransform.X_ViewToStandard(zoomed, x)));
		assertEquals(0, CoordinateTransform.X_ViewToStandard(new Dimension(0, 0), 10));
	}
}
