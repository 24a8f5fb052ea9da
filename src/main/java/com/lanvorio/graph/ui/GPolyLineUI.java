/*
 * Renders a polyline element as an open path through its points and lets the user drag one vertex
 * or the whole line. getDrawShape builds the path in element coordinates. paintDragControl draws a
 * preview in viewer physical coordinates with the offset applied, and changeEditionPoint commits
 * the same dragIndex and deltas to the model with an undo edit.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GPolyLine;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graphobfyscated.interaction.ViewerElementPropertyChangeUndoEdit;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GPolyLineUI extends AbstractGElementUI {

  private GPolyLine polyLine;

  public GPolyLineUI() {
  }

  public GPolyLineUI(GViewer viewer, GPolyLine element) {
    super(viewer, element);
    polyLine = element;
  }

  /**
   * Hit testing uses the stroke's outline around the inherited shape, so only clicks on the line
   * itself count; the result is null until both the shape and the stroke exist.
   */
  public Shape getInteractionShape() {
    if (shape == null || elementStroke == null) {
      return null;
    }
    return elementStroke.createStrokedShape(shape);
  }
  
  protected void paintContent(Graphics2D graphics, AbstractGElement element) {
    paintShapeStroke(graphics, element);
  }

  /**
   * Fewer than two points yields null because no segment exists; the iterator skips the first
   * point, which moveTo has already used.
   */
  public Shape getDrawShape() {
    List points = polyLine.getPoints();
    if (points == null || points.size() <= 1) {
      return null;
    }
    GeneralPath path = new GeneralPath();
    Point point = (Point) points.get(0);
    path.moveTo(point.x, point.y);
    Iterator iter = points.iterator();
    if (iter.hasNext()) {
      iter.next();
    }
    while (iter.hasNext()) {
      Point p = (Point) iter.next();
      path.lineTo(p.x, p.y);
    }
    return path;
  }

  protected void paintEditControl(Graphics2D graphics, AbstractGElement element) {
    super.paintEditControl(graphics, element);
    Point p = polyLine.getCenterPoint();
    paintEidtPoint(graphics, p);
  }

  /**
   * An index at or past the point count previews moving the whole line, e.g. with three points
   * index 3 shifts all of them; otherwise only the point at dragIndex shifts, e.g. index 1 moves
   * the middle vertex while the ends stay put.
   */
  public void paintDragControl(Graphics2D graphics, int dragIndex, int deltaX, int deltaY) {
    List points = polyLine.getPoints();
    if (points == null || points.size() <= 1) {
      return;
    }
    GeneralPath path = new GeneralPath();
    if (dragIndex >= points.size()) {
      Point point = (Point) points.get(0);
      Point temP = viewer.getPhysicalPoint(point);
      path.moveTo(temP.x + deltaX, temP.y + deltaY);
      Iterator iter = points.iterator();
      iter.next();
      while (iter.hasNext()) {
        point = (Point) iter.next();
        temP = viewer.getPhysicalPoint(point);
        path.lineTo(temP.x + deltaX, temP.y + deltaY);
      }
      graphics.draw(path);
    } else {

      Point point = (Point) points.get(0);
      Point temP = viewer.getPhysicalPoint(point);
      if (dragIndex == 0) {
        path.moveTo(temP.x + deltaX, temP.y + deltaY);
      } else {
        path.moveTo(temP.x, temP.y);
      }
      Iterator iter = points.iterator();
      int pos = 0;
      if (iter.hasNext()) {
        iter.next();
        pos++;
      }
      while (iter.hasNext()) {
        point = (Point) iter.next();
        temP = viewer.getPhysicalPoint(point);
        if (pos == dragIndex) {
          path.lineTo(temP.x + deltaX, temP.y + deltaY);
        } else {
          path.lineTo(temP.x, temP.y);
        }
        pos++;
      }
      graphics.draw(path);
    }
  }

  /**
   * When getPoint gives null for the index, the whole line is moved through ElementUtils;
   * otherwise one vertex is replaced.
   */
  public void changeEditionPoint(int dragIndex, int deltaX, int deltaY) {
    Point ptT = polyLine.getPoint(dragIndex);
    if (ptT == null) {
      ElementUtils.moveGPolyLine(viewer.getDataContainer(), polyLine, deltaX, deltaY, true);
    } else {
      List oldPoints = polyLine.getPoints();
      // Editing a copy keeps oldPoints, which is stored as the undo edit's old value, apart from
      // the list that is changed.
      List newPoints = new ArrayList(oldPoints);
      newPoints.set(dragIndex, new Point(ptT.x + deltaX, ptT.y + deltaY));
      polyLine.setPoints(newPoints);
      ViewerElementPropertyChangeUndoEdit propertyChange = new ViewerElementPropertyChangeUndoEdit(polyLine, "polyline.points", oldPoints, newPoints);
      viewer.getDataContainer().addEdit(propertyChange);
    }
  }

}
