/*
 * Polyline shape whose points list is kept in the style values under "polyline.points". Adding or
 * replacing a point fires a property event with the point as the new value. Bounds are the
 * smallest box that encloses all points.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.RectBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线
 *
 */
public class GPolyLine extends AbstractGShape {

	public GPolyLine() {
		init();
	}
	
	private void init() {
		// An empty list is stored up front, so getPoints returns non-null unless setPoints is
		// given null.
		putStyleValue("polyline.points", new ArrayList());
	}
	
	/**
	 * @return Returns the points.
	 */
	public List getPoints() {
		return (List) getStyleValue("polyline.points");
	}
	
	/**
	 * @param points
	 *            The points to set.
	 */
	public void setPoints(List points) {
		putStyleValue("polyline.points", points);
	}
	
	public Point getPoint(int index) {
		List list = getPoints();
		// An index at or past the end returns null instead of throwing.
		if (list.size() > index) {
			return (Point) list.get(index);
		}
		return null;
	}
	
	public void addPoint(Point point) {
		addPoint(getPoints().size(), point);
	}
	
	/**
	 *
	 * 
	 * @param index
	 *            从0开始
	 * @param point
	 */
	public void addPoint(int index, Point point) {
		getPoints().add(index, point);
		firePropertyChange("polyline.points.add", null, point);
	}
	
	/**
	 *
	 * 
	 * @param index
	 *            从0开始
	 * @param point
	 */
	public void setPoint(int index, Point point) {
		List list = getPoints();
		// An out-of-range index is ignored with no event. Otherwise remove followed by add at the
		// same index replaces the point in place.
		if (list.size() > index) {
			list.remove(index);
			list.add(index, point);
			firePropertyChange("polyline.points.set", null, point);
		}
	}
	
	public RectBounds getBounds() {
		List list = getPoints();
		// For the points (10,40) and (30,20), min is (10,20) and max is (30,40), giving the bounds
		// (10, 20, 20, 20). An empty list gives EMPTY_RECTBOUNDS.
		if (!ObjectUtils.isCollectionEmpty(list)) {
			int x1 = Integer.MAX_VALUE;
			int y1 = Integer.MAX_VALUE;
			int x2 = Integer.MIN_VALUE;
			int y2 = Integer.MIN_VALUE;
			for (int i = 0; i < list.size(); i++) {
				Point point = (Point) list.get(i);
				x1 = Math.min(x1, point.x);
				y1 = Math.min(y1, point.y);
				x2 = Math.max(x2, point.x);
				y2 = Math.max(y2, point.y);
			}
			return new RectBounds(x1, y1, x2 - x1, y2 - y1);
		}
		return RectBounds.EMPTY_RECTBOUNDS;
	}
	
	public int getType() {
		return GConst.TYPE_POLYLINE;
	}
	
	public String getUIClassID() {
		return "GPolyLineUI";
	}
}
