/*
 * Paints a table grid in its box and stores its colours, line settings and cell counts after the
 * box record. draw converts the box to view pixels and fills it when overstrike is 1. It then
 * draws the inner lines through the static drawLines, draws the frame on top, and puts back the
 * stroke it found. writeFields and readFields keep the same field order.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.CoordinateTransform;
import pellevel.srd.common.util.GBLineStyle;

/**
 * Table grid (type 16): a frame of frameLineWidth in the foreground colour, split into
 * nx columns and ny rows by grid lines; filled with the background colour when overstrike is 1.
 */
public class DCSGrid extends DCSBoxObject
{
	public static final byte OBJECT_TYPE = 16;

	private Color fgColor = Color.black;
	private Color bgColor = Color.white;
	private Color gridColor = Color.gray;
	private byte overstrike;
	private byte frameLineWidth = 1;
	private int nx = 4;
	private int ny = 4;
	private byte gridLineStyle;
	private byte gridLineWidth = 1;

	public DCSGrid(short x, short y, short width, short height)
	{
		setBounds(x, y, width, height);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public void setAttributes(Color fg, Color bg, Color grid, byte overstrike, byte frameLineWidth,
		int nx, int ny, byte gridLineStyle, byte gridLineWidth)
	{
		fgColor = fg;
		bgColor = bg;
		gridColor = grid;
		this.overstrike = overstrike;
		this.frameLineWidth = frameLineWidth;
		this.nx = nx;
		this.ny = ny;
		this.gridLineStyle = gridLineStyle;
		this.gridLineWidth = gridLineWidth;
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

	public byte getOverstrike()
	{
		return overstrike;
	}

	public byte getLineWidthOfFrame()
	{
		return frameLineWidth;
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

	public byte getLineWidthOfGrid()
	{
		return gridLineWidth;
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		// The stroke is saved because the line settings below are made on this Graphics; putting
		// it back keeps them from reaching objects drawn later.
		Stroke old = ((Graphics2D)g).getStroke();
		if (overstrike == 1) {
			g.setColor(bgColor);
			g.fillRect(r.x, r.y, r.width, r.height);
		}
		drawLines(g, r, nx, ny, gridColor, gridLineStyle, gridLineWidth);
		// Style 0 with the frame width is used for the frame, which is drawn after the grid lines
		// so it lies over their ends.
		GBLineStyle.setLine(g, 0, frameLineWidth);
		g.setColor(fgColor);
		g.drawRect(r.x, r.y, r.width, r.height);
		((Graphics2D)g).setStroke(old);
	}

	/**
	 * The inner lines that split r into nx columns and ny rows.
	 */
	static void drawLines(Graphics g, Rectangle r, int nx, int ny, Color c, int style, int width)
	{
		GBLineStyle.setLine(g, style, width);
		g.setColor(c);
		// Lines run only from 1 to nx - 1, leaving the outer edges to the frame, so nx or ny of 1
		// or less draws no lines in that direction. Positions use integer division: r.x 10, width
		// 100 and nx 3 put lines at 43 and 76.
		for (int i = 1; i < nx; i++)
			g.drawLine(r.x + i * r.width / nx, r.y, r.x + i * r.width / nx, r.y + r.height);
		for (int i = 1; i < ny; i++)
			g.drawLine(r.x, r.y + i * r.height / ny, r.x + r.width, r.y + i * r.height / ny);
	}

	void writeFields(DataOutput out) throws IOException
	{
		writeBox(out);
		out.writeInt(fgColor.getRGB());
		out.writeInt(bgColor.getRGB());
		out.writeInt(gridColor.getRGB());
		out.writeByte(overstrike);
		out.writeByte(frameLineWidth);
		out.writeInt(nx);
		out.writeInt(ny);
		out.writeByte(gridLineStyle);
		out.writeByte(gridLineWidth);
	}

	void readFields(DataInput in) throws IOException
	{
		readBox(in);
		// Colours are rebuilt with their alpha, matching the getRGB values writeFields stores.
		fgColor = new Color(in.readInt(), true);
		bgColor = new Color(in.readInt(), true);
		gridColor = new Color(in.readInt(), true);
		overstrike = in.readByte();
		frameLineWidth = in.readByte();
		nx = in.readInt();
		ny = in.readInt();
		gridLineStyle = in.readByte();
		gridLineWidth = in.readByte();
	}

	public Object clone()
	{
		return copy(new DCSGrid((short)0, (short)0, (short)0, (short)0));
	}
}
