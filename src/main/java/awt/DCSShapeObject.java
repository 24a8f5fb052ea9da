package awt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.GBLineStyle;

/**
 * A box shape with an outline (colour, width, style) and a fill (mode over the background
 * colour): rectangle, ellipse, arc and rounded rectangle; lines and polygons keep the same
 * attributes over their own points.
 */
public abstract class DCSShapeObject extends DCSBoxObject implements ShapeObject
{
	protected byte lineWidth = 1;
	protected byte lineStyle = 0;
	protected FillMode fillMode = new FillMode();
	protected DCSColor fgColor = new DCSColor(Color.black);
	protected DCSColor bgColor = new DCSColor(Color.blue);

	public void setAttributes(GraphicAttributes a)
	{
		fgColor = a.getFGColor();
		bgColor = a.getBGColor();
		lineWidth = a.getLineWidth();
		lineStyle = a.getLineStyle();
		fillMode = a.getFillMode().Clone();
	}

	public void setLineWidth(byte wd)
	{
		lineWidth = wd;
	}

	public void setLineStyle(byte st)
	{
		lineStyle = st;
	}

	public void setLine(byte wd, byte st)
	{
		lineWidth = wd;
		lineStyle = st;
	}

	public void setFillMode(FillMode fm)
	{
		fillMode = fm;
	}

	public void setFGColor(DCSColor c)
	{
		fgColor = c;
	}

	public void setBGColor(DCSColor c)
	{
		bgColor = c;
	}

	public void setColor(DCSColor fg, DCSColor bg)
	{
		fgColor = fg;
		bgColor = bg;
	}

	public byte getLineWidth()
	{
		return lineWidth;
	}

	public byte getLineStyle()
	{
		return lineStyle;
	}

	public FillMode getFillMode()
	{
		return fillMode;
	}

	public DCSColor getFGColor()
	{
		return fgColor;
	}

	public DCSColor getBGColor()
	{
		return bgColor;
	}

	/**
	 * Fills s (view coordinates) when fill is true, then draws its outline.
	 */
	void drawShape(Graphics g, Shape s, boolean fill)
	{
		Graphics2D g2 = (Graphics2D)g;
		if (fill)
			fillMode.fill(g, bgColor.getDefaultColor(), s);
		Stroke old = g2.getStroke();
		GBLineStyle.setLine(g, lineStyle, lineWidth);
		g.setColor(fgColor.getDefaultColor());
		g2.draw(s);
		g2.setStroke(old);
	}

	void writeFields(DataOutput out) throws IOException
	{
		writeBox(out);
		writeShape(out);
	}

	void readFields(DataInput in) throws IOException
	{
		readBox(in);
		readShape(in);
	}

	void writeShape(DataOutput out) throws IOException
	{
		out.writeByte(lineWidth);
		out.writeByte(lineStyle);
		fillMode.write(out);
		fgColor.write(out);
		bgColor.write(out);
	}

	void readShape(DataInput in) throws IOException
	{
		lineWidth = in.readByte();
		lineStyle = in.readByte();
		fillMode = FillMode.read(in);
		fgColor = DCSColor.read(in);
		bgColor = DCSColor.read(in);
	}

	/**
	 * Turns the box a quarter about its centre; the view keeps its proportions, so the new
	 * standard width is the old height times HWFactor.
	 */
	public void rotate(byte mode, float HWFactor)
	{
		int cx = x + width / 2;
		int cy = y + height / 2;
		int w = Math.round(height * HWFactor);
		int h = Math.round(width / HWFactor);
		setBounds((short)(cx - w / 2), (short)(cy - h / 2), (short)w, (short)h);
	}

}
