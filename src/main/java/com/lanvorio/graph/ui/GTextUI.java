/*
 * Paints a text element inside its bounds and exports it as SVG text. getDrawShape measures the
 * text's natural size and, when the element has a non-zero width and height, stores in deriveFont
 * a font scaled to stretch the text over them. paintContent then draws with that font, so the
 * shape must be computed before painting for the scaling to apply. toSVG recomputes deriveFont the
 * same way.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.FontUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.svg.SVGUtilities;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

public class GTextUI extends AbstractGElementUI {

  protected GText gtext;

  /**
   * Holds the scaled font shared by getDrawShape, toSVG and paintContent; null means the element's
   * own font is used unscaled.
   */
  protected Font deriveFont;

  public GTextUI() {
    super();
  }

  public GTextUI(GViewer mViewer, GText text) {
    super(mViewer, text);
    this.gtext = text;
  }

  public IGElement getElement() {
    return gtext;
  }

  protected void paintContent(Graphics2D graphics, AbstractGElement element) {
    if(gtext.isFillVisible()){
      paintShapeFill(graphics, element);
    }
    if(gtext.isStrokeVisible()){
      paintShapeStroke(graphics, element);
    }
    String text = gtext.getText();
    if (StringUtils.isEmpty(text)) {
      return;
    }
    RectBounds bs = gtext.getBounds();
    int x = bs.getX();
    int y = bs.getY();
    graphics.setColor(gtext.getTextColor());
    if (deriveFont == null) {
      graphics.setFont(gtext.getTextFont());
    } else {
      graphics.setFont(deriveFont);
    }
    drawText(graphics, text, x, y);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }

  protected void drawText(Graphics2D graphics, String text, int x, int y) {
    RectangularShape shape = (RectangularShape) this.shape;
    boolean align = gtext.getTextAlign();
    FontMetrics fm = graphics.getFontMetrics();
    
    int ascent = fm.getAscent();
    // A true getTextAlign lays the text out vertically, one character per line, spaced by the
    // shape height divided by the character count, e.g. height 60 and "abc" give steps of 20 below
    // the first baseline.
    if (align) {
      y +=ascent;
      double gap = shape.getHeight() / text.length();
      char[] cstr = text.toCharArray();
      for (int i = 0; i < cstr.length; i++) {
        graphics.drawString("" + cstr[i], x, (int)(y + gap * i));
      }
      
    } else {
      // Otherwise the text is pushed right by the spare width, e.g. bounds 100 wide and text 70
      // wide start at x + 30; text wider than the bounds starts at x.
      y +=ascent;

      Rectangle2D bound = fm.getStringBounds(text, graphics);
      double gap = gtext.getBounds().getWidth() - bound.getWidth();
      if (gap <= 0) {
        gap = 0;
      }
      graphics.drawString(text, (int)(x + gap ), y);
      
    }
  }

  public Shape getDrawShape() {
   RectBounds bs = gtext.getBounds();
    int x = bs.getX();
    int y = bs.getY();
    int w = bs.getWidth();
    int h = bs.getHeight();
    Font font = gtext.getTextFont();
    boolean align = gtext.getTextAlign();
    String text = gtext.getText();
    // Empty text yields an empty rectangle at the origin.
    if (StringUtils.isEmpty(text)) {
      return new Rectangle(0,0,0,0);
    }
    // With no size set, the shape follows the measured text and deriveFont is cleared; the
    // returned rectangle starts 2 pixels up and left of x,y.
    if (bs == null || bs.getWidth() == 0 || bs.getHeight() == 0) {
      bs = FontUtils.getTextBound(gtext, text, font, align);
      deriveFont = null;
      return new  Rectangle(x - 2, y - 2, bs.getWidth() + 2, bs.getHeight() + 2);
      
    } else {
      bs = FontUtils.getTextBound(gtext, text, font, align);
      
      AffineTransform trans = new AffineTransform();
      // The scale factors map the natural text size onto the bounds, e.g. text measuring 50x10 in
      // bounds 100x20 is scaled by 2 in both directions.
      trans.setToScale((float) w / (float) bs.getWidth(), (float) h / (float) bs.getHeight());
      deriveFont = font.deriveFont(trans);
      return new  Rectangle(x - 2, y - 2, w + 2, h + 2);
    }
  }

  protected Stroke getSelectionStroke(Graphics2D graphics, AbstractGElement element) {
    return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
  }

  public StringBuffer toSVG() {
    StringBuffer sb = new StringBuffer();
    sb.append("<text id='" + StringUtils.getXMLString(gtext.getName()) + "' ");
    RectBounds bs = gtext.getBounds();
    int x = bs.getX();
    int y = bs.getY();
    int w = bs.getWidth();
    int h = bs.getHeight();
    sb.append("x='" + x + "' ");
    sb.append("y='" + y + "' ");
    String text = gtext.getText();
    // Empty text returns null, so callers get no element for it.
    if (StringUtils.isEmpty(text)) {
      return null;
    }
    Font font = gtext.getTextFont();
    boolean align = gtext.getTextAlign();
    bs = FontUtils.getTextBound(gtext, text, font, align);
    if (w > 0 && h > 0) {
      AffineTransform trans = new AffineTransform();
      trans.setToScale((float) w / (float) bs.getWidth(), (float) h / (float) bs.getHeight());
      deriveFont = font.deriveFont(trans);
      bs = FontUtils.getTextBound(gtext, text, deriveFont, align);
    } else {
      deriveFont = null;
    }
    bs.setRect(x - 5, y - 2, bs.getWidth() + 10, bs.getHeight() + 4);
    DrawFill fill = (DrawFill) element.getStyleValue("shape.fill");
    SVGUtilities.appendDrawFill(sb, fill);
    SVGUtilities.appendDrawStroke(sb, element.getStyleDrawStrokeValue("shape.stroke"));
    sb.append(">");
    // Ampersands are escaped first so the entities produced for < and > are not escaped a second
    // time.
    sb.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    sb.append("</text>");
    return sb;
  }
 
}
