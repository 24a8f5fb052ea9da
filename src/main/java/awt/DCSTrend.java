/*
 * Trend chart box holding a list of TrendPoint curves plus sampling, scale, time-axis, legend and
 * colour settings. In the editor it draws only a layout preview: the frame, a plain or gradient
 * plot area with grid, scale and time labels, a legend, and a two-segment sample line for each
 * curve in its own colour and width. The binary record writes the box, then every setting in a
 * fixed order, then the point count and each point. readFields reads the same sequence and gives
 * each new point this chart as its owner.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;
import pellevel.srd.common.util.GBLineStyle;

/**
 * Trend chart (type 13) of up to MAX_POINT curves. trendType CURRENT_REAL_TREND shows the last
 * duration seconds up to now (begDesc/endDesc then hold the duration text and its unit);
 * ZERO_TO_ZERO_TREND shows the day from begDesc to endDesc (HH:mm:ss). -1 in maxLS/minLS,
 * maxRS/minRS, timeStyle or the legend fields switches that part off.
 */
public class DCSTrend extends DCSBoxObject
{
	public static final byte OBJECT_TYPE = 13;

	public static final int MAX_POINT = 8;
	public static final int MAX_SCALE_NUM = 100;
	public static final int MIN_SCALE_NUM = 0;
	public static final byte CURRENT_REAL_TREND = 9;
	public static final byte ZERO_TO_ZERO_TREND = 10;

	int trendType = ZERO_TO_ZERO_TREND;
	String begDesc = "00:00:00";
	String endDesc = "23:59:59";
	/**
	 * 86399 is the number of seconds from 00:00:00 to 23:59:59, which matches the default day
	 * range.
	 */
	int duration = 86399;
	byte backGrade;
	/**
	 * draw reserves a 30-pixel margin and prints labels for a side only when both its max and min
	 * are above -1.
	 */
	int maxLS = -1, minLS = -1, maxRS = -1, minRS = -1;
	int timeStyle = -1;
	/**
	 * draw puts the legend to the right of the plot for location 0 and below it for 1; other
	 * values draw no legend.
	 */
	int legendLocation = -1, legendContent = -1;
	int gridStatus;

	/**
	 * Elements must be TrendPoint, because draw, getProcessPoints and writeFields cast each one.
	 */
	private Vector points = new Vector();
	private int interval = 1;
	private int nSamples = 60;
	private Color outBorderColor = Color.gray;
	private Color inBorderColor = Color.white;
	private Color fgColor = Color.white;
	private Color bgColor = Color.black;
	private Color gridColor = Color.darkGray;
	private int nx = 6;
	private int ny = 4;
	private byte gridLineStyle = 2;

