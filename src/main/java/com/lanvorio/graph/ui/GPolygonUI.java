/*
 * Draws a closed, filled polygon through the point list, reusing the polyline handler's drag
 * preview and vertex editing. The GPolygon goes to the super constructor, so the inherited
 * polyLine field refers to it.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GPolygon;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.Point;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.util.Iterator;
import java.util.List;

public class GPolygonUI extends GPolyLineUI {

  public GPolygonUI() {
  }

  public GPolygonUI(GViewer viewer, GPolygon polygon) {
    super(viewer, polygon);
  }

  protected void paintContent(Graphics2D graphics, AbstractGElement element) {
    paintShapeFill(graphics, element);
    paintShapeStroke(graphics, element);
  }

  /**
   * Returns the filled shape itself, so clicks inside the polygon select it, not just clicks on
   * its edge.
   */
  public Shape getInteractionShape() {
    return shape;
  }

  public Shape getDrawShape() {
    List spoints = ((GPolygon) getElement()).getPoints();
    if (spoints != null && spoints.size() > 1) {
      Polygon polygon = new Polygon();
      for (Iterator itor = spoints.iterator(); itor.hasNext();) {
        Point element = (Point) itor.next();
        polygon.addPoint(element.x, element.y);
      }
      return polygon;
    }
    return null;
  }

}
