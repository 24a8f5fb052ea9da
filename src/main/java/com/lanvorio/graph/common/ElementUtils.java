/*
 * Computes the bounding rectangle of a group, resizes a group by mapping every child
 * proportionally from the old rectangle into a new one, moves elements and optionally records undo
 * edits for the move, and measures text elements. reSizeGroup builds the old rectangle with
 * calGroupRect, derives the new one from the dragged corner, then passes both to reSizeElement,
 * which recurses into nested groups and uses getChildRect for the linear mapping. moveElement
 * recurses the same way and, when addEdit is true, adds a ViewerElementPropertyChangeUndoEdit to
 * the data container for each changed property. Bounds are read through getElementBounds so that
 * text elements with a zero-sized box are measured through FontUtils.
 */
package com.lanvorio.graph.common;

import com.lanvorio.graph.GComplexShape;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GGroup;
import com.lanvorio.graph.GPolyLine;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.IGContainer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.common.object.ShapeSegment;
import com.lanvorio.graph.common.object.ShapeSegmentArrayList;
import com.lanvorio.graphobfyscated.interaction.ViewerElementPropertyChangeUndoEdit;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class ElementUtils
{

	/**
	 * One shared instance is returned for empty groups, and Rectangle's fields are public, so a
	 * caller that changes it changes every later return value.
	 */
	public static final Rectangle EMPTY_RECTANGLE = new Rectangle(0, 0, 0, 0);

	/**
	 * 判断元素是否可见--沿元素父容器递归判断
	 */
	public static boolean isElementVisible(IGElement element)
	{
		// An element counts as visible only when it and every container up its chain are visible;
		// a top-level element depends on its own flag alone.
		IGContainer container = element.getContainer();
		if (container != null)
		{
			if (!container.isVisible())
			{
				return false;
			}
			else
			{
				return element.isVisible() && ElementUtils.isElementVisible(container);
			}
		}
		return element.isVisible();
	}

	/**
	 * 
	 * 计算组对应的矩形
	 * 
	 * @param group group
	 * @return Rectangle
	 */
	public static Rectangle calGroupRect(GGroup group)
	{
		List<IGElement> elements = group.getElements();
		if (ObjectUtils.isCollectionEmpty(elements))
		{
			return EMPTY_RECTANGLE;
		}

		// The minimums start at MAX_VALUE so the first counted element sets them. The right and
		// bottom edges start at MIN_VALUE.
		int x = Integer.MAX_VALUE;
		int y = Integer.MAX_VALUE;
		int xr = Integer.MIN_VALUE;
		int yb = Integer.MIN_VALUE;

		for (IGElement el : elements)
		{
			// getElementBounds is used so that a text element with zero width or height is
			// measured from its text.
			RectBounds sb = getElementBounds(el);
			if (sb == null)
			{
				continue;
			}
			int tx = sb.getX();
			int ty = sb.getY();
			int tw = sb.getWidth();
			int th = sb.getHeight();

			// All four values being equal with the last one zero means the box is 0,0,0,0; such
			// children are left out of the union.
			if (tx == ty && ty == tw && tw == th && th == 0)
			{
				continue;
			}

			x = Math.min(x, tx);
			y = Math.min(y, ty);
			xr = Math.max(xr, tx + tw);
			yb = Math.max(yb, ty + th);
		}
		// x still at MAX_VALUE means no child had usable bounds, so the group has no area.
		if (x == Integer.MAX_VALUE)
		{
			return EMPTY_RECTANGLE;
		}
		int MARGIN = 3;

		// Example: a single child at (10,20) sized 30x40 gives x=10, y=20, xr=40, yb=60, so the
		// result is (7,17,36,46) with a 3-pixel margin on each side.
		return new Rectangle(x - MARGIN, y - MARGIN, xr - x + 2 * MARGIN, yb - y + 2 * MARGIN);
	}

	/**
	 * 
	 * 按方向缩放组
	 * 
	 * @param group 组
	 * @param direction 方向
	 * @param dx x移动量
	 * @param dy y移动量
	 */
	public static void reSizeGroup(GGroup group, int direction, int dx, int dy)
	{
		List<IGElement> elements = group.getElements();
		if (ObjectUtils.isCollectionEmpty(elements))
		{
			return;
		}

		Rectangle oldRect = calGroupRect(group);
		Rectangle newRect = new Rectangle();

		// The direction names the dragged corner: 0 top-left, 1 top-right, 2 bottom-right, 3
		// bottom-left. Example: oldRect (7,17,36,46), direction 2, dx=10, dy=4 gives (7,17,46,50).
		switch (direction)
		{
			case 0: {
				newRect.x = oldRect.x + dx;
				newRect.y = oldRect.y + dy;
				newRect.width = oldRect.width - dx;
				newRect.height = oldRect.height - dy;
				break;
			}
			case 1: {
				newRect.x = oldRect.x;
				newRect.y = oldRect.y + dy;
				newRect.width = oldRect.width + dx;
				newRect.height = oldRect.height - dy;
				break;
			}
			case 2: {
				newRect.x = oldRect.x;
				newRect.y = oldRect.y;
				newRect.width = oldRect.width + dx;
				newRect.height = oldRect.height + dy;
				break;
			}
			case 3: {
				newRect.x = oldRect.x + dx;
				newRect.y = oldRect.y;
				newRect.width = oldRect.width - dx;
				newRect.height = oldRect.height + dy;
				break;
			}
		}

		for (IGElement el : elements)
		{
			ElementUtils.reSizeElement(el, direction, oldRect, newRect);
		}
	}

	/**
	 * Maps one element from oldRect into newRect, changing polyline points and element bounds in
	 * place.
	 */
	private static void reSizeElement(IGElement element, int direction, Rectangle oldRect, Rectangle newRect)
	{
		if (element instanceof GGroup)
		{
			GGroup subGroup = (GGroup) element;
			List<IGElement> elements = subGroup.getElements();

			// A nested group is mapped as a whole first; its children are then mapped from the
			// group's own rectangle into that mapped rectangle, so they keep their places inside
			// it.
			Rectangle groupRect = calGroupRect(subGroup);

			RectBounds temp = new RectBounds(groupRect.x, groupRect.y, groupRect.width, groupRect.height);
			RectBounds rect = getChildRect(oldRect, newRect, subGroup, temp);

			for (IGElement el : elements)
			{
				Rectangle mappedRect = new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
				ElementUtils.reSizeElement(el, direction, groupRect, mappedRect);
			}
		}
		else if (element instanceof GPolyLine)
		{
			GPolyLine pl = (GPolyLine) element;
			List<Point> points = pl.getPoints();
			for (Point p : points)
			{
				int globalX = newRect.x;
				int globalY = newRect.y;
				int globalW = newRect.width;
				int globalH = newRect.height;

				// Each point is scaled about oldRect's origin and shifted to newRect's origin;
				// adding 0.5 before the int cast rounds non-negative results to the nearest pixel.
				int x = (int) (globalX + 1.0f * (p.x - oldRect.x) * globalW / oldRect.width + 0.5f);
				int y = (int) (globalY + 1.0f * (p.y - oldRect.y) * globalH / oldRect.height + 0.5f);

				p.x = x;
				p.y = y;
			}
		}
		else if (element instanceof GComplexShape)
		{
			// not support
		}
		else
		{
			RectBounds elementbound = getElementBounds(element);

			RectBounds childRect = getChildRect(oldRect, newRect, element, elementbound);
			element.setBounds(childRect);
		}
	}

	/**
	 * Linearly maps elementbound from oldRect to newRect. Example: old (0,0,100,100), new
	 * (0,0,200,100), element (10,10,20,20) gives x=(int)20.5=20, y=10, w=(int)40.5=40, h=20.
	 */
	private static RectBounds getChildRect(Rectangle oldRect, Rectangle newRect, IGElement element, RectBounds elementbound)
	{
		int x, y, w, h;

		int globalX = newRect.x;
		int globalY = newRect.y;
		int globalW = newRect.width;
		int globalH = newRect.height;

		x = (int) (globalX + 1.0f * (elementbound.getX() - oldRect.x) * globalW / oldRect.width + 0.5f);
		y = (int) (globalY + 1.0f * (elementbound.getY() - oldRect.y) * globalH / oldRect.height + 0.5f);

		w = (int) (1.0f * elementbound.getWidth() * globalW / oldRect.width + 0.5f);
		h = (int) (1.0f * elementbound.getHeight() * globalH / oldRect.height + 0.5f);

		return new RectBounds(x, y, w, h);
	}

	public static void moveElement(GDataContainer dataContainer, IGElement element, int dx, int dy)
	{
		// Overload that always records undo edits.
		ElementUtils.moveElement(dataContainer, element, dx, dy, true);
	}

	public static void moveElement(GDataContainer dataContainer, IGElement element, int dx, int dy, boolean addEdit)
	{
		// Children are moved first and the group's own bounds are shifted afterwards, so with
		// addEdit each child and the group itself each add an edit.
		if (element instanceof GGroup)
		{
			GGroup group = (GGroup) element;
			List<IGElement> elements = group.getElements();
			int size = elements.size();
			for (int i = 0; i < size; i++)
			{
				ElementUtils.moveElement(dataContainer, elements.get(i), dx, dy, addEdit);
			}
		}
		else if (element instanceof GPolyLine)
		{
			GPolyLine polyLine = (GPolyLine) element;
			ElementUtils.moveGPolyLine(dataContainer, polyLine, dx, dy, addEdit);
		}
		else if (element instanceof GComplexShape)
		{
			GComplexShape complexShape = (GComplexShape) element;
			ElementUtils.moveGComplexShape(dataContainer, complexShape, dx, dy, addEdit);
		}

		// Every element type, including groups, polylines and complex shapes, also has its bounds
		// shifted when it has bounds.
		RectBounds oldBounds = element.getBounds();
		if (oldBounds != null)
		{
			RectBounds newBounds = new RectBounds(oldBounds.getX() + dx, oldBounds.getY() + dy, oldBounds.getWidth(), oldBounds.getHeight());
			element.setBounds(newBounds);
			if (addEdit)
			{
				dataContainer.addEdit(new ViewerElementPropertyChangeUndoEdit(element, "base.bounds", oldBounds, newBounds));
			}
		}
	}

	public static final void moveGPolyLine(GDataContainer dataContainer, GPolyLine gpolyline, int dx, int dy, boolean addEdit)
	{
		List<Point> oldPoints = gpolyline.getPoints();
		// A new list of new Point objects is built so that oldPoints keeps the old positions for
		// the undo edit.
		List<Point> newPoints = new ArrayList<Point>();
		for (int j = 0; j < oldPoints.size(); j++)
		{
			Point point = oldPoints.get(j);
			newPoints.add(new Point(point.x + dx, point.y + dy));
		}
		gpolyline.setPoints(newPoints);
		if (addEdit)
		{
			dataContainer.addEdit(new ViewerElementPropertyChangeUndoEdit(gpolyline, "polyline.points", oldPoints, newPoints));
		}
	}

	public static final void moveGComplexShape(GDataContainer dataContainer, GComplexShape gComplexShape, int dx, int dy, boolean addEdit)
	{
		ShapeSegmentArrayList oldSegmentList = gComplexShape.getShapeSegments();
		List<ShapeSegment> oldSegments = oldSegmentList.list;

		List<ShapeSegment> newSegments = new ArrayList<ShapeSegment>();
		for (int i = 0; i < oldSegments.size(); i++)
		{
			// A moved copy of each segment leaves oldSegments untouched for the undo edit.
			ShapeSegment old = oldSegments.get(i);
			// The copy takes the type and all three coordinate pairs, so segment types that use
			// x2..y3 move as well.
			ShapeSegment segment = new ShapeSegment(old.type, old.x, old.y);
			segment.x2 = old.x2;
			segment.y2 = old.y2;
			segment.x3 = old.x3;
			segment.y3 = old.y3;
			segment.move(dx, dy);
			newSegments.add(segment);
		}
		ShapeSegmentArrayList newSegmentList = new ShapeSegmentArrayList(newSegments);
		gComplexShape.setShapeSegments(newSegmentList);

		if (addEdit)
		{
			dataContainer.addEdit(new ViewerElementPropertyChangeUndoEdit(gComplexShape, "complexshape.segments", oldSegmentList, newSegmentList));
		}
	}

	public final static RectBounds getElementBounds(IGElement graphElement)
	{
		// Text elements may store a zero-sized box, so their size is taken from the rendered text.
		if (graphElement instanceof GText)
		{
			GText gtext = (GText) graphElement;
			return ElementUtils.getGTextBounds(gtext, gtext.getBounds());
		}
		else
		{
			return graphElement.getBounds();
		}
	}

	public final static RectBounds getGTextBounds(GText element, RectBounds rect)
	{
		// Only a zero width or height triggers measuring; the stored position is kept and the
		// measured size replaces the size. Empty text returns rect unchanged.
		if (rect.getWidth() == 0 || rect.getHeight() == 0)
		{
			String text = element.getText();
			if (!StringUtils.isEmpty(text))
			{
				Font font = element.getTextFont();

				// The element's text align value is passed as the isFix flag, which makes
				// FontUtils measure one glyph width per column and stack one glyph height per
				// character.
				RectBounds b = FontUtils.getTextBound(text, font, element.getTextAlign());

				return new RectBounds(rect.getX(), rect.getY(), b.getWidth(), b.getHeight());
			}
		}
		return rect;
	}
}
