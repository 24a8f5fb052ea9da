/*
 * Draws and serializes an XY plot element of a diagram: a framed chart with a grid, scale labels,
 * one polyline per stored series, and a crosshair marker that leaves a trail. Geometry is kept in
 * standard coordinates and converted to view pixels through CoordinateTransform in draw,
 * drawContour and getShape. draw calls drawXYBack, drawGrid, drawXYPlot and drawXYMarker in that
 * order; drawXYBack sets real_x and real_y, which drawXYMarker then reads. drawXYPlot maps the
 * cached samples arrays, built from standardVect, onto the plot area. The binary read and write
 * methods mirror each other field by field, and read rebuilds pointVect, imagePath and samples
 * through getXYPlotVect.
 */
package awt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.GeneralPath;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.Vector;

import pellevel.srd.common.util.ColorParser;
import pellevel.srd.common.util.CoordinateTransform;
import pellevel.srd.common.util.GBLineStyle;

/**
 * Holds the plot's geometry, scales, colours and series, and implements the DCSObject drawing,
 * editing and persistence calls.
 */
public class DCSXYPlot
  implements DCSObject
{
  /**
   * Type tag that write emits as the first byte of the record.
   */
  public static final byte OBJECT_TYPE=18;

  public DCSDiagram parent;

  int version=2005;

  /**
   * Pixel margins that draw removes from the view box when range is 1, leaving room for the titles
   * and scale labels.
   */
  static int leftX=60,rightX=40,topY=30,bottomY=40;

  //Position
  short x=0;

  short y=0;

  //Size
  short width=6000;

  short height=4000;

  short x_num=5;

  short y_num=10;

  short x_high_scale=100;

  short x_low_scale=0;

  short y_high_scale=100;

  short y_low_scale=0;

  /**
   * When this is 1, drawXYBack fills the outer box with bgColor and drawGrid fills the inner plot
   * area with fillColor.
   */
  byte trans=1;

  /**
   * When this is 0, drawXYBack returns before drawing the titles and border, drawGrid skips the
   * scale labels, and draw keeps the full box with no margins.
   */
  byte range=1;

  /**
   * When this is 1, drawXYBack draws the axis names and the alias/value boxes.
   */
  byte visiable=1;

  byte track=0;

  byte scaleSource=0;

  /**
   * Per-axis XYPlotPoint entries. getXYPlotVect fills this with the x entry at index 0 and the y
   * entry at index 1.
   */
  Vector pointVect=new Vector();

  /**
   * Series entries loaded by getInputPlotSerials. Each one is drawn as one polyline using its own
   * colour and width.
   */
  Vector standardVect=new Vector();

  /**
   * DataRecords holding past marker pixel positions, drawn as the trail. The list is capped by
   * trackCaches.
   */
  LinkedList tracksList=new LinkedList();

  int trackCaches=60;

  /**
   * One int[2][] per standardVect entry, holding x values in row 0 and y values in row 1. It is
   * built once and then reused until getXYPlotVect runs again.
   */
  Object[] samples;

  /**
   * Cached result of getControlPoint. move, reshape and setBounds refresh it after changing the
   * geometry.
   */
  Vector controlPoint=null;

  DCSEvent dcsEvent=null;

  String x_name;

  String y_name;

  String x_alias="X_AXIS";

  String y_alias="Y_AXIS";

  /**
   * Current marker values in scale units. drawXYBack writes them and drawXYMarker reads them on
   * the same draw.
   */
  float real_x,real_y;

  Font fnt=new Font("Dialog",Font.BOLD,12);

  Font allFnt=new Font("Dialog",Font.PLAIN,12);

  Color bgColor=ColorParser.getColor("lightGray");

  Color rectColor=Color.GRAY;

  Color inerColor=Color.BLACK;

  Color fillColor=ColorParser.getColor("beige");

  Color gridColor=Color.DARK_GRAY;

  Color trackColor=Color.RED;

  String imagePath;

  String imageName="";

  public DCSXYPlot(DCSDiagram parent)
  {
    this.parent=parent;
  }

  public DCSXYPlot(int vsn)
  {
    version=vsn;
  }

  public DCSXYPlot(Vector vect,short x,short y,short width,short height)
  {
    this.pointVect=vect;

    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;
  }

  /**
   * Float scale arguments are cast to short, so fractions are dropped; for example, 99.7 becomes
   * 99. imageName becomes the text after the last backslash, so "C:\img\a.png" gives "a.png".
   */
  public void setAttributes(String x_name,String y_name,
                            String x_alias,String y_alias,
                            int x_num,int y_num,
                            float x_high,float x_low,
                            float y_high,float y_low,int source,
                            Color bgcolor,Color rectColor,Color inerColor,Color fillColor,Color gridColor,Color trackColor,
                            int trans,int range,int visiable,String image,int tracks)
  {
    this.x_name=x_name;
    this.y_name=y_name;

    this.x_alias=x_alias;
    this.y_alias=y_alias;

    this.x_num=(short)x_num;
    this.y_num=(short)y_num;

    this.x_high_scale=(short)x_high;
    this.x_low_scale=(short)x_low;

    this.y_high_scale=(short)y_high;
    this.y_low_scale=(short)y_low;

    this.scaleSource=(byte)source;

    this.bgColor=bgcolor;
    this.rectColor=rectColor;
    this.inerColor=inerColor;
    this.fillColor=fillColor;
    this.gridColor=gridColor;
    this.trackColor=trackColor;

    this.trans=(byte)trans;
    this.range=(byte)range;
    this.visiable=(byte)visiable;
    trackCaches=tracks;

    imagePath=image;
    if(imagePath!=null)
      imageName=imagePath.substring(imagePath.lastIndexOf("\\")+1);
  }

  /**
   * Edges count as inside, so a point at exactly x+width still returns true.
   */
  public boolean contains(Point p)
  {
    if(p.x<x||p.x>x+width||p.y<y||p.y>y+height)
      return false;
    else
      return true;
  }

  public boolean contains(int xp,int yp)
  {
    if(xp<x||xp>x+width||yp<y || yp>y+height)
      return false;
    else
      return true;
  }



  /**Draw this object
   * @param g Graphics to draw on
   * @param d The view size
   * @param flag Not used here
   */
  public void draw(Graphics g, Dimension d,boolean flag)
  {
    // The box is converted to view pixels first. All the drawing helpers below then work in
    // pixels.
    Graphics2D gd=(Graphics2D)g;
    int vx=CoordinateTransform.X_StandardToView(d,x);
    int vy=CoordinateTransform.Y_StandardToView(d,y);
    int vw=CoordinateTransform.X_StandardToView(d,width);
    int vh=CoordinateTransform.Y_StandardToView(d,height);

    drawXYBack(gd,vx,vy,vw,vh);
    // Example: a 600x400 view box becomes 500x330 after the 60/40 horizontal and 30/40 vertical
    // margins. The background has already been drawn with the full box.
    if(range==1)
    {
      vx=vx+leftX;
      vy=vy+topY;
      vw=vw-leftX-rightX;
      vh=vh-topY-bottomY;
    }

    g.setFont(allFnt);
    drawGrid(g,vx,vy,vw,vh);
    drawXYPlot(g,vx,vy,vw,vh);
    drawXYMarker(gd,vx,vy,vw,vh);
  }

  /* draw XY plot background */

  public void drawXYBack(Graphics2D g,int x,int y,int w,int h)
  {
    // Each call assigns new values between 0 and 100. drawXYMarker, which runs later in draw,
    // positions the crosshair from them.
    real_x=(float)(100*Math.random());
    real_y=(float)(100*Math.random());

    int xx;
    // Reserves two value boxes of w/6 each plus 20 pixels. The widths of both aliases are added
    // below, so the header block can be right-aligned.
    int titleLength=w/6+10*2+w/6;

    FontMetrics metrics=g.getFontMetrics();

    // Indices 0 and 1 are filled with the x and y labels. Entries left null are skipped in the
    // loop.
    String[] aliasStr=new String[pointVect.size()];
    String[] nameStr=new String[pointVect.size()];

    if(trans==1)
    {
      g.setColor(bgColor);
      g.fillRect(x+1,y+1,w-1,h-1);
    }
    if(range==0)
    {
      return;
    }

    if(visiable==1)
    {
      aliasStr[0]=x_alias;
      nameStr[0]=x_name;

      aliasStr[1]=y_alias;
      nameStr[1]=y_name;

      titleLength +=metrics.stringWidth(aliasStr[0]+aliasStr[1]);

      //draw the name of x,y in the graph
      g.setColor(Color.BLACK);
      // Rotates -90 degrees about the text anchor so the y name reads upward, then rotates back so
      // later drawing uses the normal transform.
      g.rotate(-Math.PI/2,x+18,y+metrics.stringWidth(nameStr[1])+13);
      g.drawString(nameStr[1],x+18,y+metrics.stringWidth(nameStr[1])+13);
      g.rotate(Math.PI/2,x+18,y+metrics.stringWidth(nameStr[1])+13);

      g.drawString(nameStr[0],x+w-(metrics.stringWidth(nameStr[0])+13),y+h-8);

      // Starts the header at the right edge, minus the block width, minus 20 pixels of padding.
      xx=x+(w-titleLength)-20;

      //show real_value of x_y_axis
      for(int i=0;i<aliasStr.length;i++)
      {
        g.setFont(allFnt);
        g.setColor(Color.WHITE);

        if(aliasStr[i]==null)
        {
          continue;
        }

        // Each alias is followed by a white box w/6 wide holding the value, drawn in the bold
        // font.
        g.fillRect(xx+metrics.stringWidth(aliasStr[i])+3,y+3,w/6-1,19);
        g.setColor(Color.BLACK);
        g.drawString(aliasStr[i],xx,y+18);
        g.drawRect(xx+metrics.stringWidth(aliasStr[i])+2,y+2,w/6,20);
        g.setFont(fnt);

        if(i==0)
          g.drawString(real_x+"",xx+metrics.stringWidth(aliasStr[i])+6,y+18);
        else
          g.drawString(real_y+"",xx+metrics.stringWidth(aliasStr[i])+6,y+18);

        // Moves right past the alias text and its box plus 20 pixels of gap, ready for the next
        // label.
        xx=xx+metrics.stringWidth(aliasStr[i])+(w/6+10*2);
      }
    }

    g.setColor(rectColor);
    g.drawRect(x,y,w-1,h-1);
  }


  /**draw XY plot using the variable points
   */
  public void drawXYPlot(Graphics g,int x,int y,int w,int h)
  {
    // Builds samples lazily when read has not already done so.
    if(samples==null)
      samples=getSerialData();

    for(int i=0;i<samples.length;i++)
    {
      // samples and standardVect share their indices, so entry i supplies the colour and line
      // width for sample i.
      XYPlotPoint xyplot=(XYPlotPoint)standardVect.get(i);
      int[][] columns=(int[][])samples[i];

      int[] x_axis=columns[0];
      int[] y_axis=columns[1];
      int[] x_ploy=new int[x_axis.length];
      int[] y_ploy=new int[y_axis.length];

      for(int n=0;n<x_axis.length;n++)
      {
        // Integer math multiplies before it divides. Example: x=100, w=400 and scale 0..100 map a
        // value of 25 to 100+25*400/100=200. The y axis is flipped, so with y=50 and h=300 a value
        // of 25 gives 50+300-75=275.
        x_ploy[n]=x+(x_axis[n]-x_low_scale)*w/(x_high_scale-x_low_scale);
        y_ploy[n]=y+h-(y_axis[n]-y_low_scale)*h/(y_high_scale-y_low_scale);

        // Points outside the scale range are pinned to the plot edges, so the polyline never
        // leaves the area.
        if(x_ploy[n]<x)
          x_ploy[n]=x;
        if(x_ploy[n]>x+w)
          x_ploy[n]=x+w;
        if(y_ploy[n]<y)
          y_ploy[n]=y;
        if(y_ploy[n]>y+h)
          y_ploy[n]=y+h;
      }

      GBLineStyle.setLine(g,0,xyplot.getPlotWidth());
      g.setColor(xyplot.getPlotColor());
      g.drawPolyline(x_ploy,y_ploy,y_ploy.length);
    }
  }

  /**draw tracking marker in XY plot using variable real_x,real_y
   */
  public void drawXYMarker(Graphics2D g,int x,int y,int w,int h)
  {
    // Converts the marker values to offsets from the left and bottom edges of the plot area. With
    // w=400 and scale 0..100, real_x=50 gives curX=200.
    int curX=(int)((real_x-x_low_scale)*w/(x_high_scale-x_low_scale));
    int curY=(int)((real_y-y_low_scale)*h/(y_high_scale-y_low_scale));

    // The offsets are clamped so the marker stays inside the plot area.
    if(curX<0)
      curX=0;

    if(curY<0)
      curY=0;

    if(curY>h)
      curY=h;

    if(trackCaches>0)
    {
      // Keeps only the newest trackCaches entries before this draw's point is added. With 60, up
      // to 61 dots are drawn.
      if(tracksList.size()>trackCaches)
        tracksList=new LinkedList(tracksList.subList(tracksList.size()-trackCaches,tracksList.size()));

      DataRecord xyRecord=new DataRecord();
      xyRecord.setX_plot(x+curX);
      // Stores pixel positions rather than scale values, so the trail stays where it was drawn on
      // this box.
      xyRecord.setY_plot(y+h-curY);
      tracksList.addLast(xyRecord);

      for(int i=0;i<tracksList.size();i++)
      {
        DataRecord record=(DataRecord)tracksList.get(i);
        g.setColor(trackColor);
        g.fillOval((int)record.getX_plot(),(int)record.getY_plot(),2,2);
      }
    }

    GBLineStyle.setLine(g,2,1);
    // Guide lines run from the left axis and from the bottom axis to the marker, drawn in the
    // contrasting colour of fillColor.
    g.setColor(ColorParser.XORColor(fillColor));

    g.drawLine(x,y+h-curY,x+curX,y+h-curY);
    g.drawLine(x+curX,y+h-curY,x+curX,y+h);

    GBLineStyle.setLine(g,0,1);
    g.setColor(Color.RED);

    //create cross lines
    g.setStroke(new BasicStroke(2));

    // Two red strokes, each 36 pixels long and 2 pixels wide, centred on the marker.
    g.drawLine(x+curX-18,y+h-curY,x+curX+18,y+h-curY);
    g.drawLine(x+curX,y+h-curY-18,x+curX,y+h-curY+18);

    // Restores the default stroke so the outline below and later drawing are not 2 pixels wide.
    g.setStroke(new BasicStroke());

    //create + icon of red cross
    g.setColor(ColorParser.XORColor(fillColor));

    // Outline of a plus sign 40 pixels across, with arms 4 pixels thick, traced around the red
    // cross.
    GeneralPath path=new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    path.moveTo(x+curX-20,y+h-curY-2);
    path.lineTo(x+curX-2,y+h-curY-2);
    path.lineTo(x+curX-2,y+h-curY-20);
    path.lineTo(x+curX+2,y+h-curY-20);
    path.lineTo(x+curX+2,y+h-curY-2);
    path.lineTo(x+curX+20,y+h-curY-2);
    path.lineTo(x+curX+20,y+h-curY+2);
    path.lineTo(x+curX+2,y+h-curY+2);
    path.lineTo(x+curX+2,y+h-curY+20);
    path.lineTo(x+curX-2,y+h-curY+20);
    path.lineTo(x+curX-2,y+h-curY+2);
    path.lineTo(x+curX-20,y+h-curY+2);
    path.closePath();

    g.draw(path);

  }

  private void drawGrid(Graphics g,int x0,int y0,int w0,int h0)
  {
    FontMetrics metrics=g.getFontMetrics();

    g.setColor(inerColor);
    // The frame comes before the fill, and the fill is inset by one pixel, so the frame stays
    // visible.
    g.drawRect(x0,y0,w0,h0);

    if(trans==1)
    {
      g.setColor(fillColor);
      g.fillRect(x0+1,y0+1,w0-1,h0-1);
    }

    // The background image is stretched to fill the inner area, on top of the fill.
    if(imagePath!=null && !imagePath.equals(""))
    {
     Image backImage=Toolkit.getDefaultToolkit().getImage(imagePath);
     g.drawImage(backImage,x0+1,y0+1,w0-1,h0-1,null);
    }

    GBLineStyle.setLine(g,3,1);
    g.setColor(gridColor);

    if(x_num>0)
    {
      // Starts at 1, so the left and top edges get no grid line; the last line falls on the right
      // or bottom edge. Example: x_num=5 and w0=400 give lines at +80, +160 and so on up to +400.
      for(int i=1;i<x_num+1;i++)
      {
        g.drawLine(x0+i*w0/x_num,y0,x0+i*w0/x_num,y0+h0);
      }
    }

    if(y_num>0)
    {
      for(int i=1;i<y_num+1;i++)
      {
        g.drawLine(x0,y0+i*h0/y_num,x0+w0,y0+i*h0/y_num);
      }
    }

    if(range==0)
    {
      return;
    }


    GBLineStyle.setLine(g,0,1);
    g.setColor(Color.BLACK);


    //draw scales of x_1 axis in XY plot
    if(x_num>0)
    {
      for(int i=0;i<=x_num;i++)
      {
        // Tick labels use integer division. A scale of 0..100 with x_num=3 gives 0, 33, 66, 99.
        String scale_x=(x_low_scale+i*(x_high_scale-x_low_scale)/x_num)+"";

        g.drawLine(x0+i*w0/x_num,y0+h0,x0+i*w0/x_num,y0+h0+5);
        g.drawString(scale_x,x0+i*w0/x_num-metrics.stringWidth(scale_x)/2,y0+h0+15);
      }
    }

    //draw scales of y_1 axis in XY plot
    if(y_num>0)
    {
      for(int i=0;i<=y_num;i++)
      {
        // Labels run from the high value at the top down to the low value at the bottom,
        // right-aligned 2 pixels left of the area. The +3 roughly centres the text on the grid
        // line.
        String scale_y=(y_high_scale-i*(y_high_scale-y_low_scale)/y_num)+"";

        int labelY=y0+i*h0/y_num+3;

        g.drawString(scale_y,x0-metrics.stringWidth(scale_y)-2,labelY);
      }
    }
  }

  public void drawClip(Graphics g,Dimension d,Shape shp)
  {
    // Draws with the clip set, then clears it by passing null.
    g.setClip(shp);

    draw(g,d,false);

    g.setClip(null);
  }

  /**Draw the contour of this object
   * @param g Graphics to draw on
   * @param d The view size
   */
  public void drawContour(Graphics g, Dimension d)
  {
    int vx=CoordinateTransform.X_StandardToView(d,x);
    int vy=CoordinateTransform.Y_StandardToView(d,y);
    int vw=CoordinateTransform.X_StandardToView(d,width);
    int vh=CoordinateTransform.Y_StandardToView(d,height);

    g.drawRect(vx,vy,vw,vh);
  }

  public Rectangle getBounds()
  {
    // Adds one to each size, so the edges are included.
    return new Rectangle(x,y,width+1,height+1);
  }

  public Vector getControlPoint()
  {
    // Order: 0 is the centre, then the corners clockwise from top-left (1), top-right (2),
    // bottom-right (3) and bottom-left (4). reshape depends on this order.
    Point[] points=new Point[5];

    Vector pList=new Vector();

    points[0]=new Point( x+width/2,y+height/2);
    points[1]=new Point( (int) x,(int) y);
    points[2]=new Point( x+width,(int) (y));
    points[3]=new Point( x+width,y+height);
    points[4]=new Point( (int) x,y+height);

    for(int i=0;i<5;i++ )
    {
      pList.addElement(points[i]);
    }

    return pList;
  }

  public DCSEvent getEvent() {
    return dcsEvent;
  }

  public String getObjectDetailedInfo()
  {
    // Sections are joined with "#": the name, the bounds, the event, then one entry per control
    // point.
    String STRING_TOKENIZER="#";
    String s="Plot";
    s+=STRING_TOKENIZER;
    Rectangle bounds=getBounds();
    if(bounds!=null)
      s+="bounds:x="+bounds.x+",y="+bounds.y+" w="+bounds.width+",h="+bounds.height;
    s+=STRING_TOKENIZER;
    if(dcsEvent==null)
      s+="event:";
    else
      s+="event:"+dcsEvent.toString();
    s+=STRING_TOKENIZER;
    s+="controlPoint";
    if(controlPoint==null)
      controlPoint=getControlPoint();
    for(int i=0;i<controlPoint.size();i++ )
    {
      Point p=(Point)controlPoint.elementAt(i);
      s+=STRING_TOKENIZER;
      s+="x="+p.x+",y="+p.y;
    }

    return s;
  }


  public String getObjectInfo()
  {
    Rectangle bounds=getBounds();

    if(bounds==null)
      return "";

    // Example: the default geometry gives "Plot [(0,0)-(6001,4001)]", because getBounds adds one
    // to each size.
    return "Plot"+" ["+ "("+ bounds.x
      +","+ bounds.y+")-("
      + (bounds.x+bounds.width)+","
      + (bounds.y+bounds.height)+")]";
  }

  public Vector getProcessPoints()
  {
    Vector points=new Vector();

    // Collects the axis names in pointVect order, normally the x name and then the y name.
    for(int i=0;i<pointVect.size();i++)
    {
      XYPlotPoint tp=(XYPlotPoint)pointVect.elementAt(i);
      points.add(tp.getName());
    }

    return points;
  }

  public Shape getShape(Dimension d)
  {
    int vx=CoordinateTransform.X_StandardToView(d,x);
    int vy=CoordinateTransform.Y_StandardToView(d,y);
    int vw=CoordinateTransform.X_StandardToView(d,width);
    int vh=CoordinateTransform.Y_StandardToView(d,height);

    return new Rectangle(vx,vy,vw,vh);
  }

  public DCSCondition getShowCondition() { return null; }

  public byte getShowType() { return (byte) 0; }

  public byte getType(){ return OBJECT_TYPE;}

  /**Mark this object
   * @param g Graphics to draw on
   * @param d The view size
   */
  public void mark(Graphics g,Dimension d)
  {
    if(controlPoint==null)
      controlPoint= getControlPoint();
    int n= controlPoint.size();

    for(int i=0;i<n;i++)
    {
      Point ps= (Point) controlPoint.elementAt(i);
      Point pv=CoordinateTransform.pointStandardToView(d,ps);
      DrawHandle.MarkPoint(g,pv);
    }

  }

  /**Mirroring is not supported for this object
   */
  public void mirror(byte mode)
  {
  }

  /**Move this object
   * @param xBias Horizontal distance to move
   * @param yBias Vertical distance to move
   */
  public void move(int xBias,int yBias)
  {
    x+=xBias;
    y+=yBias;

    // The cached control points are rebuilt so mark and reshape use the new position.
    controlPoint=getControlPoint();
  }

  /**Reshape this object by dragging a corner control point
   * @param p The new position of the dragged point
   * @param np Index of the dragged control point
   */
  public void reshape(Point p,int np)
  {
    if(controlPoint==null)
      controlPoint=getControlPoint();

    Point po=new Point();

    // the opposite corner stays fixed
    if(np==1 || np==2)
    {
      po=(Point)controlPoint.elementAt(np+2);
    }
    else if(np==3 || np==4)
    {
      po=(Point)controlPoint.elementAt(np-2);
    }

    // min and abs normalise the box, so dragging past the fixed corner still gives a positive
    // width and height.
    x=(short)Math.min(po.x,p.x);
    y=(short)Math.min(po.y,p.y);
    width=(short)Math.abs(po.x-p.x);
    height=(short)Math.abs(po.y-p.y);

    controlPoint=getControlPoint();
  }

  /**Rotation is not supported for this object
  */
  public void rotate(byte mode, float HWFactor)
  {
  }

  public void setBounds(short x,short y,short width,short height)
  {
    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;

    controlPoint=getControlPoint();
  }

  public void setEvent(DCSEvent e)
  {
    dcsEvent=e;
  }

  public void setShowCondition(byte type,DCSCondition cond) { }

  public void setVersion(int vsn) { version=vsn;}

  @Override
  public Object clone()
  {
    // Vector.clone copies the list but shares its elements. The copy starts with an empty
    // standardVect and no event.
    DCSXYPlot plot=new DCSXYPlot((Vector)this.pointVect.clone(),x,y,width,height);

   // The short fields widen to float and are cast back in setAttributes, so their values come
   // through unchanged.
   plot.setAttributes(x_name,y_name,x_alias,y_alias,x_num,
                      y_num,x_high_scale,x_low_scale,y_high_scale,y_low_scale,
                      scaleSource,bgColor,rectColor,inerColor,fillColor,gridColor,trackColor,
                      trans,range,visiable,imagePath,trackCaches);



      return plot;

  }

  public Vector getPoints()
  {
    return pointVect;
  }

  public void setPoints(Vector points)
  {
    this.pointVect=points;
  }

  public Vector getStandardVect()
  {
    return standardVect;
  }

  public void setStandardVect(Vector standard)
  {
    standardVect=standard;
  }

  public int read(BufferedReader in)
  {
    return DCSDiagram.readEncoded(in, this);
  }


  /**
   * Reads the same fields in the same order write emits them, starting after the type byte. The
   * order of the two must stay in step.
   */
  public int read(DataInputStream in) throws IOException
  {
    x=in.readShort();
    y=in.readShort();
    width=in.readShort();
    height=in.readShort();
    x_name=in.readUTF();
    y_name=in.readUTF();
    x_alias=in.readUTF();
    y_alias=in.readUTF();

    x_num=in.readShort();
    y_num=in.readShort();
    x_high_scale=in.readShort();
    x_low_scale=in.readShort();
    y_high_scale=in.readShort();
    y_low_scale=in.readShort();

    scaleSource = in.readByte();

    bgColor=new Color(in.readInt());
    rectColor=new Color(in.readInt());
    inerColor=new Color(in.readInt());
    fillColor=new Color(in.readInt());
    gridColor=new Color(in.readInt());
    trackColor=new Color(in.readInt());
    trackCaches=in.readInt();

    track=in.readByte();
    trans=in.readByte();
    range=in.readByte();
    visiable=in.readByte();
    imageName=in.readUTF();
    // The series must be loaded before getXYPlotVect, because it rebuilds samples from
    // standardVect.
    getInputPlotSerials(in);

    getXYPlotVect();

    // A flag byte of 1 means an event record follows.
    if(in.readByte()==1)
    {
      dcsEvent=new DCSEvent();
      dcsEvent.read(in);
    }

    return 0;
  }

  public void write(PrintWriter out)
  {
    DCSDiagram.writeEncoded(out, this);
  }

  /**
   * Writes the type tag, then the geometry, names, scales, colours as RGB ints, the flags, the
   * image name, the series count and strings, and finally the event flag.
   */
  public void write(DataOutputStream out) throws IOException 
  {
    out.writeByte(OBJECT_TYPE);

    out.writeShort(x);
    out.writeShort(y);

    out.writeShort(width);
    out.writeShort(height);

    out.writeUTF(x_name);
    out.writeUTF(y_name);
    out.writeUTF(x_alias);
    out.writeUTF(y_alias);

    out.writeShort(x_num);
    out.writeShort(y_num);
    out.writeShort(x_high_scale);
    out.writeShort(x_low_scale);
    out.writeShort(y_high_scale);
    out.writeShort(y_low_scale);

    out.writeByte(scaleSource);

    out.writeInt(bgColor.getRGB());
    out.writeInt(rectColor.getRGB());
    out.writeInt(inerColor.getRGB());
    out.writeInt(fillColor.getRGB());
    out.writeInt(gridColor.getRGB());
    out.writeInt(trackColor.getRGB());
    out.writeInt(trackCaches);

    out.writeByte(track);
    out.writeByte(trans);
    out.writeByte(range);
    out.writeByte(visiable);
    out.writeUTF(imageName);

    // This count is written here and read back by getInputPlotSerials.
    out.writeInt(standardVect.size());
    setOutputPlotSerials(out);


    if(dcsEvent==null)
    {
      out.writeByte(0);
    }
    else
    {
      out.writeByte(1);
      dcsEvent.write(out);
    }
  }

  public void getXYPlotVect()
  {
    // Keeps only the part after the last slash and prefixes it with GBFrame's image directory.
    int index=imageName.lastIndexOf("/");
    imagePath=GBFrame.getImagePath()+imageName.substring(index+1);
    // Rebuilds the two axis entries from the fields just read. Any existing entries are dropped
    // first.
    pointVect.clear();

    XYPlotPoint xp=new XYPlotPoint(this);

    xp.setName(x_name);
    xp.setAlias(x_alias);

    xp.setMaxGrade(x_num);
    xp.setHigh_scale(x_high_scale);
    xp.setLow_scale(x_low_scale);
    pointVect.add(xp);

    XYPlotPoint yp=new XYPlotPoint(this);

    yp.setName(y_name);
    yp.setAlias(y_alias);

    yp.setMaxGrade(y_num);
    yp.setHigh_scale(y_high_scale);
    yp.setLow_scale(y_low_scale);


    pointVect.add(yp);

    // Refreshes the cached polylines, since standardVect may have changed.
    samples=getSerialData();

  }

  public void getInputPlotSerials(DataInputStream in) throws IOException
  {
     // The count is followed by that many strings, each of which XYPlotPoint.parse turns back into
     // a series.
     int nums=in.readInt();

     for(int i=0;i<nums;i++)
     {
        XYPlotPoint xyplot=new XYPlotPoint(this);
        xyplot.parse(in.readUTF().trim());
        standardVect.add(xyplot);
     }
  }

  public void setOutputPlotSerials(DataOutputStream out) throws IOException
  {
    for(int i=0;i<standardVect.size();i++)
    {
      XYPlotPoint xyplot=(XYPlotPoint)standardVect.get(i);
      // Each series is written as its toString form, which getInputPlotSerials parses back.
      out.writeUTF(xyplot.toString());
    }
  }

  public Object[] getSerialData()
  {
    Object[] nums=new Object[standardVect.size()];


    for(int m=0;m<standardVect.size();m++)
    {
      XYPlotPoint xyplot=(XYPlotPoint)standardVect.get(m);

      // Row 0 holds the x values and row 1 the y values. Each row has one entry per DataRecord in
      // the series, truncated to int.
      int[][] serial=new int[2][xyplot.getSerialVect().size()];
      int[] plot_x=new int[xyplot.getSerialVect().size()];
      int[] plot_y=new int[xyplot.getSerialVect().size()];

      for(int n=0;n<xyplot.getSerialVect().size();n++)
      {
        DataRecord record=(DataRecord)xyplot.getSerialVect().get(n);

        plot_x[n]=(int)record.getX_plot();
        plot_y[n]=(int)record.getY_plot();
      }
      serial[0]=plot_x;
      serial[1]=plot_y;

      nums[m]=serial;
    }

    return nums;
  }

  public DCSCondition getPopupWindowCondition() { return null; }
  public void setPopupWindowCondition(byte type,DCSCondition cond) { }

}
