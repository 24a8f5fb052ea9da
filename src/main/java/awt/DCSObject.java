package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * An object of a diagram. Positions and sizes are in standard coordinates (0..16384 on both
 * axes); view coordinates are worked out from the view size d.
 */
public interface DCSObject
{
	public byte getType();

	public void setVersion(int vsn);

	/**
	 * @param flag true in run mode (preview), false while editing
	 */
	public void draw(Graphics g, Dimension d, boolean flag);

	public void drawClip(Graphics g, Dimension d, Shape clip);

	/**
	 * Outline drawn in XOR mode while moving or reshaping; drawing it twice erases it.
	 */
	public void drawContour(Graphics g, Dimension d);

	/**
	 * Marks the control points in XOR mode; marking twice erases the marks.
	 */
	public void mark(Graphics g, Dimension d);

	public Rectangle getBounds();

	public void setBounds(short x, short y, short width, short height);

	public Shape getShape(Dimension d);

	public boolean contains(Point p);

	public boolean contains(int x, int y);

	/**
	 * Point 0 is the move handle, the others are reshape handles.
	 */
	public Vector getControlPoint();

	public void move(int xBias, int yBias);

	public void reshape(Point p, int np);

	/**
	 * @param mode 0 horizontal, 1 vertical
	 */
	public void mirror(byte mode);

	/**
	 * @param mode 0 clockwise, 1 anticlockwise
	 * @param HWFactor view height / view width
	 */
	public void rotate(byte mode, float HWFactor);

	public DCSEvent getEvent();

	public void setEvent(DCSEvent e);

	public DCSCondition getShowCondition();

	public byte getShowType();

	public void setShowCondition(byte type, DCSCondition cond);

	public DCSCondition getPopupWindowCondition();

	public void setPopupWindowCondition(byte type, DCSCondition cond);

	public String getObjectInfo();

	public String getObjectDetailedInfo();

	/**
	 * Global names of the process points the object shows.
	 */
	public Vector getProcessPoints();

	public Object clone();

	/**
	 * Reads the record that follows the type byte; 0 means success.
	 */
	public int read(DataInputStream in) throws IOException;

	/**
	 * Writes the type byte and then the record.
	 */
	public void write(DataOutputStream out) throws IOException;

	/**
	 * Reads the text record that follows the keyword line; 0 means success.
	 */
	public int read(BufferedReader in);

	/**
	 * Writes the keyword line and then the text record.
	 */
	public void write(PrintWriter out);
}
