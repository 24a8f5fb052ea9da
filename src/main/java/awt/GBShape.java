/*
 * Holds a named shape made of DCSObject items together with its bounding box in standard
 * coordinates, and carries it through two file formats. Callers either add objects one at a time
 * or pass a ready Vector, whose bounds initSize derives; draw then fits the whole shape into a
 * given area, drawing moved clones so the stored objects keep their positions.
 * write(DataOutputStream) writes a mask int, the header fields and each object, while
 * read(DataInputStream) starts at the name, so the caller must consume the mask first; the text
 * pair uses a Shape header line and an EndShape line in the same way.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * 类GBShape实现了一个自定义图形类。
 * 自定义图形是把若干DCS对象的集合
 */
public class GBShape
{
    /**
     * Written as the first int of each binary shape record; read neither checks nor consumes it.
     */
    public static int SHAPEMASK = 0x11223344;
    // shape description
    private String name;
    /**
     * Member objects in drawing and file order; both read methods append to this list rather than
     * replacing it.
     */
    private Vector obj_link;
    /**
     * Bounding box in standard coordinates, set by initSize or read from a file header; the
     * no-argument constructor leaves all four at zero.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    
    GBShape()
    {
	name = "NONAME";
	obj_link = new Vector();
    }
    
    /**
     * Starts with an empty member list, so the given box is kept as passed until initSize is
     * called.
     */
    GBShape(String name, int x, int y, int width, int height)
    {
	this.name = name;
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
	obj_link = new Vector();
    }
    
    /**
     * Keeps the caller's Vector itself rather than a copy, so changes made through either
     * reference show in both; v must not be null, since initSize walks it at once.
     */
    public GBShape(String name, Vector v)
    {
	this.name = name;
	obj_link = v;
	initSize(); // 自动计算此对象的外接矩形大小, x, y, width, height
    }
    
    public String getName()
    {
	return name;
    }
    
    public Vector getObject()
    {
	return obj_link;
    }
    
    public void addObject(DCSObject obj)
    {
	obj_link.addElement(obj);
    }
    
    /**
     * 自动计算此对象的外接矩形大小
     */
    public void initSize()
    {
	// Minimums start at 0x4000 and maximums at 0, so an edge above 0x4000 or below 0 is clamped to
	// those limits; with no members the result is x = y = 0x4000 and width = height = -0x4000.
	int x1 = 0x4000;
	int y1 = 0x4000;
	int x2 = 0;
	int y2 = 0;
	// For example, members bounded by (10, 20, 30, 40) and (50, 5, 10, 10) give x1 = 10, y1 = 5,
	// x2 = 60, y2 = 60, so the box becomes 10, 5, 50, 55.
	for (int i = 0; i < obj_link.size(); i++)
	    {
		DCSObject obj = (DCSObject)obj_link.elementAt(i);
		Rectangle b = obj.getBounds();
		x1 = Math.min(x1, b.x);
		y1 = Math.min(y1, b.y);
		x2 = Math.max(x2, b.x + b.width);
		y2 = Math.max(y2, b.y + b.height);
	    }
	x = x1;
	y = y1;
	width = x2 - x1;
	height = y2 - y1;
    }
    
    /**
     * 此方法实现了按指定的图形适应大小来绘制图形
     * param g:在此对象上进行绘制
     * param d:指定的可以绘制的大小
     */
    public void draw(Graphics g, Dimension d)
    {
	final int margin = 20;
	int vx = CoordinateTransform.X_StandardToView(d, x);
	int vy = CoordinateTransform.Y_StandardToView(d, y);
	int vw = CoordinateTransform.X_StandardToView(d, width);
	int vh = CoordinateTransform.Y_StandardToView(d, height);
	float f1, f2;
	// f1 and f2 are the factors that would make the shape's view width and height fill d less the
	// margin; the smaller one is used so both fit. For example, if vw is 90 and vh is 80 in a 200
	// by 100 area, f1 = 2.0 and f2 = 1.0, so d2 stays 200 by 100.
	f1 = 1.0f * (d.width - margin)/vw;
	f2 = 1.0f * (d.height - margin)/vh;
	//确定图形的大小
	Dimension d2 = new Dimension();
	if (f1 >= f2)
	    {
		d2.width = (int)(d.width*f2+0.5f);
		d2.height = (int)(d.height*f2+0.5f);
	    }
	else
	    {
		d2.width = (int)(d.width*f1+0.5f);
		d2.height = (int)(d.height*f1+0.5f);
	    }
	vx = CoordinateTransform.X_StandardToView(d2, x);
	vy = CoordinateTransform.Y_StandardToView(d2, y);
	vw = CoordinateTransform.X_StandardToView(d2, width);
	vh = CoordinateTransform.Y_StandardToView(d2, height);
	//确定左上角的图形位置
	int ybias, xbias;
	// On the axis that limited the scale the shape starts half a margin in; on the other axis it
	// is centred in d.
	if (f1 >= f2)
	    {
		ybias = margin/2 - vy;
		xbias = (d.width - vw )/2 - vx;
	    }
	else
	    {
		xbias = margin/2 - vx;
		ybias = (d.height - vh )/2 - vy;
	    }
	// The offsets are converted back into the same standard units as x and y, the units the view
	// offsets were derived from.
	xbias = CoordinateTransform.X_ViewToStandard(d2, xbias);
	ybias = CoordinateTransform.Y_ViewToStandard(d2, ybias);
	
	int n = obj_link.size();
	for (int i = 0; i < n; i++)
	    {
		DCSObject obj = (DCSObject)obj_link.elementAt(i);
		// Each member is cloned and the clone moved, so the stored positions and the bounding box
		// stay unchanged between draws.
		DCSObject obj1 = (DCSObject)obj.clone();
		obj1.move(xbias, ybias);
		obj1.draw(g, d2, false);
	    }
    }
    
