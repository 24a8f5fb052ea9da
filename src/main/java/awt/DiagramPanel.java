package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

import pellevel.srd.common.util.ColorParser;
import pellevel.srd.common.util.GBLineStyle;

/**
  * The diagramPanel.
  * It is the component on which the diagram is drawn,
  * which is contained inside a diagram frame.
  */

public 
class DiagramPanel extends JPanel implements Scrollable, Observer {

  private DiagramFrame      parent;                /** owner frame which contains the diagram panel.             */
  /**
   * Each zoom step multiplies or divides the current size by this factor.
   */
  private float             zoomFactor = 1.2f;      /** the factor by which the users can magnify and reduce a diagram.   */
  
  private DCSDiagram        diagram;        /** the diagram contained in the panel. It is not only the model kept in the DiagramFrame
                                                but also the structural element of the operation on the graphics. */
        
  private GraphicAttributes gAttributes = new GraphicAttributes();
  
  private boolean           drawMode;          /** is the diagram panel in draw mode ?                             */
  private boolean           reshapeMode;       /** is the diagram panel in reshape mode ?                          */
  private boolean           moveMode;          /** is the diagram panel in move mode ?                             */
  private byte              drawType;          /** the type of the object currently being drawn.                   */

  // Variables during the creation of the new object   
  private int[]             xpoints;           /** holds xcoord of the points that form the new polygon.           */
  private int[]             ypoints;           /** holds ycoord of the points that form the new polygon.           */
  private int               npoints;           /** holds the number of points that form the new polygon.           */
  /**
   * Together with dragPoint, this bounds the XOR rubber-band rectangle shown during a drag.
   */
  private Point             lastPoint;         /** the last point that may form the new object.                    */

  private Point             pickPoint;         /** the first point that has selected the existing object.          */

  private Point             dragPoint;         /** start point of drag mode.                                     */
  
// ----------------------------------- //
  // The constructors //
// ----------------------------------- //  
  DiagramPanel(DiagramFrame df) {
          parent = df;
    // The parent is already set here, so setDiagram also registers the owner's tooltip listeners.
    setDiagram(new DCSDiagram());
          
          // Diagram initialization
          this.setPreferredSize(new Dimension(diagram.getWidth(),diagram.getHeight()));
    this.addMouseListener(new GBMouseAdapter());
    this.addMouseMotionListener(new GBMouseMotionAdapter());
    init();
  }
  
  public DiagramPanel(DCSDiagram diagram) {
    // The parent stays null on this path, so setDiagram adds no tooltip listeners, and resetSize
    // skips the viewport swap.
    this.setDiagram(diagram);
    init();
  }
  
  public void init() 
  {
    setDrawMode(false);
    setReshapeMode(false);
    setMoveMode(false);
    setDrawType (DrawHandle.NODRAW);
    npoints       = 0;
    // Polygon points are capped at DrawHandle.MAX_POINT; countPoints past that limit throws
    // ArrayIndexOutOfBoundsException.
    xpoints       = new int[DrawHandle.MAX_POINT];
    ypoints       = new int[DrawHandle.MAX_POINT];
    lastPoint     = null;
    pickPoint     = null;
    dragPoint     = null;
  }
  
  public boolean isDrawMode() {
    return drawMode;
  }

  public void setDrawMode(boolean drawMode) {
    this.drawMode = drawMode;
  }

  public boolean isReshapeMode() {
    return this.reshapeMode;
  }

  public void setReshapeMode(boolean reshapeMode) {
    this.reshapeMode = reshapeMode;
  }

  public boolean isMoveMode() {
    return this.moveMode;
  }

  public void setMoveMode(boolean moveMode) {
    this.moveMode = moveMode;
  }

  public byte getDrawType() {
    return drawType;
  }

  public void setDrawType(byte  drawType) {
    this.drawType = drawType;
  }    
  
  public void countPoints(Point p) {
    npoints       = npoints + 1;
    // After the increment, the new point goes to index npoints-1, so the first point lands at
    // index 0.
    xpoints[npoints-1] = p.x;
    ypoints[npoints-1] = p.y;
  }

