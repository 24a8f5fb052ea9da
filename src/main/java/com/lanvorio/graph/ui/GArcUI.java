/*
 * Paints an arc element as an Arc2D built from its bounds, start angle, extent and arc type. The
 * edition shape is an open path whose vertices are the four bounds corners followed by the arc's
 * start and end points. Handles 0 to 3 resize the bounds through the superclass, while 4 and 5
 * drag the arc's start or end. Both the preview and the commit use moveStartPoint or moveEndPoint,
 * which build a new arc from the dragged point: physical coordinates for drawing, element
 * coordinates for storing.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.GArc;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphobfyscated.GraphMathUtils;
import com.lanvorio.graphobfyscated.interaction.ViewerElementPropertyChangeUndoEdit;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

public class GArcUI extends AbstractGElementUI{
	/**
	 * Same object as the inherited element, typed as GArc for the angle accessors.
	 */
	private GArc arc;
	public GArcUI(){
		
	}
	public GArcUI(GViewer viewer, GArc element) {
		super(viewer, element);
		this.arc = element;
	}

	public Shape getDrawShape() {
		RectBounds rect = arc.getBounds();
		int x = rect.getX();
		int y = rect.getY();
		int width = rect.getWidth();
		int height = rect.getHeight();
		
		float start = arc.getStart();
		float extent = arc.getExtent();
		int arcType = arc.getArcType();
		return new Arc2D.Float(x, y, width, height, start, extent, arcType);
	}

	public Shape getEditionShape() {
		// Relies on the cached shape being the Arc2D from getDrawShape, so it needs a prior paint.
		Arc2D arc = (Arc2D) super.getEditionShape();
		GeneralPath path = new GeneralPath();

		Point sp = ObjectUtils.parsePoint(arc.getStartPoint());
		Point ep = ObjectUtils.parsePoint(arc.getEndPoint());

		RectBounds bounds = this.arc.getBounds();
		int x = bounds.getX();
		int y = bounds.getY();
		int width = bounds.getWidth();
		int height = bounds.getHeight();

		// Corners go top-left, top-right, bottom-right, bottom-left, then the start point, then
		// the end point; the path is not closed.
		path.moveTo(x, y);
		path.lineTo(x + width, y);
		path.lineTo(x + width, y + height);
		path.lineTo(x, y + height);

		path.lineTo(sp.x, sp.y);
		path.lineTo(ep.x, ep.y);
		return path;
	}
	 
	 public void paintDragControl(Graphics2D g, int cindex, int dx, int dy) {
		 // The superclass switch draws nothing for 4 and 5, and this switch draws nothing for 0 to
		 // 3, so each index gets exactly one preview.
		 super.paintDragControl(g, cindex, dx, dy);	
		 switch (cindex) {
			case 4:
				Arc2D arc1 = this.moveStartPoint(dx, dy, true);
				g.draw(arc1);
				break;
			case 5:
				Arc2D arc2 = this.moveEndPoint(dx, dy, true);
				g.draw(arc2);
				break;
			}
	}

	 /**
	  * Keeps the start angle and recomputes only the extent from the end point moved by (dx,dy).
	  * With isPhysical true, the bounds and the end point are converted so the preview matches the
	  * screen.
	  */
	 private Arc2D moveEndPoint(int dx, int dy, boolean isPhysical) {
		 Arc2D temp = (Arc2D) super.getEditionShape();

		 RectBounds bounds = arc.getBounds();
		 
		 if(isPhysical){
			 bounds = viewer.getPhysicalBounds(bounds);
		 }		 
		 
		 int x = bounds.getX();
		 int y = bounds.getY();
		 int width = bounds.getWidth();
		 int height = bounds.getHeight();
		 Point ep = ObjectUtils.parsePoint(temp.getEndPoint());
		 if(isPhysical){
			 ep = viewer.getPhysicalPoint(ep);
		 }
		 

		 float start = arc.getStart();
		 float extent = arc.getExtent();

		 Point np = new Point(ep.x + dx, ep.y + dy);
		 float extent2 = GraphMathUtils.changExtentAngle(np, x, y, width, height, start, extent);
		 int arcType = this.arc.getArcType();
		 return new Arc2D.Float(x, y, width, height, start, extent2, arcType);
	}
	 
	 private Arc2D moveStartPoint(int dx, int dy, boolean isPhysical) {
		 Arc2D temp = (Arc2D) super.getEditionShape();
		 
		 RectBounds bounds = arc.getBounds();
		 if(isPhysical){
			 bounds = viewer.getPhysicalBounds(bounds);
		 }
		 
		 int x = bounds.getX();
		 int y = bounds.getY();
		 int width = bounds.getWidth();
		 int height = bounds.getHeight();
		 Point sp = ObjectUtils.parsePoint(temp.getStartPoint());
		 
		 if(isPhysical){
			 sp = viewer.getPhysicalPoint(sp);
		 }
		 

		 float start = arc.getStart();
		 float extent = arc.getExtent();

		 Point np = new Point(sp.x + dx, sp.y + dy);
		 // Returns the new start angle at index 0 and the new extent at index 1, both taken from
		 // the moved start point.
		 float angle[] = GraphMathUtils.changStartAngle(np, x, y, width, height, start, extent);
		 int arcType = this.arc.getArcType();
		 return new Arc2D.Float(x, y, width, height, angle[0], angle[1], arcType);
	}

	 public void changeEditionPoint(int cindex, int dx, int dy) {
			// For indexes 4 and 5 the superclass matches no case, so it neither changes the bounds
			// nor adds an edit.
			super.changeEditionPoint(cindex, dx, dy);
			switch (cindex) {
			case 4: {
				Arc2D arc2 = this.moveStartPoint(dx, dy, false);
				float start = this.arc.getStart();
				float extent = this.arc.getExtent();

				// The new angles are read back from the computed Arc2D.
				float start2 = (float)arc2.getAngleStart();
				float extent2 = (float)arc2.getAngleExtent();

				arc.setStart(start2);
				arc.setExtent(extent2);

				// A single undo edit restores start and extent together.
				viewer.getDataContainer().addEdit(
						new ViewerElementPropertyChangeUndoEdit(
								arc,
								new String[] { "arc.start",
										"arc.extent" },
								new Object[] { Float.valueOf(start),
										Float.valueOf(extent) },
								new Object[] { Float.valueOf(start2),
										Float.valueOf(extent2) }));
			}
				break;
			case 5: {
				// Moving the end point changes only the extent; the start angle stays.
				Arc2D arc2 = this.moveEndPoint(dx, dy, false);
				float extent = this.arc.getExtent();
				float extent2 = (float)arc2.getAngleExtent();
				arc.setExtent(extent2);

				viewer.getDataContainer().addEdit(
						new ViewerElementPropertyChangeUndoEdit(arc,
								"arc.extent",
								Float.valueOf(extent), Float.valueOf(extent2)));
			}
				break;
			}
		 }	 
}
