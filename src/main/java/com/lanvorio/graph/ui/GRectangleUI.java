/*
 * Draws a rectangle element as a plain rectangle, with rounded corners, or as an AWT 3D rectangle,
 * and writes the same geometry out as an SVG rect. The mode from get3D decides both how it is
 * painted and whether the SVG gets a stroke.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GRectangle;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.svg.SVGUtilities;
import com.lanvorio.graphobfyscated.FillUtils;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.RoundRectangle2D;

public class GRectangleUI extends AbstractGElementUI {

  private GRectangle rect;

  public GRectangleUI() {
  }

  public GRectangleUI(GViewer viewer, GRectangle element) {
    super(viewer, element);
    rect = element;
  }

  /**
   * Mode 0 paints through the inherited path. Mode 1 fills a raised 3D rectangle and any other
   * non-zero value a lowered one, with the fill style applied to the graphics before fill3DRect
   * runs.
   */
  protected void paintContent(Graphics2D graphics, AbstractGElement element) {
    int shape3D = rect.get3D();
    if (shape3D == 0) {
      super.paintContent(graphics, element);
    } else {
      DrawFill fill= (DrawFill) element.getStyleValue("shape.fill");
      FillUtils.setGraphicsFill(graphics, fill, this.shape);
      RectBounds rectBounds = rect.getBounds();
      graphics.fill3DRect(rectBounds.getX(), rectBounds.getY(), rectBounds.getWidth(), rectBounds.getHeight(), shape3D == 1);
    }
  }

  public Shape getDrawShape() {
    RectBounds rectBounds = rect.getBounds();
    int x = rectBounds.getX();
    int y = rectBounds.getY();
    int width = rectBounds.getWidth();
    int height = rectBounds.getHeight();
    float arch = rect.getArch();
    float arcw = rect.getArcw();
    // Both corner arcs must be zero for a plain Rectangle; a single non-zero arc switches to
    // RoundRectangle2D.
    if (arcw == 0 && arch == 0) {
      return new Rectangle(x, y, width, height);
    } else {
      return new RoundRectangle2D.Float(x, y, width, height, arcw, arch);
    }
  }

  public Stroke getSelectionStroke(Graphics2D graphics, AbstractGElement element) {
    return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
  }

  public Shape getEditionShape() {
    return shape.getBounds();
  }

  /**
   * Pads the shape bounds by 3 on each side and then adds 1 to width and height, e.g. bounds at
   * 10,10 sized 100x50 become 7,7 sized 107x57.
   */
  protected Shape getSelectionShape() {
    Rectangle bounds = shape.getBounds();
    bounds.grow(3, 3);
    bounds.setSize((bounds.width + 1), (bounds.height + 1));
    return bounds;
  }

  public StringBuffer toSVG() {
    StringBuffer sb = new StringBuffer();
    sb.append("<rect id='" + StringUtils.getXMLString(rect.getName()) + "' ");
    RectBounds rectBounds = rect.getBounds();
    sb.append("x='" + rectBounds.getX() + "' ");
    sb.append("y='" + rectBounds.getY() + "' ");
    sb.append("width='" + rectBounds.getWidth() + "' ");
    sb.append("height='" + rectBounds.getHeight() + "' ");
    float arch = rect.getArch();
    float arcw = rect.getArcw();
    // rx and ry are written only when non-zero, leaving the SVG defaults otherwise.
    if (arcw != 0) {
      sb.append("rx='" + arcw + "' ");
    }
    if (arch != 0) {
      sb.append("ry='" + arch + "' ");
    }
    DrawFill fill = (DrawFill) element.getStyleValue("shape.fill");
    SVGUtilities.appendDrawFill(sb, fill);
    // 3D rectangles are painted without a stroke, so none is exported for them either.
    if (rect.get3D() == 0) {
      SVGUtilities.appendDrawStroke(sb, element.getStyleDrawStrokeValue("shape.stroke"));
    }
    sb.append("/>");
    return sb;
  }

}