	public DCSTrend(Vector points, short x, short y, short width, short height)
	{
		// The vector is kept as given, not copied, so later changes by the caller show up in the
		// chart.
		this.points = points;
		setBounds(x, y, width, height);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public Vector getPoints()
	{
		return points;
	}

	public void setPoints(Vector v)
	{
		points = v;
	}

	public int getInterval()
	{
		return interval;
	}

	public int getNumberOfSamples()
	{
		return nSamples;
	}

	public Color getOutBorderColor()
	{
		return outBorderColor;
	}

	public Color getInBorderColor()
	{
		return inBorderColor;
	}

	public Color getFGColor()
	{
		return fgColor;
	}

	public Color getBGColor()
	{
		return bgColor;
	}

	public Color getGridColor()
	{
		return gridColor;
	}

	public int getNumberOfXGrid()
	{
		return nx;
	}

	public int getNumberOfYGrid()
	{
		return ny;
	}

	public byte getLineStyleOfGrid()
	{
		return gridLineStyle;
	}

	/**
	 * fgColor and inBorderColor are not set here; setAddAttributes sets them.
	 */
	public void setAttributes(int interval, int nSamples, Color outBorder, Color bg, Color grid, int nx, int ny, byte ls)
	{
		this.interval = interval;
		this.nSamples = nSamples;
		outBorderColor = outBorder;
		bgColor = bg;
		gridColor = grid;
		this.nx = nx;
		this.ny = ny;
		gridLineStyle = ls;
	}

	public void setAddAttributes(int trendType, String beg, String end, int duration, int maxLS, int minLS,
		int maxRS, int minRS, int timeStyle, int gridStatus, int legendLoc, int legendContent,
		Color fg, Color inBorder, byte bgGrade)
	{
		this.trendType = trendType;
		begDesc = beg;
		endDesc = end;
		this.duration = duration;
		this.maxLS = maxLS;
		this.minLS = minLS;
		this.maxRS = maxRS;
		this.minRS = minRS;
		this.timeStyle = timeStyle;
		this.gridStatus = gridStatus;
		legendLocation = legendLoc;
		this.legendContent = legendContent;
		fgColor = fg;
		inBorderColor = inBorder;
		backGrade = bgGrade;
	}

	public Vector getProcessPoints()
	{
		Vector v = new Vector();
		for (int i = 0; i < points.size(); i++)
			v.add(((TrendPoint)points.elementAt(i)).getName());
		return v;
	}

	/**
	 * Frame, plot area with grid, scales, legend, and each curve as a sample line (the editor
	 * has no data).
	 */
	public void draw(Graphics g, Dimension d, boolean flag)
	{
		Graphics2D g2 = (Graphics2D)g;
		Stroke old = g2.getStroke();
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		g.setColor(outBorderColor);
		g.fillRect(r.x, r.y, r.width, r.height);
		// Margins in pixels are 30 for a side with a scale and 6 otherwise, and 16 at the bottom
		// when the time axis shows. Example: both scales, a time axis and a bottom legend for 3
		// points give left 30, right 30 and bottom 16+14*2 = 44.
		int left = (maxLS > -1 && minLS > -1) ? 30 : 6;
		boolean rightScale = maxRS > -1 && minRS > -1;
		int right = rightScale ? 30 : 6;
		int bottom = (timeStyle > -1) ? 16 : 6;
		if (legendLocation == 0)
			right += 60;
		else if (legendLocation == 1)
			bottom += 14 * ((points.size() + 1) / 2);
		// Plot width and height are kept at least 1, so a small chart still yields a valid
		// rectangle.
		Rectangle p = new Rectangle(r.x + left, r.y + 6, Math.max(1, r.width - left - right), Math.max(1, r.height - 6 - bottom));
		// The gradient runs from the background colour at the top to the frame colour at the
		// bottom.
		if (backGrade != 0)
			g2.setPaint(new GradientPaint(p.x, p.y, bgColor, p.x, p.y + p.height, outBorderColor));
		else
			g.setColor(bgColor);
		g2.fill(p);
		DCSGrid.drawLines(g, p, nx, ny, gridColor, gridLineStyle, 1);
		// Resets to a solid width-1 line for the inner border, after the grid is drawn over the
		// fill.
		GBLineStyle.setLine(g, 0, 1);
		g.setColor(inBorderColor);
		g.drawRect(p.x, p.y, p.width, p.height);
		g.setColor(fgColor);
		// left above 6 is the same condition as the left scale being on.
		if (left > 6) {
			// Labels are placed by baseline, with the max just under the plot top and the min on
			// its bottom edge.
			g.drawString(String.valueOf(maxLS), r.x + 2, p.y + 10);
			g.drawString(String.valueOf(minLS), r.x + 2, p.y + p.height);
		}
		if (rightScale) {
			g.drawString(String.valueOf(maxRS), p.x + p.width + 2, p.y + 10);
			g.drawString(String.valueOf(minRS), p.x + p.width + 2, p.y + p.height);
		}
		if (timeStyle > -1) {
			g.drawString(begDesc, p.x, p.y + p.height + 13);
			// The end time is right-aligned by measuring it in the current font.
			g.drawString(endDesc, p.x + p.width - g.getFontMetrics().stringWidth(endDesc), p.y + p.height + 13);
		}
		for (int i = 0; i < points.size(); i++) {
			TrendPoint tp = (TrendPoint)points.elementAt(i);
			GBLineStyle.setLine(g, 0, tp.getLineWidth());
			g.setColor(tp.getColor());
			// Curve i sits at (i+1)/(n+1) of the plot height and rises to mid-width, then returns
			// to cy. Example: 3 curves on a 200-pixel plot put the first at 50, drawn from 70 up
			// to 30 and back to 50, relative to p.y.
			int cy = p.y + p.height * (i + 1) / (points.size() + 1);
			g.drawLine(p.x, cy + p.height / 10, p.x + p.width / 2, cy - p.height / 10);
			g.drawLine(p.x + p.width / 2, cy - p.height / 10, p.x + p.width, cy);
			if (legendLocation == 0)
				g.drawString(tp.getName(), p.x + p.width + (rightScale ? 32 : 4), p.y + 12 + 14 * i);
			else if (legendLocation == 1)
				g.drawString(tp.getName(), p.x + (i % 2) * p.width / 2, p.y + p.height + (timeStyle > -1 ? 16 : 0) + 14 * (i / 2 + 1));
		}
		// Only the stroke is put back; colour and paint stay as last set.
		g2.setStroke(old);
	}

	void writeFields(DataOutput out) throws IOException
	{
		writeBox(out);
		out.writeInt(trendType);
		writeString(out, begDesc);
		writeString(out, endDesc);
		out.writeInt(duration);
		out.writeByte(backGrade);
		out.writeInt(maxLS);
		out.writeInt(minLS);
		out.writeInt(maxRS);
		out.writeInt(minRS);
		out.writeInt(timeStyle);
		out.writeInt(legendLocation);
		out.writeInt(legendContent);
		out.writeInt(gridStatus);
		out.writeInt(interval);
		out.writeInt(nSamples);
		out.writeInt(outBorderColor.getRGB());
		out.writeInt(inBorderColor.getRGB());
		out.writeInt(fgColor.getRGB());
		out.writeInt(bgColor.getRGB());
		out.writeInt(gridColor.getRGB());
		out.writeInt(nx);
		out.writeInt(ny);
		out.writeByte(gridLineStyle);
		// The count comes first so readFields knows how many point records follow.
		out.writeInt(points.size());
		for (int i = 0; i < points.size(); i++)
			((TrendPoint)points.elementAt(i)).write(out);
	}

	void readFields(DataInput in) throws IOException
	{
		readBox(in);
		trendType = in.readInt();
		begDesc = in.readUTF();
		endDesc = in.readUTF();
		duration = in.readInt();
		backGrade = in.readByte();
		maxLS = in.readInt();
		minLS = in.readInt();
		maxRS = in.readInt();
		minRS = in.readInt();
		timeStyle = in.readInt();
		legendLocation = in.readInt();
		legendContent = in.readInt();
		gridStatus = in.readInt();
		interval = in.readInt();
		nSamples = in.readInt();
		outBorderColor = new Color(in.readInt(), true);
		inBorderColor = new Color(in.readInt(), true);
		fgColor = new Color(in.readInt(), true);
		bgColor = new Color(in.readInt(), true);
		gridColor = new Color(in.readInt(), true);
		nx = in.readInt();
		ny = in.readInt();
		gridLineStyle = in.readByte();
		// Points are replaced, not merged, and each new TrendPoint gets this chart as owner before
		// reading its own record.
		points = new Vector();
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			TrendPoint tp = new TrendPoint(this);
			tp.read(in);
			points.add(tp);
		}
	}

	public Object clone()
	{
		return copy(new DCSTrend(new Vector(), (short)0, (short)0, (short)0, (short)0));
	}
}
