/*
 * Turns mouse input on a DiagramPanel into diagram objects and draws the temporary feedback shown
 * while the mouse is dragged. On a click, drawObject picks a handler from the panel's draw type.
 * Box-shaped types build a rectangle in standard coordinates, from the drag start point or a
 * default size, then add the object to the diagram, select it and record a DrawEdit with the
 * diagram's undo manager; other types open a properties window instead. Line and polygon vertices
 * pile up in the panel through countPoints, one per click, until endDrawObject completes them.
 * showDrawing, showMoving and showReshaping draw XOR contours: each call first redraws the contour
 * stored at the panel's last point to erase it, then draws the new one and saves its point, and
 * the end methods erase that final contour before they apply the change.
 */
package awt;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;

import pellevel.srd.common.util.ColorParser;
import pellevel.srd.common.util.CoordinateTransform;
import pellevel.srd.common.util.GBFileFilter;
import pellevel.srd.common.util.GBToolkit;
import pellevel.srd.common.util.GBLineStyle;

/**
 * 
 * <p>
 * <b>Title:</b> DrawHandle.java
 * </p>
 * <p>
 * <b>Description:</b>the handle for drawing diagram
 * </p>
 */


public class DrawHandle {
  /**
   * defalt cursor
   * 
   * @param c
   *          component
   */
  public static void setDefaultCursor(Component c) {
    // After drawObject this runs when the panel reports it has left draw mode; endDrawObject runs
    // it after every finish.
    c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * edit cursor
   * 
   * @param c
   *          component
   */
  public static void setEditCursor(Component c) {
    c.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
  }

  /**
   * move cursor
   * 
   * @param c
   *          component
   */
  public static void setMoveCursor(Component c) {
    c.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
  }

  /**
   * wait cursor
   * 
   * @param c
   *          component
   */
  public static void setWaitCursor(Component c) {
    c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * hand cursor
   */
  public static void setHandCursor(Component c) {
    c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  // draw types
  /** no draw */
  public static final byte NODRAW = 0;
  /** line */
  public static final byte LINE = 1;
  /** rectangle */
  public static final byte RECTANGLE = 2;
  /** polygon */
  public static final byte POLYGON = 3;
  /** ellipse */
  public static final byte ELLIPSE = 4;
  /** arc */
  public static final byte ARC = 5;
  /** text area */
  public static final byte TEXT = 6;
  /** platter point */
  public static final byte DASPOINT = 7;
  /** date */
  public static final byte DATE = 8;
  /** time */
  public static final byte TIME = 9;
  /** image */
  public static final byte IMAGE = 10;
  /** button */
  public static final byte BUTTON = 11;
  /** bar */
  public static final byte BAR = 12;
  /** trend */
  public static final byte TREND = 13;
  /** calculation point */
  public static final byte CALCPOINT = 14;
  /** buffered image */
  public static final byte XIMAGE = 15;
  /** grid */
  public static final byte GRID = 16;
  /** outline rectangle */
  public static final byte OLRECT = 17;
  /** XY Plot */
  public static final byte XYPLOT = 18;

  /** grouped object */
  public static final byte GROUP = 30;

  /** max points for polygon */
  public static int MAX_POINT = 100;

  /**
   * MARK_WIDTH and MARK_HEIGHT are half-extents: MarkPoint fills from the point minus 6 to the
   * point plus 6, so a marker is a 12 by 12 pixel square centred on the point.
   */
  private static int MARK_WIDTH = 6;
  private static int MARK_HEIGHT = 6;
  private static int PICK_SPACE = 200;
  /**
   * ARC_ANGLE1 and ARC_ANGLE2 are handed both to Graphics.drawArc in the showDrawing preview and
   * to the DCSArc built by drawArc, so the preview and the stored arc use the same start angle of
   * 0 and extent of 120 degrees; for Graphics.drawArc, 0 degrees is the three o'clock position and
   * positive extents run counterclockwise.
   */
  private static int ARC_ANGLE1 = 0;
  private static int ARC_ANGLE2 = 120;

  /** dash */
  public static int DASH_LINE_STYLE = 2;

  /** initial object width */
  private static int INIT_OBJ_WIDHT = 80;
  /** initial object height */
  private static int INIT_OBJ_HEIGHT = 80;

  /**
   * draw object
   * 
   * @param dpanel
   *          DiagramPanel
   * @param point
   *          Point
   * @param shiftFlag
   *          whether shift is held down
   */
    public static void drawObject(DiagramPanel dpanel, Point point, boolean shiftFlag) {

    dpanel.getOwner();
    // Draw types without a case here (NODRAW, DATE, GROUP and any other value) fall through, and
    // nothing is created. For LINE and POLYGON a click only adds one vertex; endDrawObject builds
    // the finished object.
    switch (dpanel.getDrawType()) {
      case LINE:
        drawLine(dpanel, point, shiftFlag);
        break;
      case RECTANGLE:
        drawRectangle(dpanel, point);
        break;
      case POLYGON:
        drawPolygon(dpanel, point);
        break;
      case ELLIPSE:
        drawEllipse(dpanel, point);
        break;
      case ARC:
        drawArc(dpanel, point);
        break;
      case TEXT:
        drawText(dpanel, point);
        break;
      case DASPOINT:
        drawDaspoint(dpanel, point);
        break;
      case CALCPOINT:
        drawCalcpoint(dpanel, point);
        break;
      case IMAGE:
        drawImage(dpanel, point);
        break;
      case XIMAGE:
        drawXImage(dpanel, point);
        break;
      case GRID:
        drawGrid(dpanel, point);
        break;
      case OLRECT:
        drawOLRect(dpanel, point);
        break;
      case BUTTON:
        drawButton(dpanel, point);
        break;
      case BAR:
        drawBar(dpanel, point);
        break;
      case TREND:
        drawTrend(dpanel, point);
        break;
      case XYPLOT:
        drawXYPlot(dpanel, point);
        break;
      case TIME:
        drawTime(dpanel, point);
        break;
    }
    // The cursor goes back to the arrow only if the panel reports that the handler left it out of
    // draw mode; otherwise the current cursor stays in place for the next click.
    if (!dpanel.isDrawMode())
      setDefaultCursor(dpanel);

  }

  /**
   * end draw objec
   * 
   * @param dpanel
   *          DiagramPanel
   * @param point
   *          Point
   */
  public static void endDrawObject(DiagramPanel dpanel, Point point) {

    // Only LINE and POLYGON build up several clicks that need finishing; for other draw types this
    // method just resets the panel and the cursor.
    switch (dpanel.getDrawType()) {
      case LINE:
        finishDrawLines(dpanel, point);
        break;
      case POLYGON:
        finishDrawPolygon(dpanel, point);
        break;
    }
    // init runs after the finish methods, because those methods still read the panel's vertex
    // arrays, count and last point.
    dpanel.init();
    setDefaultCursor(dpanel);

  }

  /**
   * draw line
   * 
   * @param dpanel
   *          DiagramPanel
   * @param point
   *          Point
   * @param shiftFlag
   *          whether shift is held down
   */
  private static void drawLine(DiagramPanel dpanel, Point point, boolean shiftFlag) {

    int x1, y1, x2, y2;
    Graphics g = dpanel.getGraphics();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
    int npoints = dpanel.getNumberOfPoints();
    int[] xpoints = dpanel.getXPoints();
    int[] ypoints = dpanel.getYPoints();

    // snap to horizontal or vertical from the previous point
    if (npoints > 0 && shiftFlag) {
      // Shift snapping keeps the axis with the larger change from the previous vertex and copies
      // the other coordinate. Example: previous vertex (100,50) and click (140,58) give |dx| 40 >
      // |dy| 8, so y becomes 50 and the segment is horizontal; on a tie x is copied and the
      // segment is vertical. The caller's Point is changed in place.
      if (Math.abs(point.x - xpoints[npoints - 1]) > Math.abs(point.y - ypoints[npoints
      - 1])) {
        point.y = ypoints[npoints - 1];
      } else {
        point.x = xpoints[npoints - 1];
      }
    }

    // countPoints stores the (possibly snapped) click as the newest vertex, so the count and
    // arrays are read again below.
    dpanel.countPoints(point);

    npoints = dpanel.getNumberOfPoints();
    xpoints = dpanel.getXPoints();
    ypoints = dpanel.getYPoints();

    // Draw the line
    if (npoints > 1) {

      // Only the newest segment, between the last two stored vertices, is painted solid in the
      // foreground colour and line style; earlier segments were painted on earlier clicks. With a
      // single vertex nothing is drawn yet.
      x1 = xpoints[npoints - 2];
      y1 = ypoints[npoints - 2];
      x2 = xpoints[npoints - 1];
      y2 = ypoints[npoints - 1];

      DCSColor dcsColor = gAttributes.getFGColor();
      g.setColor(dcsColor.getDefaultColor());
      GBLineStyle.setLine(g, gAttributes.lineStyle, gAttributes.lineWidth);
      g.drawLine(x1, y1, x2, y2);

    }
  }

  /**
   * Builds a DCSRect from the dragged box, or from an 80 by 80 view-pixel box at the click when no
   * drag start point exists. It draws the rectangle, adds it to the diagram, makes it the
   * selection, marks it and records an undoable DrawEdit.
   */
  private static void drawRectangle(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;

    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    DiagramFrame dframe = dpanel.getOwner();
    GBFrame gbframe = dframe.getOwner();
    DCSDiagram diagram = dpanel.getDiagram();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();

    Point sp = dpanel.getDragPoint(); // start point

    // build a DCSRect and make it the last object
    if (sp == null) {
      // Without a drag start point the box runs from the click to the click plus INIT_OBJ_WIDHT
      // and INIT_OBJ_HEIGHT in view pixels; both corners are converted separately, so the size in
      // standard units depends on the panel size d.
      x1 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y1 = CoordinateTransform.Y_ViewToStandard((d), p.y);
      x2 = CoordinateTransform.X_ViewToStandard((d), p.x + INIT_OBJ_WIDHT);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y + INIT_OBJ_HEIGHT);
    } else {// end point
      x1 = CoordinateTransform.X_ViewToStandard(d, sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y);
    }
    // The box is normalised after conversion, so it does not depend on drag direction or on
    // whether the transform reverses an axis. Example: converted corners (200,150) and (120,90)
    // give x1 120, y1 90, w1 80, h1 60.
    w1 = Math.abs(x1 - x2);
    h1 = Math.abs(y1 - y2);
    x1 = Math.min(x1, x2);
    y1 = Math.min(y1, y2);

    ActiveObject activeObject = diagram.getActiveObject();
    // When something is already selected, mark is called on it before the selection is replaced;
    // the new object is marked after activeObject.set, so both the old and the new selection get a
    // mark call.
    if (activeObject.getSize() > 0)
      activeObject.mark(g, d);

    // The diagram's version is handed to the constructor along with the geometry.
    int version = diagram.getVersion();
    DCSRect rect = new DCSRect(version, x1, y1, w1, h1);

    rect.setAttributes(gAttributes);
    rect.draw(g, d,false);
    diagram.addObject(rect);
    // init runs after addObject and before the selection changes; the rectangle has already been
    // painted with draw(g, d, false).
    dpanel.init();

    activeObject.set(rect);
    rect.mark(g, d);

    // The DrawEdit wraps the new object and goes to the diagram's own undo manager; setModified
    // then flags the diagram as changed.
    DrawEdit edit = new DrawEdit(rect);
    GBUndoManager undoManager = diagram.getUndoManager();
    undoManager.addEdit(edit);
    diagram.setModified(true);
  }
  /**
   * Follows the same steps as drawRectangle but builds an OLRect without a diagram version,
   * passing the fixed values 500 and 500 held in ra and rb after the box.
   */
  private static void drawOLRect(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;
    int ra = 500,rb = 500;

    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    DiagramFrame dframe = dpanel.getOwner();
    GBFrame gbframe = dframe.getOwner();
    DCSDiagram diagram = dpanel.getDiagram();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();

    Point sp = dpanel.getDragPoint(); // start point

    // build an OLRect and make it the last object
    if (sp == null) {
      x1 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y1 = CoordinateTransform.Y_ViewToStandard((d), p.y);
      x2 = CoordinateTransform.X_ViewToStandard((d), p.x + INIT_OBJ_WIDHT);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y + INIT_OBJ_HEIGHT);
    } else {// end point
      x1 = CoordinateTransform.X_ViewToStandard(d, sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y);
    }
    w1 = Math.abs(x1 - x2);
    h1 = Math.abs(y1 - y2);
    x1 = Math.min(x1, x2);
    y1 = Math.min(y1, y2);

    ActiveObject activeObject = diagram.getActiveObject();
    if (activeObject.getSize() > 0)
      activeObject.mark(g, d);

    OLRect olrect = new OLRect(x1, y1, w1, h1,ra,rb);

    olrect.setAttributes(gAttributes);
    olrect.draw(g, d, false);
    diagram.addObject(olrect);
    dpanel.init();

    activeObject.set(olrect);
    olrect.mark(g, d);

    DrawEdit edit = new DrawEdit(olrect);
    GBUndoManager undoManager = diagram.getUndoManager();
    undoManager.addEdit(edit);
    diagram.setModified(true);
  }
  /**
   * Adds the click as a polygon vertex and paints the newest edge; the closed polygon is built
   * later by finishDrawPolygon.
   */
  private static void drawPolygon(DiagramPanel dpanel, Point p) {
    int x1, y1, x2, y2;
    int npoints;
    int[] xpoints, ypoints;

    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    DCSDiagram diagram = dpanel.getDiagram();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
    
    // Colour, width and style are read once so that every edge drawn here uses the same settings
    // as the XOR previews in showDrawing.
    Color fc = gAttributes.getFGColor().getDefaultColor();
    byte lw = gAttributes.getLineWidth();
    byte ls = gAttributes.getLineStyle();

    dpanel.countPoints(p);

    npoints = dpanel.getNumberOfPoints();
    xpoints = dpanel.getXPoints();
    ypoints = dpanel.getYPoints();

    // Draw the line
    if (npoints > 1) {
      x1 = xpoints[npoints - 2];
      y1 = ypoints[npoints - 2];
      x2 = xpoints[npoints - 1];
      y2 = ypoints[npoints - 1];
      g.setColor(fc);
      GBLineStyle.setLine(g, ls, lw);
      g.drawLine(x1, y1, x2, y2);
    }

    // Close the polygon
    if (npoints == 2) {
      g.setXORMode(diagram.getBGColor());
      g.setColor(fc);
      GBLineStyle.setLine(g, ls, lw);
      g.drawLine(xpoints[0], ypoints[0], xpoints[1], ypoints[1]);
      g.setPaintMode();
    }

  }

  /**
   * Follows the same steps as drawRectangle and builds a DCSEllipse bounded by the normalised box,
   * using the diagram version.
   */
  private static void drawEllipse(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;

    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    DiagramFrame dframe = dpanel.getOwner();
    GBFrame gbframe = dframe.getOwner();
    DCSDiagram diagram = dpanel.getDiagram();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
    
    Point sp = dpanel.getDragPoint();

    // build a DCSEllipse object and make it the last object
    if (sp == null) {
      x1 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, p.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x + INIT_OBJ_WIDHT);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y + INIT_OBJ_HEIGHT);
    } else {
      x1 = CoordinateTransform.X_ViewToStandard(d, sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y);
    }
    w1 = Math.abs(x1 - x2);
    h1 = Math.abs(y1 - y2);
    x1 = Math.min(x1, x2);
    y1 = Math.min(y1, y2);