    /****************************************************
     * 保存和读取图形文件
     ****************************************************/
    public void write(DataOutputStream out) throws IOException
    {
	//The first 4 byte is a mask
	out.writeInt(SHAPEMASK);
	// Field order here must match read: name, x, y, width, height, count, then each object's own
	// record.
	out.writeUTF(name);
	out.writeInt(x);
	out.writeInt(y);
	out.writeInt(width);
	out.writeInt(height);
	int size = obj_link.size();
	out.writeInt(size);
	for (int i = 0; i < size; i++)
	    {
		DCSObject obj = (DCSObject)obj_link.elementAt(i);
		obj.write(out);
	    }
    }
    
    public int read(DataInputStream in)  throws IOException
    {
	// Starts at the name, so the caller must already have read the SHAPEMASK int that write puts
	// first.
	name = in.readUTF();
	x = in.readInt();
	y = in.readInt();
	width = in.readInt();
	height = in.readInt();
	int size = in.readInt();
	// An object whose own read returns non-zero is skipped, so fewer than size objects may be
	// added. A type byte no class stands for adds nothing, and no further bytes are read for it.
	for (int i = 0; i < size; i++)
	    {
		byte obj_type = in.readByte();
		switch (obj_type)
		    {
		case DCSLines.OBJECT_TYPE:
		    {
			DCSLines line = new DCSLines();
			int retval = line.read(in);
			if (retval == 0)
			    addObject(line);
			break;
		    }
		case DCSRect.OBJECT_TYPE:
		    {
			DCSRect rect = new DCSRect();
			int retval = rect.read(in);
			if (retval == 0)
			    addObject(rect);
			break;
		    }
		case DCSPolygon.OBJECT_TYPE:
		    {
			DCSPolygon plgn = new DCSPolygon();
			int retval = plgn.read(in);
			if (retval == 0)
			    addObject(plgn);
			break;
		    }
		case DCSEllipse.OBJECT_TYPE:
		    {
			DCSEllipse elps = new DCSEllipse();
			int retval = elps.read(in);
			if (retval == 0)
			    addObject(elps);
			break;
		    }
		case DCSArc.OBJECT_TYPE:
		    {
			DCSArc arc = new DCSArc();
			int retval = arc.read(in);
			if (retval == 0)
			    addObject(arc);
			break;
		    }
		case DCSText.OBJECT_TYPE:
		    {
			DCSText txt = new DCSText(new DCSDiagram());
			int retval = txt.read(in);
			if (retval == 0)
			    addObject(txt);
			break;
		    }
		case DCSDasPoint.OBJECT_TYPE:
		    {
			DCSDasPoint dasPoint = new DCSDasPoint(new DCSDiagram());
			int retval = dasPoint.read(in);
			if (retval == 0)
			    addObject(dasPoint);
			break;
		    }			
		case DCSButton.OBJECT_TYPE:
		    {
		    	DCSButton btn = new DCSButton(new DCSDiagram());
				int retval = btn.read(in);
				if (retval == 0)
				    addObject(btn);
				break;
		    }
		case DCSImage.OBJECT_TYPE:
		    {
			DCSImage image = new DCSImage();
			int retval = image.read(in);
			if (retval == 0)
			    addObject(image);
			break;
		    }
		case DCSTime.OBJECT_TYPE:
		    {
			DCSTime dcsTime = new DCSTime(new DCSDiagram());
			int retval = dcsTime.read(in);
			if (retval == 0)
			    addObject(dcsTime);
			break;
		    }
		case DCSBar.OBJECT_TYPE:
		    {
			DCSBar bar = new DCSBar();
			int retval = bar.read(in);
			if (retval == 0)
			    addObject(bar);
			break;
		    }
		case DCSGroup.OBJECT_TYPE:
		    {
			DCSGroup group = new DCSGroup();
			int retval = group.read(in, new DCSDiagram());
			if (retval == 0)
			    addObject(group);
			break;
		    }
		default: // trend, calc point, recolourable image, grid, rounded rect, XY plot, 3D panel
		    {
			DCSObject obj = DCSDiagram.createObject(obj_type, new DCSDiagram());
			if (obj != null && obj.read(in) == 0)
			    addObject(obj);
			break;
		    }
		    }
	    }
	// Returns 0 whenever it returns, however many objects were skipped; stream errors surface as
	// IOException.
	return 0;
    }
    
