/*
 * Static helpers for hit-testing graph elements in a GViewer and for scaling coordinates between
 * physical and logical space. The hit-test methods turn a point into the viewer's logical space,
 * grow it into a small square with getPointRect, then walk the viewer's data container and ask
 * each element's GElementUI whether it contains that square. The scaling helpers divide by a zoom
 * factor to go from physical to logical, multiply to go back, and truncate every result to int.
 */
package com.lanvorio.graphobfyscated.ui;

import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.object.DataIteratorHandler;
import com.lanvorio.graph.common.object.Filter;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.GElementUI;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViewerUtils {
	/**
	 * The hit square is 6x6 and centred on the point: (10,10) gives x=7, y=7, covering 7 to 13 on
	 * each axis.
	 */
	public static Rectangle getPointRect(Point point){
		return new Rectangle(point.x-3,point.y-3,6,6);
	}
	/**
	 * Builds the same 6x6 square as getPointRect, around an edition point.
	 */
	public static Rectangle getEditionRect(Point point){
		return new Rectangle(point.x-3,point.y-3,6,6);
	}
	/**
	 * Returns null when the container is empty or nothing matches. The handler's return ends only
	 * that one call, not the iteration, so every later match overwrites uis[0] and the last match
	 * in iteration order wins.
	 */
	public static GElementUI getElementUILogicalAt(final GViewer viewer,final Point point){
		GDataContainer container=viewer.getDataContainer();
		if(container.isEmpty()) return null;
		final Rectangle rect=getPointRect(viewer.getLogicPoint(point));
		
		final Filter elementSelectFilter=viewer.getElementSelectFilter();
		// A one-element array lets the anonymous handler hand back a result, because captured
		// locals must be effectively final.
		final GElementUI[] uis=new GElementUI[1];
		container.iterator(new DataIteratorHandler(){
			public void handle(IGElement element) {
				// Elements rejected by the viewer's select filter are skipped; a null filter
				// admits every element.
				if(elementSelectFilter!=null&&!elementSelectFilter.filt(element)) return;	
				GElementUI elementUI=viewer.getElementUI(element);
				if(elementUI.contains(rect)){
					uis[0]=elementUI;
					return;
				}
			}
		});

		return uis[0];
	}
	/**
	 * Collects every matching UI in iteration order rather than one. Note that an empty container
	 * yields null, not an empty list.
	 */
	public static List getElementUIMapLogicalAt(final GViewer viewer,final Point point){
		GDataContainer container=viewer.getDataContainer();
		if(container.isEmpty()) return null;
		final Rectangle rect=getPointRect(viewer.getLogicPoint(point));
		
		final Filter elementSelectFilter=viewer.getElementSelectFilter();
		final List list=new ArrayList();
		container.iterator(new DataIteratorHandler(){
			public void handle(IGElement element) {
				if(elementSelectFilter!=null&&!elementSelectFilter.filt(element)) return;	
				GElementUI elementUI=viewer.getElementUI(element);
				if(elementUI.contains(rect)){
					list.add(elementUI);
				}
			}
		});
		
		return list;
	}

	/**
	 * The rectangle is used as given, in physical coordinates, with no logical conversion. Matches
	 * go into a LinkedHashMap from element to UI, so iteration order is kept. Returns null for an
	 * empty container.
	 */
	public static Map getElementsPhysicalAt(final GViewer view,final Rectangle rect){
		GDataContainer container=view.getDataContainer();
		if(container.isEmpty()) return null;
		final Map retMap=new LinkedHashMap();
		container.iteratorRoot(new DataIteratorHandler(){
			public void handle(IGElement element) {
				// Only elements with no parent container are tested.
				if(element.getContainer()!=null) return;
				GElementUI elementUI=view.getElementUI(element);
				if(elementUI.contains(rect)){
					retMap.put(element,elementUI);
				}		
			}
		});
		return retMap;
	}
/**
 * 将物理点转换为逻辑点
 * @param point 物理点
 * @param factorX x轴缩小倍数
 * @param factorY y轴缩小倍数
 * @return 逻辑点
 */
	public static Point getLogicPoint(Point point,double factorX,double factorY){
		// Truncates toward zero: (25,9) with factors 2.0 and 2.0 gives (12,4).
		return new Point((int)(point.x/factorX),(int)(point.y/factorY));
	}
	public static Point getPhysicalPoint(Point point,double factorX,double factorY){
		// Multiplying undoes getLogicPoint only approximately: 25 becomes 12 and then comes back
		// as 24.
		return new Point((int)(point.x*factorX),(int)(point.y*factorY));
	}
	public static RectBounds getPhysicalBounds(RectBounds bounds,double factorX,double factorY) {
		// Position and size are each scaled and truncated separately, so the right edge can move
		// by one pixel relative to a scaled corner.
		return new RectBounds((int)(bounds.getX()*factorX),(int)(bounds.getY()*factorY),
					(int)(bounds.getWidth()*factorX),(int)(bounds.getHeight()*factorY));
	}
	public static Rectangle getViewRectangle(int x,int y,int width,int height,double factorX,double factorY){
		return new Rectangle((int)(x*factorX),(int)(y*factorY),(int)(width*factorX),(int)(height*factorY));
	}
	/**
	 * Adds one point per path segment, taken from the first coordinate pair. For curves this is
	 * the first control point. A close segment writes no coordinates, so it repeats the previous
	 * segment's first pair.
	 */
	public static List getEditionPoints(Shape shape) {
		// A null transform yields the shape's own, untransformed coordinates.
		PathIterator iterator=shape.getPathIterator(null);
		double[] coords=new double[6];
		List list=new ArrayList();
		while(!iterator.isDone()){
			iterator.currentSegment(coords);
			list.add(new Point((int)coords[0],(int)coords[1]));
			iterator.next();
		}
		
		return list;
	}


}