  public int getNumberOfPoints() {
    return npoints;
  }

  public int[] getXPoints(){
    // Returns the internal buffer; only the first getNumberOfPoints() entries are meaningful.
    return xpoints;
  }

  public int[] getYPoints(){
    return ypoints;
  }

  public Point getLastPoint(){
    return lastPoint;
  }

  public void setLastPoint(Point p){
    lastPoint = p;
  }

  public Point getPickPoint(){
    return pickPoint;
  }

  public void setPickPoint(Point p){
    pickPoint = p;
  }

  public Point getDragPoint(){
    return dragPoint;
  }

  public void setDragPoint(Point p){
    dragPoint = p;
  }
  
  public GraphicAttributes getGraphicAttributes(){
    return gAttributes;
  }
  
  /**
   * return the parent frame of the panel.
   * @return the parent frame of the panel.
   */
  public DiagramFrame getOwner() {
    return parent;
  }
  
  /**
    * return the diagram contained in the panel.
    * @return the diagram contained in the panel.
    */
  public DCSDiagram getDiagram() {
    return diagram;
  }
  
  public void setDiagram(DCSDiagram diag) {
    diagram = diag;
    setPreferredSize(new Dimension(diagram.getWidth(),diagram.getHeight()));

    // Observe the ActiveObject (new observable Object)
    ActiveObject activeObject = diagram.getActiveObject();
    ///////////////////////////////////////////////////
    // Add observer
    activeObject.addObserver(this);
    
    if (parent != null){
      // Each setDiagram call adds these listeners again.
      this.addMouseMotionListener(parent.getOwner().getHalfOpaqueToolTip());
      this.addMouseListener(parent.getOwner().getHalfOpaqueToolTip());
    }
  }
  
  /**
    * zoom In the diagram panel and repaint the image.
    * @param void.
    * @return void.
    */
  public void zoomIn() {
   // getting the size of the diagram panel.
   Dimension dim = getSize();
   // Increase the size of the panel by 1.2f times.
   int w =(int)(dim.width*zoomFactor+0.5);
   // Adding 0.5 rounds to the nearest pixel: 500 x 400 becomes 600 x 480. Because each step starts
   // from the current size, repeated zooms compound and rounding can drift by a pixel.
   int h =(int)(dim.height*zoomFactor+0.5);
   // Set the zoom size of the panel.
   setPreferredSize(new Dimension(w,h));
   
   JViewport vp=new JViewport();
   // Adding the panel to the new viewport removes it from the old one, since an AWT component has
   // only one parent.
   vp.add(this);   
   parent.setViewport(vp);
  }
  
  /**
    * zoom out the diagram panel and repaint the image.
    * @param void.
    * @return void.
    */
  public void zoomOut() {
    // Dividing reverses zoomIn: 600 x 480 becomes 500 x 400.
    Dimension dim = getSize();
   ///////////////////////////////////////////////////
   // Reduce the size of the panel by 1.2f times.
   int w =(int)(dim.width/zoomFactor+0.5);
   int h =(int)(dim.height/zoomFactor+0.5);
   // Set the zoom size of the panel.
   setPreferredSize(new Dimension(w,h));
   
   JViewport vp=new JViewport();
   vp.add(this);   
   parent.setViewport(vp);
  }
  