    public void write(PrintWriter out)
    {
	// The header fields are space-separated on one line, followed by each object's own text and an
	// EndShape line.
	out.print("Shape " + name + " " + x + " " + y + " " + width + " " + height + "\n");
	for (int i = 0; i < obj_link.size(); i++)
	    {
		DCSObject obj = (DCSObject)obj_link.elementAt(i);
		obj.write(out);
	    }
	out.print("EndShape\n");
    }
    
    /**
     * Does not parse the Shape header line: the caller must have consumed it, and name and bounds
     * stay as they were. Lines matching no keyword are skipped; the loop ends at an EndShape line
     * (returns 0) or at end of stream or an IOException (returns -1).
     */
    public int read(BufferedReader in)
    {
	try
	    {
		String str;
		while (true)
		    {
			str = in.readLine();
			if (str == null)
			    return(-1);
			str = str.trim();
			// EndShape is matched by prefix, while every object keyword below must equal the whole
			// trimmed line.
			if (str.startsWith("EndShape"))
			    return(0);
			else if (str.compareTo("Line") == 0)
			    {
				DCSLines line = new DCSLines();
				int retval = line.read(in);
				if (retval == 0)
				    addObject(line);
			    }
			else if (str.compareTo("Rect") == 0)
			    {
				DCSRect rect = new DCSRect();
				int retval = rect.read(in);
				if (retval == 0)
				    addObject(rect);
			    }
			else if (str.compareTo("Polygon") == 0)
			    {
				DCSPolygon plgn = new DCSPolygon();
				int retval = plgn.read(in);
				if (retval == 0)
				    addObject(plgn);
			    }
			else if (str.compareTo("Ellipse") == 0)
			    {
				DCSEllipse elps = new DCSEllipse();
				int retval = elps.read(in);
				if (retval == 0)
				    addObject(elps);
			    }
			else if (str.compareTo("Arc") == 0)
			    {
				DCSArc arc = new DCSArc();
				int retval = arc.read(in);
				if (retval == 0)
				    addObject(arc);
			    }
			else if (str.compareTo("Text") == 0)
			    {
				DCSText text = new DCSText(new DCSDiagram());
				int retval = text.read(in);
				if (retval == 0)
				    addObject(text);
			    }
			else if (str.compareTo("DasPoint") == 0)
			    {
				DCSDasPoint dasPoint = new DCSDasPoint(new DCSDiagram());
				int retval = dasPoint.read(in);
				if (retval == 0)
				    addObject(dasPoint);
			    }
			else if (str.compareTo("Time") == 0)
			    {
				DCSTime dcsTime = new DCSTime(new DCSDiagram());
				int retval = dcsTime.read(in);
				if (retval == 0)
				    addObject(dcsTime);
			    }
			else if (str.compareTo("Image") == 0)
			    {
				DCSImage image = new DCSImage();
				int retval = image.read(in);
				if (retval == 0)
				    addObject(image);
			    }
			else if (str.compareTo("Button") == 0)
			    {
				DCSButton btn = new DCSButton(new DCSDiagram());
				int retval = btn.read(in);
				if (retval == 0)
				    addObject(btn);
			    }
			else if (str.compareTo("Bar") == 0)
			    {
				DCSBar bar = new DCSBar();
				int retval = bar.read(in);
				if (retval == 0)
				    addObject(bar);
			    }
			else if (str.compareTo("Group") == 0)
			    {
				DCSGroup grp = new DCSGroup();
				int retval = grp.read(in);
				if (retval == 0)
				    addObject(grp);
			    }
		    }
	    }
	catch (IOException ioe)
	    {
		return(-1);
	    }
    }
}
