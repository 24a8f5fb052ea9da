/*
 * Converts between view pixels and the fixed standard coordinate space, one axis at a time. It
 * scales by the view's width for x and by its height for y. Points and rectangles are converted
 * field by field with the same single-axis rules.
 */
package pellevel.srd.common.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * 标准坐标与视图坐标的转换。图形对象的位置和大小都保存在 0..16384 的标准坐标里，
 * 视图坐标 = 标准坐标 * 视图大小 / 16384，两个方向各自按视图的宽和高换算。
 */
public class CoordinateTransform
{
	public static final int STANDARD_SIZE = 16384;

	public static int X_StandardToView(Dimension d, int x)
	{
		return toView(x, d.width);
	}

	public static int Y_StandardToView(Dimension d, int y)
	{
		return toView(y, d.height);
	}

	public static int X_ViewToStandard(Dimension d, int x)
	{
		return toStandard(x, d.width);
	}

	public static int Y_ViewToStandard(Dimension d, int y)
	{
		return toStandard(y, d.height);
	}

	public static Point pointViewToStandard(Dimension d, Point p)
	{
		return new Point(X_ViewToStandard(d, p.x), Y_ViewToStandard(d, p.y));
	}

	public static Point pointStandardToView(Dimension d, Point p)
	{
		return new Point(X_StandardToView(d, p.x), Y_StandardToView(d, p.y));
	}

	public static Rectangle RECT_StandardToView(Dimension d, Rectangle r)
	{
		// Width and height are scaled like x and y, so a rectangle keeps its proportion of the
		// view.
		return new Rectangle(X_StandardToView(d, r.x), Y_StandardToView(d, r.y),
			X_StandardToView(d, r.width), Y_StandardToView(d, r.height));
	}

	// 四舍五入，使视图坐标换成标准坐标再换回来时回到同一个像素
	private static int toView(int s, int size)
	{
		// For a view 800 wide, 8192 maps to 400; view 401 maps to 8212, and 8212 maps back to
		// 400.98, which rounds to 401.
		return (int)Math.round((double)s * size / STANDARD_SIZE);
	}

	private static int toStandard(int v, int size)
	{
		// A zero or negative view size maps everything to 0 instead of dividing by zero.
		if (size <= 0)
			return 0;
		return (int)Math.round((double)v * STANDARD_SIZE / size);
	}
}