  /**
    * Reset the size of the diagram panel at the actual size (100%)
    * @param void.
    * @return void.
    */
  public void resetSize() {
    // Get the general width of the diagram contained in the panel
   int w = diagram.getWidth();
   // Get the general height of the diagram contained in the panel
   int h = diagram.getHeight();
   // Set the actual size of the panel.
   setPreferredSize(new Dimension(w,h));
   
   JViewport vp=new JViewport();
   vp.add(this);
   if (parent != null)
     parent.setViewport(vp);
  }
  // for interfase Scrollable
    public Dimension getPreferredScrollableViewportSize() {
      return getPreferredSize();
    }
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
      // Both line and page scrolling move by 10 pixels.
      return 10;
    }
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
      return 10;
    }
    public boolean getScrollableTracksViewportWidth() {
      // Returning false keeps the panel at its preferred size, so the scroll pane shows scroll
      // bars instead of stretching or shrinking it.
      return false;
    }
    public boolean getScrollableTracksViewportHeight() {
      return false;
    }
    
  /**
     * It calls method "draw" to draw every object in the diagram.
      * @param g: Graphic used to draw objects.
      * @return void.
      */
    @Override
    public void paint(Graphics g){
    Dimension d = getSize();
    // The whole diagram is drawn first, then the focus marks on top of it.
    diagram.draw(g, d, false); 
    diagram.showFocus(g, d);
    ///////////////////////////////////////////////////
    // Exit the manipulation interface
    if (this.isDrawMode()||this.isMoveMode()||this.isReshapeMode())
      lastPoint = null;
  }

  /*--------------------------------------------------------------*/

  private boolean isDrawPoly(){
    if(getDrawType()==DrawHandle.LINE||getDrawType()==DrawHandle.POLYGON)
      return(true);
    else
      return(false);
  }

  /*--------------------------------------------------------------*/

  // Erase the last drawing
  public void eraseLastDraw(){
    if(dragPoint==null||lastPoint==null)
      return;
    Graphics  g = this.getGraphics();
    // In XOR mode, drawing the same rectangle twice restores the pixels; that is how the rubber
    // band is removed.
    g.setXORMode(diagram.getBGColor());                      
    g.setColor(ColorParser.XORColor(diagram.getBGColor()));
    GBLineStyle.setLine(g, DrawHandle.DASH_LINE_STYLE, 1);
    g.drawRect(Math.min(dragPoint.x,lastPoint.x), Math.min(dragPoint.y,lastPoint.y),
        Math.abs(lastPoint.x-dragPoint.x), Math.abs(lastPoint.y-dragPoint.y));
    g.setPaintMode(); 
    g.dispose();
    return;
  }

  public void showCliping(Point ep){
    if(dragPoint==null) return;
    Graphics g = this.getGraphics();
    g.setXORMode(diagram.getBGColor());                      
    g.setColor(ColorParser.XORColor(diagram.getBGColor()));
    GBLineStyle.setLine(g, DrawHandle.DASH_LINE_STYLE, 1);
    // Redrawing the previous rectangle in XOR erases it before the new one is drawn.
    if(lastPoint!=null)
      g.drawRect(Math.min(dragPoint.x,lastPoint.x), Math.min(dragPoint.y,lastPoint.y),
         Math.abs(lastPoint.x-dragPoint.x), Math.abs(lastPoint.y-dragPoint.y));
    // Any exception is swallowed; a null ep draws nothing and leaves lastPoint null.
    try {
      g.drawRect(Math.min(dragPoint.x,ep.x), Math.min(dragPoint.y,ep.y),
         Math.abs(ep.x-dragPoint.x), Math.abs(ep.y-dragPoint.y));
   }  
    catch (Exception e) { }
    setLastPoint(ep);
    g.setPaintMode();
    g.dispose();
  }
  
  public void update(Observable o, Object arg) {
        System.out.println("DiagramPanel update(Observable, Object)");
          showObjectInfo();
  }
  
  private void showObjectInfo() {
    
    DiagramFrame      df  = getOwner();
    if(df==null) return;
    GBFrame           gbFrame = df.getOwner();
    GBStatusBar       statusBar = gbFrame.getStatusBar();
    
    try {
      ActiveObject active_obj =getDiagram().getActiveObject();
      String s =active_obj.getObjectInfo();
      statusBar.setObjectInfo(s);
      
    } catch( NullPointerException pe) {
      // Only a NullPointerException thrown while reading the object info is caught; it becomes a
      // message dialog instead of propagating.
      JOptionPane.showMessageDialog(gbFrame, "Show ObjectInfo Error!");
    }    
  }
  
  } // end of DiagramPanel class
