/*
 * Renders and edits a shape built from a list whose first entry is a start point and whose later
 * entries are segments, each with a type code that selects a move, line, quadratic or cubic step.
 * getDrawShape turns that list into a GeneralPath. Closed shapes are filled and stroked, open ones
 * are only stroked, and an open shape's hit area is its stroke outline. While a drag is in
 * progress, paintDragControl previews the outline in physical coordinates. changeEditionPoint then
 * commits either one moved segment or a move of the whole shape, through the viewer's data
 * container.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GComplexShape;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.ShapeSegment;
import com.lanvorio.graph.common.object.ShapeSegmentArrayList;
import com.lanvorio.graphobfyscated.StrokeUtils;
import com.lanvorio.graphobfyscated.interaction.ViewerElementPropertyChangeUndoEdit;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GComplexShapeUI  extends AbstractGElementUI
{
	private GComplexShape complexShape;
	protected final static Stroke DragStroke = StrokeUtils.getStroke(11 , 1);
	
	public GComplexShapeUI(){
	}
	
	public GComplexShapeUI(GViewer viewer, GComplexShape complexShape) {
		super(viewer, complexShape);
		this.complexShape = complexShape;
	}
	
	/**
	 * Closed shapes are hit-tested by their interior, open ones by the area the current stroke
	 * covers, so a click must land on the drawn line. Returns null when the shape or the stroke is
	 * unset.
	 */
	public Shape getInteractionShape() {
		if(this.complexShape.isShapeClosed())
			return shape;
		return shape!=null && elementStroke!=null? elementStroke.createStrokedShape(shape): null;
	}
	
	
	protected void paintContent(Graphics2D g2, AbstractGElement component) {
		if(complexShape.isShapeClosed())
			paintShapeFill(g2, component);
		paintShapeStroke(g2, component);
	}
	
	
	public Shape getDrawShape() {
		List list = complexShape.getShapeSegments().list;
		// At least two entries are needed, the start point plus one segment; with fewer, no path
		// is built.
		if (list == null || list.size() <= 1)
			return null;
		
		GeneralPath path = new GeneralPath();
		// the first entry is the start point of the path
		final Iterator iter = list.iterator();
		final Point p = (Point) iter.next();
		path.moveTo(p.x, p.y);
		while (iter.hasNext()) {
			final ShapeSegment seg = (ShapeSegment) iter.next();
			// Type 0 starts a new subpath, 1 draws a straight line, 2 a quadratic curve with (x,
			// y) as its control point, and 3 a cubic curve with two control points; any other code
			// is skipped.
			switch (seg.type) {
			  case 0:path.moveTo(seg.x, seg.y);break;
			  case 1:path.lineTo(seg.x, seg.y);break;
			  case 2:
			    path.quadTo(seg.x, seg.y, seg.x2, seg.y2);break;
			  case 3:
			    path.curveTo(seg.x, seg.y, seg.x2, seg.y2, seg.x3, seg.y3);break;
			  default:break;
			}
		}

		return path;
	}
	
	
	protected void paintEditControl(Graphics2D g2, AbstractGElement incomponent) {
		super.paintEditControl(g2, incomponent);
		paintEidtPoint(g2, complexShape.getCenterPoint());
	}
	
	
	public void paintDragControl(Graphics2D g, int index, int x, int y){		
		List list = complexShape.getShapeSegments().list;
		if (list == null || list.size() <= 1)
			return ;
		
		GeneralPath path = new GeneralPath();
		
		// an index past the last point drags the whole shape
		if( index >= list.size()){
			// The whole-shape preview joins every entry with straight lines, curved segments
			// included, and shifts each point by (x, y); with the offset (10, -5), a point at
			// physical (40, 40) is drawn at (50, 35).
			ShapeSegment seg =  (ShapeSegment) list.get(0);
			Point point = viewer. getPhysicalPoint(seg );
			path.moveTo(point.x+x, point.y+y);
			Iterator iter = list.iterator();
			iter.next();
			while (iter.hasNext()) {
				seg = (ShapeSegment) iter.next();
				point = viewer. getPhysicalPoint(seg );
				path.lineTo(point.x+x, point.y+y);
			}
			g.draw(path);
		} else{
			// Single-point drag: only the entry whose position equals index gets the offset. Index
			// 0 is the start point and indexSeg counts the later entries from 1, so index 2 shifts
			// the second segment while its neighbours stay put.
			Point point = (Point) list.get(0);
			point = viewer. getPhysicalPoint(point);
			if( index == 0 )
				path.moveTo(point.x+x, point.y+y);
			else
				path.moveTo(point.x, point.y);
			Iterator iter = list.iterator();
			int indexSeg = 1;
			if (iter.hasNext()) {
				iter.next();
			}
			while (iter.hasNext()) {
				point = (Point)  iter.next();
				point = viewer. getPhysicalPoint(point);
				if( indexSeg == index )
					path.lineTo(point.x + x, point.y + y);
				else
					path.lineTo(point.x, point.y);
				indexSeg++;
			}
			g.draw(path);
		}
	}
	
	/**
	 * When getShapeSegment returns null for the index, the edit is treated as a drag of the whole
	 * shape, moved by (x, y) through ElementUtils; otherwise only that segment moves.
	 */
	public void changeEditionPoint(int editPointIndex, int x, int y){
		ShapeSegment seg = complexShape.getShapeSegment(editPointIndex);

		if( seg == null ){
			ElementUtils.moveGComplexShape(viewer.getDataContainer(), complexShape, x, y, true);
		}
		else{
			ShapeSegmentArrayList points = complexShape.getShapeSegments();
			List listOld = points.list;
			// The list is copied and wrapped in a new ShapeSegmentArrayList, so the element gets a
			// new container and the undo edit records the old and new containers as separate
			// objects.
			List listNew = new ArrayList(listOld);
			seg.move(x, y);
			listNew.set(editPointIndex, seg);
			ShapeSegmentArrayList pointsNew = new ShapeSegmentArrayList(listNew);
			complexShape.setShapeSegments( pointsNew );
	        viewer.getDataContainer().addEdit( new ViewerElementPropertyChangeUndoEdit(complexShape, "complexshape.segments", points, pointsNew) );
		}
	}
}