    ActiveObject activeObject = diagram.getActiveObject();
    if (activeObject.getSize() > 0)
      activeObject.mark(g, d);

    int version = diagram.getVersion();
    DCSEllipse elps = new DCSEllipse(version, x1, y1, w1, h1);
    elps.setAttributes(gAttributes);
    elps.draw(g, d,false);
    diagram.addObject(elps);
    dpanel.init();

    activeObject.set(elps);
    elps.mark(g, d);

    DrawEdit edit = new DrawEdit(elps);
    GBUndoManager undoManager =diagram.getUndoManager();
    undoManager.addEdit(edit);
    diagram.setModified(true);
  }
  /**
   * Follows the same steps as drawRectangle and builds a DCSArc in the normalised box with the
   * fixed ARC_ANGLE1 and ARC_ANGLE2, matching the preview that showDrawing drew.
   */
  private static void drawArc(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;

    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    DiagramFrame dframe = dpanel.getOwner();
    GBFrame gbframe = dframe.getOwner();
    DCSDiagram diagram = dpanel.getDiagram();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
  
    Point sp = dpanel.getDragPoint();

    // build a DCSArc object and make it the last object
    if (sp == null) {
      x1 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, p.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x + INIT_OBJ_WIDHT);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y + INIT_OBJ_HEIGHT);
    } else {
      x1 = CoordinateTransform.X_ViewToStandard(d, sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y);
    }
    w1 = Math.abs(x1 - x2);
    h1 = Math.abs(y1 - y2);
    x1 = Math.min(x1, x2);
    y1 = Math.min(y1, y2);

    // create an arc object
    // draw it on the specified object
    ActiveObject activeObject = diagram.getActiveObject();
    if (activeObject.getSize() > 0)
      activeObject.mark(g, d);
    int version = diagram.getVersion();
    DCSArc arc = new DCSArc(version, x1, y1, w1, h1, ARC_ANGLE1, ARC_ANGLE2);
    arc.setAttributes(gAttributes);
    arc.draw(g, d,false);
    diagram.addObject(arc);
    dpanel.init();

    activeObject.set(arc);
    arc.mark(g, d);

    DrawEdit edit = new DrawEdit(arc);
    GBUndoManager undoManager =diagram.getUndoManager();
    undoManager.addEdit(edit);
    diagram.setModified(true);
  }
  /**
   * Creates a DCSText at the click, converted to standard coordinates, with the initial string
   * "TEXT1", and opens a TextPropertiesWindow centred on the screen. The text object and diagram
   * go to the window; this method neither adds the object to the diagram nor records an undo edit.
   */
  private static void drawText(DiagramPanel dpanel, Point p) {
    Point ps;

    DCSDiagram diagram = dpanel.getDiagram();
    DiagramFrame df = dpanel.getOwner();
    GBFrame gbFrame = df.getOwner();
    Dimension d = dpanel.getSize();

    ps = CoordinateTransform.pointViewToStandard(d, p);
    int version = diagram.getVersion();
    DCSText dcsText = new DCSText(diagram, version,"TEXT1", ps.x, ps.y);

    TextPropertiesWindow tpw = new TextPropertiesWindow(gbFrame, dcsText, (byte) 0);
    tpw.pack();
    GBToolkit.setToScreenCenter(tpw);
    // init runs after show() returns, so the panel is reset once the window is displayed.
    tpw.show();
    dpanel.init();
  }
  /**
   * Creates a DCSDasPoint at the click with an empty name and opens its properties window; like
   * drawText, it neither adds the object to the diagram nor records an undo edit.
   */
  private static void drawDaspoint(DiagramPanel dpanel, Point p) {
    Point ps;
    
    DCSDiagram diagram = dpanel.getDiagram();
    DiagramFrame df = dpanel.getOwner();
    GBFrame gbFrame = df.getOwner();
    Dimension d = dpanel.getSize();
    
    ps = CoordinateTransform.pointViewToStandard(d, p);
    int version = diagram.getVersion();
    // Narrowing the standard coordinates to short keeps only the low 16 bits, so a value above
    // 32767 wraps (40000 becomes -25536).
    DCSDasPoint dasPoint = new DCSDasPoint(diagram, version, "", (short)ps.x, (short)ps.y, (byte)6, (byte)2);
    
    DASPointPropertiesWindow ppw = new DASPointPropertiesWindow(gbFrame, dasPoint, (byte) 0);
    ppw.pack();
    GBToolkit.setToScreenCenter(ppw);
    ppw.show();
    dpanel.init();
  }
  /**
   * Same as drawDaspoint but builds a CalcPoint, which is given no diagram version, and opens a
   * CALCPointPropertiesWindow.
   */
  private static void drawCalcpoint(DiagramPanel dpanel, Point p) {
    Point ps;
    
    DCSDiagram diagram = dpanel.getDiagram();
    DiagramFrame df = dpanel.getOwner();
    GBFrame gbFrame = df.getOwner();
    Dimension d = dpanel.getSize();
    ps = CoordinateTransform.pointViewToStandard(d, p);
    CalcPoint calcPoint = new CalcPoint(diagram, "", (short)ps.x, (short)ps.y, (byte)6, (byte)2);
    
    CALCPointPropertiesWindow cppw = new CALCPointPropertiesWindow(gbFrame, calcPoint, (byte) 0);
    cppw.pack();
    GBToolkit.setToScreenCenter(cppw);
    cppw.show();
    dpanel.init();
  }
  /**
   * Asks for an image file through a JFileChooser and, on approval, places a DCSImage in the
   * dragged box or in the default 80 by 80 box; on cancel or error the panel is only reset.
   */
  private static void drawImage(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;
    

    DCSDiagram diagram = dpanel.getDiagram();
    Graphics g = dpanel.getGraphics();
    Dimension d = dpanel.getSize();
    
    
    File imagePath = new File(GBFrame.getImagePath());
    
    String name = null;
    //Create a file chooser
    JFileChooser fc = new JFileChooser();
    fc.setCurrentDirectory(imagePath);
    // Adding a GIF filter leaves the chooser's default accept-all filter in place, so other files
    // can still be chosen.
    fc.addChoosableFileFilter(new GBFileFilter("gif","GIF Files,  (*.gif)"));
    //Add an image preview
    ImagePreview ip = new ImagePreview(fc);
    fc.setAccessory(ip);
    fc.setPreferredSize(new Dimension(600, 350));

    //Show it.
    int returnVal = fc.showOpenDialog(null);
    
    //Process the results.
    if(returnVal ==JFileChooser.APPROVE_OPTION){
      File f = fc.getSelectedFile();
      // Only the file name is kept, not its directory, so the DCSImage holds the bare name.
      name = f.getName();
      System.out.println("Image name = " + name);
      
      Point sp = dpanel.getDragPoint();

      // build an DCSImage object and make it the last object
      if (sp == null) {
        x1 = CoordinateTransform.X_ViewToStandard(d, p.x);
        y1 = CoordinateTransform.Y_ViewToStandard(d, p.y);
        x2 = CoordinateTransform.X_ViewToStandard(d, p.x + INIT_OBJ_WIDHT);
        y2 = CoordinateTransform.Y_ViewToStandard(d, p.y + INIT_OBJ_HEIGHT);
      } else {
        x1 = CoordinateTransform.X_ViewToStandard(d, sp.x);
        y1 = CoordinateTransform.Y_ViewToStandard(d, sp.y);
        x2 = CoordinateTransform.X_ViewToStandard(d, p.x);
        y2 = CoordinateTransform.Y_ViewToStandard(d, p.y);
      }
      w1 = Math.abs(x1 - x2);
      h1 = Math.abs(y1 - y2);
      x1 = Math.min(x1, x2);
      y1 = Math.min(y1, y2);
      
      int version = diagram.getVersion();
      // No graphic attributes are applied here, unlike the shape handlers, and the image is added
      // before the old selection is marked.
      DCSImage img = new DCSImage(version, name, (short)x1,(short) y1, (short)w1, (short)h1);
      img.draw(g, d, false);
      diagram.addObject(img);
      dpanel.init();
      ActiveObject activeObject = diagram.getActiveObject();
      if (activeObject.getSize() > 0)
        activeObject.mark(g, d);

      activeObject.set(img);
      // The selection is marked through activeObject after set, rather than through the object as
      // drawRectangle does.
      activeObject.mark(g, d);

      DrawEdit edit = new DrawEdit(img);
      GBUndoManager undoManager =diagram.getUndoManager();
      undoManager.addEdit(edit);
      diagram.setModified(true);
    }else {
      dpanel.init();
    }
  }
  /**
   * Same steps as drawImage with no file filter and no preview; the DCSXImage gets a black
   * foreground and loadImage is called with the bare file name before it is drawn.
   */
  private static void drawXImage(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;

    DCSDiagram diagram = dpanel.getDiagram();
    Graphics g = dpanel.getGraphics();
    Dimension d = dpanel.getSize();
    
    
    File ximagePath = new File(GBFrame.getXImagePath());
    
    String name = null;
    //Create a file chooser
    JFileChooser fc = new JFileChooser();
    fc.setCurrentDirectory(ximagePath);
    fc.setPreferredSize(new Dimension(600, 350));

    //Show it.
    int returnVal = fc.showOpenDialog(null);
    
    //Process the results.
    if(returnVal ==JFileChooser.APPROVE_OPTION){
      File f = fc.getSelectedFile();
      name = f.getName();
      System.out.println("Image name = " + name);
      
      Point sp = dpanel.getDragPoint();

      // build a DCSXImage object and make it the last object
      if (sp == null) {
        x1 = CoordinateTransform.X_ViewToStandard(d, p.x);
        y1 = CoordinateTransform.Y_ViewToStandard(d, p.y);
        x2 = CoordinateTransform.X_ViewToStandard(d, p.x + INIT_OBJ_WIDHT);
        y2 = CoordinateTransform.Y_ViewToStandard(d, p.y + INIT_OBJ_HEIGHT);
      } else {
        x1 = CoordinateTransform.X_ViewToStandard(d, sp.x);
        y1 = CoordinateTransform.Y_ViewToStandard(d, sp.y);
        x2 = CoordinateTransform.X_ViewToStandard(d, p.x);
        y2 = CoordinateTransform.Y_ViewToStandard(d, p.y);
      }
      w1 = Math.abs(x1 - x2);
      h1 = Math.abs(y1 - y2);
      x1 = Math.min(x1, x2);
      y1 = Math.min(y1, y2);
      
      DCSXImage ximg = new DCSXImage(name, (short)x1,(short) y1, (short)w1, (short)h1);
      ximg.setFGColor(new DCSColor(Color.black));
      ximg.loadImage(name);
      ximg.draw(g, d, false);
      diagram.addObject(ximg);
      dpanel.init();
      ActiveObject activeObject = diagram.getActiveObject();
      if (activeObject.getSize() > 0)
        activeObject.mark(g, d);

      activeObject.set(ximg);
      activeObject.mark(g, d);

      DrawEdit edit = new DrawEdit(ximg);
      GBUndoManager undoManager =diagram.getUndoManager();
      undoManager.addEdit(edit);
      diagram.setModified(true);
    }else {
      dpanel.init();
    }
  }
  /**
   * Builds a DCSButton in the box and selects it with an undoable DrawEdit; no graphic attributes
   * are applied.
   */
  private static void drawButton(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;

    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    DiagramFrame dframe = dpanel.getOwner();
    GBFrame gbframe = dframe.getOwner();
    DCSDiagram diagram = dpanel.getDiagram();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
  
    Point sp = dpanel.getDragPoint();

    // build a button object and make it the last object
    if (sp == null) {
      x1 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, p.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x + INIT_OBJ_WIDHT);
      // The default button is half as tall as the other shapes: 80 by 40 view pixels from the
      // click.
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y + INIT_OBJ_HEIGHT/2);
    } else {
      x1 = CoordinateTransform.X_ViewToStandard(d, sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y);
    }
    w1 = Math.abs(x1 - x2);
    h1 = Math.abs(y1 - y2);
    x1 = Math.min(x1, x2);
    y1 = Math.min(y1, y2);

    // create an button object
    // draw it on the specified object
    ActiveObject activeObject = diagram.getActiveObject();
    if (activeObject.getSize() > 0)
      activeObject.mark(g, d);
    DCSButton btn = new DCSButton(diagram, (short)x1, (short)y1, (short)w1, (short)h1);
    btn.draw(g, d, false);
    diagram.addObject(btn);
    dpanel.init();

    activeObject.set(btn);
    activeObject.mark(g, d);

    DrawEdit edit = new DrawEdit(btn);
    GBUndoManager undoManager = diagram.getUndoManager();
    undoManager.addEdit(edit);
    diagram.setModified(true);
  }
  /**
   * Computes a box and opens a BarPropertiesWindow for a new DCSBar with an empty name; nothing is
   * added to the diagram or the undo manager here.
   */
  private static void drawBar(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;
    
    DiagramFrame df = dpanel.getOwner();
    GBFrame gbFrame = df.getOwner();
    Dimension d = dpanel.getSize();
    Point sp = dpanel.getDragPoint();
    
    CoordinateTransform.pointViewToStandard(d, p);
    
    if (sp == null) {
      x1 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, p.y);
      // The default bar is half as wide: 40 by 80 view pixels from the click.
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x + INIT_OBJ_WIDHT/2);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y + INIT_OBJ_HEIGHT);
    } else {
      x1 = CoordinateTransform.X_ViewToStandard(d, sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d, sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d, p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d, p.y);
    }
    
    w1 = Math.abs(x1 - x2);
    h1 = Math.abs(y1 - y2);
    x1 = Math.min(x1, x2);
    y1 = Math.min(y1, y2);
    
    DCSBar bar = new DCSBar("", (short)x1, (short)y1, (short)w1, (short)h1);
    BarPropertiesWindow bpw = new BarPropertiesWindow(gbFrame, bar, (byte) 0);
    bpw.pack();
    GBToolkit.setToScreenCenter(bpw);
    bpw.show();
    dpanel.init();
  }
  /**
   * @param dpanel
   * @param p
   */
  private static void drawTrend(DiagramPanel dpanel, Point p) {

    int x1, y1, w1, h1;
    int x2, y2;
    
    DiagramFrame df = dpanel.getOwner();
    GBFrame gbFrame = df.getOwner();
    Dimension d = dpanel.getSize();
    Point sp = dpanel.getDragPoint();
    
    CoordinateTransform.pointViewToStandard(d,p);
    
    if(sp == null)
    {
      x1 = CoordinateTransform.X_ViewToStandard(d,p.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d,p.y);
      x2 = CoordinateTransform.X_ViewToStandard(d,p.x+INIT_OBJ_WIDHT*3);
      y2 = CoordinateTransform.Y_ViewToStandard(d,p.y+INIT_OBJ_HEIGHT*2);
    }
    else
    {
      x1 = CoordinateTransform.X_ViewToStandard(d,sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d,sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d,p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d,p.y);
    }
    w1 = Math.abs(x1-x2);
    h1 = Math.abs(y1-y2);
    x1 = Math.min(x1,x2);
    y1 = Math.min(y1,y2);
    
    DCSTrend trend = new DCSTrend( new Vector(), (short)x1,(short)y1,(short)w1,(short)h1 );
    TrendPropertiesWindow tpw = new TrendPropertiesWindow(gbFrame, trend, (byte)0 );
    // The window is centred at its current size; it is not packed first, unlike the other property
    // windows.
    GBToolkit.setToScreenCenter( tpw );  
    tpw.setVisible(true);
    dpanel.init();
    
  }
  /**
   * @param dpanel
   * @param p
   */
  private static void drawXYPlot(DiagramPanel dpanel, Point p) {

    int x1, y1, w1, h1;
    int x2, y2;
    
    DiagramFrame df = dpanel.getOwner();
    GBFrame gbFrame = df.getOwner();
    Dimension d = dpanel.getSize();
    Point sp = dpanel.getDragPoint();
    
    if(sp == null)
    {
      x1 = CoordinateTransform.X_ViewToStandard(d,p.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d,p.y);
      x2 = CoordinateTransform.X_ViewToStandard(d,p.x+INIT_OBJ_WIDHT*3);
      y2 = CoordinateTransform.Y_ViewToStandard(d,p.y+INIT_OBJ_HEIGHT*2);
    }
    else
    {
      x1 = CoordinateTransform.X_ViewToStandard(d,sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d,sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d,p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d,p.y);
    }
    w1 = Math.abs(x1-x2);
    h1 = Math.abs(y1-y2);
    x1 = Math.min(x1,x2);
    y1 = Math.min(y1,y2);
    
    DCSXYPlot plot = new DCSXYPlot( new Vector(), (short)x1,(short)y1,(short)w1,(short)h1 );
    PlotPropertiesWindow ppw = new PlotPropertiesWindow(gbFrame, plot, 0);
    ppw.pack();
    // setSize after pack replaces the packed size with a fixed 460 by 390, so the centring below
    // uses that size.
    ppw.setSize(460,390);
    GBToolkit.setToScreenCenter(ppw);  
    ppw.setVisible(true);
    dpanel.init();
    
  }
  /**
   * Creates a DCSTime at the click, in standard coordinates narrowed to short, and opens a
   * TimePropertiesWindow; nothing is added to the diagram here.
   */
  private static void drawTime(DiagramPanel dpanel, Point p) {
    Point ps;
    
    DCSDiagram diagram = dpanel.getDiagram();
    DiagramFrame df = dpanel.getOwner();
    GBFrame gbFrame = df.getOwner();
    Dimension d = dpanel.getSize();
    
    ps = CoordinateTransform.pointViewToStandard(d, p);
    DCSTime dcsTime = new DCSTime(diagram, (short)ps.x, (short)ps.y);
    
    TimePropertiesWindow tpw = new TimePropertiesWindow(gbFrame, dcsTime, (byte) 0);
    tpw.pack();
    GBToolkit.setToScreenCenter(tpw);
    tpw.show();
    dpanel.init();
  }
  /**
   * Same box rules as drawTrend, 240 by 160 by default, for a DCSGrid shown in a
   * GridPropertiesWindow.
   */
  private static void drawGrid(DiagramPanel dpanel, Point p) {
    int x1, y1, w1, h1;
    int x2, y2;
    
    DiagramFrame df = dpanel.getOwner();
    GBFrame gbFrame = df.getOwner();
    Dimension d = dpanel.getSize();
    Point sp = dpanel.getDragPoint();
    
    CoordinateTransform.pointViewToStandard(d,p);
    
    if(sp == null)
    {
      x1 = CoordinateTransform.X_ViewToStandard(d,p.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d,p.y);
      x2 = CoordinateTransform.X_ViewToStandard(d,p.x+INIT_OBJ_WIDHT*3);
      y2 = CoordinateTransform.Y_ViewToStandard(d,p.y+INIT_OBJ_HEIGHT*2);
    }
    else
    {
      x1 = CoordinateTransform.X_ViewToStandard(d,sp.x);
      y1 = CoordinateTransform.Y_ViewToStandard(d,sp.y);
      x2 = CoordinateTransform.X_ViewToStandard(d,p.x);
      y2 = CoordinateTransform.Y_ViewToStandard(d,p.y);
    }
    w1 = Math.abs(x1-x2);
    h1 = Math.abs(y1-y2);
    x1 = Math.min(x1,x2);
    y1 = Math.min(y1,y2);
    
    DCSGrid grid = new DCSGrid( (short)x1,(short)y1,(short)w1,(short)h1 );
    GridPropertiesWindow gpw = new GridPropertiesWindow(gbFrame, grid,(byte) 0);
    gpw.pack();
    GBToolkit.setToScreenCenter(gpw);
    gpw.show();
    dpanel.init();
  }

  /**Draws any points held in memory when the user is creating lines
   * and finishes them by double clicking the mouse
   *
   * @param dpanel the diagram panel to draw on
   * @param p the end point
   */
  private static void finishDrawLines(DiagramPanel dpanel, Point p) {


    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    DCSDiagram diagram = dpanel.getDiagram();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
    
    Color fc = gAttributes.getFGColor().getDefaultColor();
    byte lw = gAttributes.getLineWidth();
    byte ls = gAttributes.getLineStyle();
    
    int npoints = dpanel.getNumberOfPoints();
    // With no vertices there is no rubber-band line to erase and no line to build; returning here
    // also keeps the npoints - 1 index below from becoming -1.
    if(npoints == 0)return;
    int[] xpoints = dpanel.getXPoints();
    int[] ypoints = dpanel.getYPoints();
    Point lastPoint =dpanel.getLastPoint();
    
    // erase last temp line
    g.setXORMode(diagram.getBGColor());
    g.setColor(fc);
    GBLineStyle.setLine(g, ls, lw);
    g.drawLine(xpoints[npoints - 1],
               ypoints[npoints - 1],
               lastPoint.x,
               lastPoint.y);
    g.setPaintMode();

    ActiveObject activeObject = diagram.getActiveObject();

    // The old selection gets its mark call before the early return below, so even a single-vertex
    // attempt leaves the old selection marked.
    if (activeObject.getSize() > 0) activeObject.mark(g, d);

    // if less than two points given then return
    if (npoints <= 1) return;

    // Each stored view vertex is converted to standard coordinates and narrowed to short, so
    // values outside the short range wrap.
    short[] x = new short[npoints];
    short[] y = new short[npoints];
    for(int i = 0; i<npoints; i++)
    {
      x[i] = (short)CoordinateTransform.X_ViewToStandard(d,xpoints[i]);
      y[i] = (short)CoordinateTransform.Y_ViewToStandard(d,ypoints[i]);
    }
    int version = diagram.getVersion();
    // lines.draw is not called; the segments on screen are the ones drawLine painted on each
    // click.
    DCSLines lines = new DCSLines(version, x, y,npoints);
    lines.setAttributes(gAttributes);
    diagram.addObject(lines);

    activeObject.set(lines);

    activeObject.mark(g, d);

    DrawEdit edit = new DrawEdit(lines);
    GBUndoManager undoManager = diagram.getUndoManager();
    undoManager.addEdit(edit);
    diagram.setModified(true);
  }
  /**Draws any points held in memory when the user is creating a polygon
   * and finishes it by double clicking the mouse
   *
   * @param dpanel the diagram panel to draw on
   * @param p the end point
   */
  private static void finishDrawPolygon(DiagramPanel dpanel, Point p) {
    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    DCSDiagram diagram = dpanel.getDiagram();
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
    
    Color fc = gAttributes.getFGColor().getDefaultColor();
    byte lw = gAttributes.getLineWidth();
    byte ls = gAttributes.getLineStyle();
    
    int npoints = dpanel.getNumberOfPoints();
    if(npoints == 0)return;
    int[] xpoints = dpanel.getXPoints();
    int[] ypoints = dpanel.getYPoints();
    Point lastPoint =dpanel.getLastPoint();

    // Draw final line to close polygon
    g.setXORMode(diagram.getBGColor());
    g.setColor(fc);
    GBLineStyle.setLine(g, ls, lw);

    // With one vertex the preview was a single line to the last point; with more, the preview was
    // the closed outline through the vertices plus the last point, so the same outline is rebuilt
    // for the XOR erase.
    if (npoints == 1) {
      g.drawLine(xpoints[0], ypoints[0], lastPoint.x, lastPoint.y);
    } else {
      // count and get the lines
      xpoints[npoints] = lastPoint.x;
      ypoints[npoints] = lastPoint.y;
      g.drawPolygon(new Polygon(xpoints, ypoints, npoints + 1));
    }
    g.setPaintMode();

    ActiveObject activeObject = diagram.getActiveObject();

    if (activeObject.getSize() > 0)
      activeObject.mark(g, d);

    // if less than three points given then return
    if (npoints <= 2)
      return;

    // Only the first npoints entries are converted, so the last-point slot written above is not
    // part of the polygon.
    short[] x = new short[npoints];
    short[] y = new short[npoints];
    for(int i = 0; i<npoints; i++)
    {
      x[i] = (short)CoordinateTransform.X_ViewToStandard(d,xpoints[i]);
      y[i] = (short)CoordinateTransform.Y_ViewToStandard(d,ypoints[i]);
    }
    int version = diagram.getVersion();
    DCSPolygon poly = new DCSPolygon(version, x, y,npoints);
    poly.setAttributes(gAttributes);
    // Unlike the line finish, the polygon is painted here because the clicks only painted its
    // edges and not the closing edge or fill.
    poly.draw(g, d,false);
    diagram.addObject(poly);

    activeObject.set(poly);

    activeObject.mark(g, d);

    DrawEdit edit = new DrawEdit(poly);
    GBUndoManager undoManager = diagram.getUndoManager();
    undoManager.addEdit(edit);
    diagram.setModified(true);

  }
  /**
   * Redraws, in XOR mode with line style 1 and width 1, the contour of each cloned selected object
   * after reshaping it to the last point in standard coordinates, using the active handle index
   * n_rsp; when no last point is stored nothing is drawn.
   */
  private static void EndReshapeObject(DiagramPanel dpanel, Point p) {
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();
 
    int n_rsp = activeObject.get_n_rsp();
    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    Vector obj_link;
    int n;
    
    /**the drag point and last point*/
    
    Point pickPoint = dpanel.getPickPoint();

    Point lastPoint = dpanel.getLastPoint();
    g.setXORMode(diagram.getBGColor());
    g.setColor(ColorParser.XORColor(diagram.getBGColor()));
    GBLineStyle.setLine(g, 1, 1);
    
    
    if (lastPoint != null) {
      Point p1 = CoordinateTransform.pointViewToStandard(d, lastPoint);
      obj_link = activeObject.Clone();
      n = obj_link.size();
      for(int i=0; i<n; i++)
      {
        DCSObject obj = (DCSObject)obj_link.elementAt(i);
        obj.reshape(p1, n_rsp);
        obj.drawContour(g, d);
      }
    }
    g.setPaintMode();
  }
  /**
   * Completes a drag-move: it erases the last contour drawn by showMoving, works out the final
   * offset from the drag start to the release point, and moves the active selection by it.
   */
  public static void endMoveObject(
      DiagramPanel dpanel,
      MouseEvent e) {
    DCSDiagram diagram = dpanel.getDiagram();

    ActiveObject activeObject = diagram.getActiveObject();
    
    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    Vector obj_link;
    DCSObject obj;
    int n;
    
    /**the drag point and last point*/
    Point lastPoint = dpanel.getLastPoint();
    Point sp = dpanel.getDragPoint();    // start point
    Point p = e.getPoint()      ;       // end point
  
      
    g.setXORMode(diagram.getBGColor());
    g.setColor(ColorParser.XORColor(diagram.getBGColor()));
    GBLineStyle.setLine(g, DASH_LINE_STYLE, 1);
    
    // erase last contour
    if (lastPoint != null) {
      int x_bias = lastPoint.x - sp.x;
      int y_bias = lastPoint.y - sp.y;
      x_bias = CoordinateTransform.X_ViewToStandard(d, x_bias);
      y_bias = CoordinateTransform.Y_ViewToStandard(d, y_bias);
      obj_link = activeObject.Clone();
      n = obj_link.size();
      for (int i = 0;i<n;i++) {
        obj = (DCSObject)obj_link.elementAt(i);
        // Null entries in the cloned selection are skipped.
        if (obj == null)
          continue;
        obj.move(x_bias, y_bias);
        obj.drawContour(g, d);
      }
    }
    g.setPaintMode();
  
    // The final offset is measured from the drag start, not from the last point, so it is the
    // whole move.
    int x_bias = p.x - sp.x;
    int y_bias = p.y - sp.y;
    
    if (e.isShiftDown()) {
      // With shift held, the smaller axis of the offset is zeroed; a tie keeps the horizontal
      // part. Example: an offset of (30,-12) becomes (30,0).
      if (Math.abs(x_bias) >= Math.abs(y_bias))
        y_bias = 0;
      else
        x_bias = 0;
    }
    
    // The offsets are converted with the same per-axis transform used for points before the
    // selection moves.
    x_bias = CoordinateTransform.X_ViewToStandard(d, x_bias);
    y_bias = CoordinateTransform.Y_ViewToStandard(d, y_bias);
  
    // The real selection moves here and is repainted through g and d; the clones above were only
    // for the contour.
    activeObject.move(g, d, x_bias, y_bias);
    dpanel.init();
    
    diagram.setModified(true);

  }
  /**
   * Completes a reshape: it erases the last contour drawn by showReshaping, applies shift snapping
   * for line objects, and reshapes the active selection at the release point.
   */
  public static void endReshapeObject(
      DiagramPanel dpanel,
      MouseEvent e) {
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();
    
    Graphics g = dpanel.getGraphics();
    Dimension d = dpanel.getSize();
    Vector obj_link;
    DCSObject obj;
    int n;
    
    /**the drag point and last point*/
    Point lastPoint = dpanel.getLastPoint();
    Point sp = dpanel.getDragPoint();    // strat point
    Point p = e.getPoint()             ;// end point
  
    int n_rsp = activeObject.get_n_rsp();
    
    
    g.setXORMode(diagram.getBGColor());
    g.setColor(ColorParser.XORColor(diagram.getBGColor()));
    GBLineStyle.setLine(g, DASH_LINE_STYLE, 1);
    
    // erase last contour
    Point p1;
    // Each clone is reshaped to the last point at handle n_rsp and its contour is XOR-drawn again,
    // which erases what showReshaping left on screen.
    if (lastPoint != null) {
      p1 = CoordinateTransform.pointViewToStandard(d, lastPoint);
      obj_link = activeObject.Clone();
      n = obj_link.size();
      for (int i = 0;i<n;i++) {
        obj = (DCSObject)obj_link.elementAt(i);
        obj.reshape(p1, n_rsp);
        obj.drawContour(g, d);
      }
    }
    g.setPaintMode();
    
    obj_link = activeObject.Clone();
    // Only the first object in the selection decides whether snapping applies, and only when it is
    // a DCSLines.
    obj = (DCSObject)obj_link.elementAt(0);
    // snap to horizontal or vertical from the neighbour point
    if(obj.getType() == DCSLines.OBJECT_TYPE && e.isShiftDown()){
      DCSLines lines = (DCSLines)obj;
      // getNeerPoint(n_rsp - 1) gives a standard-coordinate point that is turned into view pixels
      // before comparing, and the release point is then snapped to the axis with the larger
      // change, as in drawLine.
      Point lp = lines.getNeerPoint(n_rsp-1);
      
      lp = CoordinateTransform.pointStandardToView(d, lp);
      if (Math.abs(p.x - lp.x) > Math.abs(p.y - lp.y))
        p.y = lp.y;
      else
        p.x = lp.x;
    }
  
    // activeObject.reshape is handed the view-space point p, while the contour code above works
    // with the standard-coordinate p1.
    activeObject.reshape(g, d,p);
    dpanel.init();
    diagram.setModified(true);

  }
  /**Draw a outline of what is being drawn as the user drags the mouse.
   * Also hold temporary points for either a line or a polygon
   *
   * @param dpanel the diagram panel to draw on
   * @param p the location of the mouse
   * @param shiftFlag whether shift is held down
   */
  public static void showDrawing(DiagramPanel dpanel, Point p, boolean shiftFlag) {
    int x1, y1;
    int npoints = dpanel.getNumberOfPoints();
    int[] xpoints = dpanel.getXPoints();
    int[] ypoints = dpanel.getYPoints();
    Point lastPoint = dpanel.getLastPoint();
    Point sp = dpanel.getDragPoint();    // start point
    
    GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
    
    Color fc = gAttributes.getFGColor().getDefaultColor();
    byte lw = gAttributes.getLineWidth();
    byte ls = gAttributes.getLineStyle();
    
    DCSDiagram diagram = dpanel.getDiagram();
    Graphics g = dpanel.getGraphics();
    
    // Line style, XOR mode and foreground colour are set up once so that the erase and the new
    // contour use identical settings; that is what makes the next call's erase exact.
    GBLineStyle.setLine(g, ls, lw);
    g.setXORMode(diagram.getBGColor());
    g.setColor(fc);
    
    // erase last contour
    if (lastPoint != null)
    switch (dpanel.getDrawType()) {
      case LINE:
        if (npoints >0) {
          g.drawLine(
              xpoints[npoints - 1],
              ypoints[npoints - 1],
              lastPoint.x,
              lastPoint.y);
        }
        break;
      case RECTANGLE:
      case IMAGE:
      case BUTTON:
      case BAR:
      case TREND:
      case XYPLOT:
      case XIMAGE:
      case GRID:
      case OLRECT:
        // Every box-shaped type previews as a plain rectangle between the drag start and the last
        // point; without a drag start nothing is erased.
        int w, h;
        if (sp == null)
          break;
        x1 = Math.min(lastPoint.x, sp.x);
        y1 = Math.min(lastPoint.y, sp.y);
        w = Math.abs(lastPoint.x - sp.x);
        h = Math.abs(lastPoint.y - sp.y);
        g.drawRect(x1, y1, w, h);
        break;
      case POLYGON:
        if (npoints == 1) {
          g.drawLine(
              xpoints[0],
              ypoints[0],
              lastPoint.x,
              lastPoint.y);
        } else {
          // The last point is written temporarily into slot npoints to draw the closed outline,
          // and the local count is restored; the panel's own vertex count is not changed.
          npoints++;
          xpoints[npoints - 1] = lastPoint.x;
          ypoints[npoints - 1] = lastPoint.y;
          g.drawPolygon(new Polygon(xpoints, ypoints, npoints));
          npoints--;
        }
        break;
      case ELLIPSE:
        if (sp == null)
          break;
        x1 = Math.min(lastPoint.x, sp.x);
        y1 = Math.min(lastPoint.y, sp.y);
        w = Math.abs(lastPoint.x - sp.x);
        h = Math.abs(lastPoint.y - sp.y);
        g.drawOval(x1, y1, w, h);
        break;
      case ARC:
        if (sp == null)
          break;
        x1 = Math.min(lastPoint.x, sp.x);
        y1 = Math.min(lastPoint.y, sp.y);
        w = Math.abs(lastPoint.x - sp.x);
        h = Math.abs(lastPoint.y - sp.y);
        g.drawArc(x1, y1, w, h, ARC_ANGLE1, ARC_ANGLE2);
        break;
    }
    
    // set shift flag
    if (npoints > 0&& shiftFlag) {
      if (Math.abs(p.x - xpoints[npoints - 1])
          > Math.abs(p.y - ypoints[npoints - 1]))
        p.y = ypoints[npoints - 1];
      else
        p.x = xpoints[npoints - 1];
    }
    
    // show contour
    switch (dpanel.getDrawType()) {
      case LINE:
        if(npoints >0)
          g.drawLine(xpoints[npoints-1], ypoints[npoints-1], p.x, p.y);
        // For LINE the point is stored even with no vertex yet, so the first segment drawn after a
        // click has a point to erase.
        dpanel.setLastPoint(p);
        break;

      case RECTANGLE:
      case IMAGE:
      case BUTTON:
      case BAR:
      case TREND:
      case XYPLOT:
      case XIMAGE:
      case GRID:
      case OLRECT:
        // For box types the point is stored only when a drag start exists, which keeps the next
        // erase matched to a rectangle that was really drawn.
        int w, h;
        
        if(sp == null)
          break;
        x1 = Math.min(p.x, sp.x);
        y1 = Math.min(p.y, sp.y);
        w  = Math.abs(p.x - sp.x);
        h  = Math.abs(p.y - sp.y);
        g.drawRect(x1, y1, w, h);
        dpanel.setLastPoint(p);
        break;
      case ELLIPSE:
        if(sp == null)
          break;
        x1 = Math.min(p.x, sp.x);
        y1 = Math.min(p.y, sp.y);
        w  = Math.abs(p.x - sp.x);
        h  = Math.abs(p.y - sp.y);
        g.drawOval(x1, y1, w, h);
        dpanel.setLastPoint(p);
        break;
      case ARC:
        if(sp == null)
          break;
        x1 = Math.min(p.x, sp.x);
        y1 = Math.min(p.y, sp.y);
        w = Math.abs(p.x - sp.x);
        h = Math.abs(p.y - sp.y);
        g.drawArc(x1, y1, w, h, ARC_ANGLE1, ARC_ANGLE2);
        dpanel.setLastPoint(p);
        break;
      case POLYGON:
        if(npoints == 1)
        {
          g.drawLine(xpoints[0],ypoints[0],p.x,p.y);
          dpanel.setLastPoint(p);
        }
        else
        {
          // The current point fills slot npoints temporarily so the preview outline closes through
          // it back to vertex 0.
          npoints++;
          xpoints[npoints-1] = p.x;
          ypoints[npoints-1] = p.y;
          g.drawPolygon( new Polygon(xpoints, ypoints, npoints) );
          dpanel.setLastPoint(p);
        }
        break;
      }
    g.setPaintMode();
    // The context came from getGraphics, so it is released here after paint mode is restored.
    g.dispose();

  }
  
  /**
   * Draws the moving selection's contour at the current mouse point, after erasing the contour
   * drawn at the previous one.
   */
  public static void showMoving(DiagramPanel dpanel,Point p)
  {

    Vector obj_link;
    DCSObject obj;
    int n;
    
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();
    
    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
  /**the drag point and last point*/
    Point lastPoint = dpanel.getLastPoint();
    Point sp = dpanel.getDragPoint();    // strat point
    
    // erase last contour
    g.setXORMode(diagram.getBGColor());
    g.setColor(ColorParser.XORColor(diagram.getBGColor()));
    GBLineStyle.setLine(g, DASH_LINE_STYLE, 1);
    
    if(lastPoint != null)
    {
      // Example: drag start (100,100), stored last point (120,110) and current point (130,105):
      // the old contour is redrawn at offset (20,10) to erase it, then the new one is drawn at
      // offset (30,5), both converted to standard units first.
      int x_bias = lastPoint.x - sp.x;
      int y_bias = lastPoint.y - sp.y;
      x_bias     = CoordinateTransform.X_ViewToStandard( d,x_bias );
      y_bias     = CoordinateTransform.Y_ViewToStandard( d,y_bias );
      
      obj_link = activeObject.Clone();
      n = obj_link.size();
      for(int i=0; i<n; i++)
      {
        obj = (DCSObject)obj_link.elementAt(i);
        if(obj == null) continue;

        obj.move( x_bias,y_bias );

        obj.drawContour(g,d);
      }
    }

    // draw a new object

    int x_bias = p.x - sp.x;
    int y_bias = p.y - sp.y;
    x_bias     = CoordinateTransform.X_ViewToStandard( d,x_bias );
    y_bias     = CoordinateTransform.Y_ViewToStandard( d,y_bias );


    // Clone is called again for the new contour, and each clone is moved by the full offset from
    // the drag start.
    obj_link = activeObject.Clone();
    n = obj_link.size();
    for(int i=0; i<n; i++)
    {
      obj = (DCSObject)obj_link.elementAt(i);
      if(obj == null) continue;

      obj.move( x_bias,y_bias );
      obj.drawContour(g,d);
    }
    // The current point becomes the last point so that the next call, or endMoveObject, can erase
    // this contour.
    dpanel.setLastPoint(p);
    g.setPaintMode();
    g.dispose();

  }
  /**
   * 
   * @param dpanel
   * @param p
   * @param shiftFlag
   */
  public static void showReshaping(DiagramPanel dpanel, Point p, boolean shiftFlag) {
    
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();
  
    int n_rsp = activeObject.get_n_rsp();
    Dimension d = dpanel.getSize();
    Graphics g = dpanel.getGraphics();
    Vector obj_link;
    DCSObject obj;
    int n;
    
    /**the drag point and last point*/
    Point pickPoint = dpanel.getDragPoint();
    Point lastPoint = dpanel.getLastPoint();
    g.setXORMode(diagram.getBGColor());
    g.setColor(ColorParser.XORColor(diagram.getBGColor()));
    GBLineStyle.setLine(g, DASH_LINE_STYLE, 1);
    
    // erase last contour
    Point p1;
    // The erase reshapes fresh clones to the stored last point and XOR-draws their contours again.
    if (lastPoint != null) {
      p1 = CoordinateTransform.pointViewToStandard(d, lastPoint);
      obj_link = activeObject.Clone();
      n = obj_link.size();
      for (int i = 0; i < n; i++) {
        obj = (DCSObject) obj_link.elementAt(i);
        obj.reshape(p1, n_rsp);
        obj.drawContour(g, d);
      }
    }

    // show a new contour
    obj_link = activeObject.Clone();
    obj = (DCSObject) obj_link.elementAt(0);
    // snap to horizontal or vertical from the neighbour point
    if (obj.getType() == DCSLines.OBJECT_TYPE && shiftFlag) {
      DCSLines lines = (DCSLines) obj;
      Point lp = lines.getNeerPoint(n_rsp - 1);
      lp = CoordinateTransform.pointStandardToView(d, lp);
      if (Math.abs(p.x - lp.x) > Math.abs(p.y - lp.y))
        p.y = lp.y;
      else
        p.x = lp.x;
    }
    // The snapped view point is converted to standard coordinates before it reaches reshape.
    p1 = CoordinateTransform.pointViewToStandard(d, p);
    obj_link = activeObject.Clone();
    n = obj_link.size();
    for (int i = 0; i < n; i++) {
      obj = (DCSObject) obj_link.elementAt(i);
      obj.reshape(p1, n_rsp);
      obj.drawContour(g, d);
    }
    // The snapped point, not the raw mouse point, is stored, so the next erase redraws the same
    // contour.
    dpanel.setLastPoint(p);
    g.setPaintMode();
    g.dispose();
  }

  
 /**Draws any points held in memory when the user is creating lines
  * and finishes them by double clicking the mouse
  *
  * @param dpanel the diagram panel to draw on
  * @param p the end point
  */
 public static void FinishDrawLines(DiagramPanel dpanel, Point p) {


   Dimension d = dpanel.getSize();
   Graphics g = dpanel.getGraphics();
   DCSDiagram diagram = dpanel.getDiagram();
   GraphicAttributes gAttributes = dpanel.getGraphicAttributes();

   Color fc = gAttributes.getFGColor().getDefaultColor();
   byte lw = gAttributes.getLineWidth();
   byte ls = gAttributes.getLineStyle();

   int npoints = dpanel.getNumberOfPoints();
   int[] xpoints = dpanel.getXPoints();
   int[] ypoints = dpanel.getYPoints();
   Point lastPoint =dpanel.getLastPoint();
   
   // erase last temp line
   g.setXORMode(diagram.getBGColor());
   g.setColor(fc);
   GBLineStyle.setLine(g, ls, lw);
   // Redrawing the rubber-band segment in XOR with the same settings as showDrawing erases it.
   g.drawLine(xpoints[npoints - 1],
              ypoints[npoints - 1],
              lastPoint.x,
              lastPoint.y);
   g.setPaintMode();

   ActiveObject activeObject = diagram.getActiveObject();

   if (activeObject.getSize() > 0) activeObject.mark(g, d);

   short[] x = new short[npoints];
   short[] y = new short[npoints];
   for(int i = 0; i<npoints; i++)
   {
     x[i] = (short)CoordinateTransform.X_ViewToStandard(d,xpoints[i]);
     y[i] = (short)CoordinateTransform.Y_ViewToStandard(d,ypoints[i]);
   }
   // With one vertex this still builds a one-point DCSLines, since there is no count guard here.
   DCSLines lines = new DCSLines(x, y,npoints);
   lines.setAttributes(gAttributes);
   diagram.addObject(lines);

   activeObject.set(lines);

   activeObject.mark(g, d);

   DrawEdit edit = new DrawEdit(lines);
   GBUndoManager undoManager = diagram.getUndoManager();
   undoManager.addEdit(edit);
 }
 /**Draws any points held in memory when the user is creating a polygon
  * and finishes it by double clicking the mouse
  *
  * @param dpanel the diagram panel to draw on
  * @param p the end point
  */
 public static void FinishDrawPolygon(DiagramPanel dpanel, Point p) {
   Dimension d = dpanel.getSize();
   Graphics g = dpanel.getGraphics();
   DCSDiagram diagram = dpanel.getDiagram();
   GraphicAttributes gAttributes = dpanel.getGraphicAttributes();
   
   Color fc = gAttributes.getFGColor().getDefaultColor();
   byte lw = gAttributes.getLineWidth();
   byte ls = gAttributes.getLineStyle();
   
   int npoints = dpanel.getNumberOfPoints();
   if(npoints == 0)return;
   int[] xpoints = dpanel.getXPoints();
   int[] ypoints = dpanel.getYPoints();
   Point lastPoint =dpanel.getLastPoint();

   // Draw final line to close polygon
   g.setXORMode(diagram.getBGColor());
   g.setColor(fc);
   GBLineStyle.setLine(g, ls, lw);
   

   if (npoints == 1) {
     g.drawLine(xpoints[0], ypoints[0], lastPoint.x, lastPoint.y);
   } else {
     // count and get the lines
     xpoints[npoints] = lastPoint.x;
     ypoints[npoints] = lastPoint.y;
     g.drawPolygon(new Polygon(xpoints, ypoints, npoints + 1));
   }
   g.setPaintMode();

   ActiveObject activeObject = diagram.getActiveObject();

   if (activeObject.getSize() > 0) activeObject.mark(g, d);

   // polygons must have more than 2 points to be drawn
   if (npoints <= 2) return;
   
   short[] x = new short[npoints];
   short[] y = new short[npoints];
   for(int i = 0; i<npoints; i++)
   {
     x[i] = (short)CoordinateTransform.X_ViewToStandard(d,xpoints[i]);
     y[i] = (short)CoordinateTransform.Y_ViewToStandard(d,ypoints[i]);
   }
   DCSPolygon poly = new DCSPolygon(x, y,npoints);
   poly.setAttributes(gAttributes);
   poly.draw(g, d,false);
   diagram.addObject(poly);

   activeObject.set(poly);

   activeObject.mark(g, d);

   DrawEdit edit = new DrawEdit(poly);
   GBUndoManager undoManager = diagram.getUndoManager();
   undoManager.addEdit(edit);
 }
 /**
  * Mark a point
  * 
  * @param g Graphics
  * @param p Point
  */
 public static void MarkPoint(Graphics g, Point p) {
   g.setXORMode(Color.white);
   g.setColor(Color.green);
   g.fillRect(p.x - MARK_WIDTH, p.y - MARK_HEIGHT,
              2 * MARK_WIDTH, 2 * MARK_HEIGHT);
   g.setPaintMode();
 }
 /**
  * Mark a point
  * 
  * @param g Graphics
  * @param x int
  * @param y int
  */
 public static void MarkPoint(Graphics g, int x, int y) {
   g.setXORMode(Color.white);
   g.setColor(Color.green);
   g.fillRect(x - MARK_WIDTH, y - MARK_HEIGHT,
              2 * MARK_WIDTH, 2 * MARK_HEIGHT);
   g.setPaintMode();
 }
/**
 * Static, so it is shared by every panel; showObjectLoction writes to it whenever an object lies
 * under the mouse.
 */
static Point showObjectLoction_lastPoint = null;
  /**
   * Converts the mouse point to standard coordinates and asks the diagram for an object at that
   * spot; if there is none it returns without drawing. Otherwise it fills a 100 by 100 yellow
   * square at 20 percent opacity, with its top-left corner at the mouse point.
   */
  public static void showObjectLoction(DiagramPanel dpanel, Point p) {
    
    Dimension d = dpanel.getSize();
    DCSDiagram diagram = dpanel.getDiagram();
    DCSObject mouse_obj;
    
    Point ps = CoordinateTransform.pointViewToStandard(d, p);
    mouse_obj = diagram.getObject(ps);
    
    if (mouse_obj == null)
      return;
    
    Graphics g = dpanel.getGraphics();   
    Graphics2D g2 = (Graphics2D) g;
    g.setXORMode(diagram.getBGColor());
    // The alpha composite with SRC_OVER at 0.2 blends the yellow fill over the existing pixels
    // rather than covering them.
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
    g2.setColor(Color.YELLOW);
    g2.fillRect(p.x,p.y,100,100);

    showObjectLoction_lastPoint = p;
    
  }
}
