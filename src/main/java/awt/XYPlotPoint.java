/*
 * Holds one axis or series of an XY plot and converts it to and from a single semicolon-separated
 * line. toString writes the eight fields in order, with the colour as six upper-case hex digits
 * and the samples joined by single spaces. parse splits a line of the same shape and replaces
 * every field, including the sample list. An axis uses the name, alias, grade and scale fields; a
 * series uses the name, colour, width and samples.
 */
package awt;

import java.awt.Color;
import java.util.Vector;

/**
 * An axis or a series of an XY plot. An axis has a point name, alias, grade count and scale; a
 * series has a name, colour, line width and its samples. Its one-line text form (toString /
 * parse) is "name;alias;maxGrade;high;low;RRGGBB;width;x1,y1 x2,y2 ...".
 */
public class XYPlotPoint
{
	private DCSXYPlot parent;
	private String name = "";
	private String alias = "";
	private short maxGrade;
	private short high_scale;
	private short low_scale;
	/**
	 * Used when no colour is set: red, drawn with a line width of 1.
	 */
	private Color plotColor = Color.red;
	private int plotWidth = 1;
	private Vector serialVect = new Vector();

	public XYPlotPoint(DCSXYPlot parent)
	{
		this.parent = parent;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String s)
	{
		// A null becomes the empty string, so toString never writes the text "null" into the name
		// field.
		name = (s == null) ? "" : s;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String s)
	{
		alias = (s == null) ? "" : s;
	}

	public void setMaxGrade(short n)
	{
		maxGrade = n;
	}

	public void setHigh_scale(short n)
	{
		high_scale = n;
	}

	public void setLow_scale(short n)
	{
		low_scale = n;
	}

	public Color getPlotColor()
	{
		return plotColor;
	}

	public void setPlotColor(Color c)
	{
		plotColor = c;
	}

	public int getPlotWidth()
	{
		return plotWidth;
	}

	public void setPlotWidth(int w)
	{
		plotWidth = w;
	}

	public Vector getSerialVect()
	{
		return serialVect;
	}

	public void parse(String s)
	{
		// The limit of -1 keeps trailing empty fields, so "a;b;5;100;0;FF0000;1;" still yields
		// eight fields with f[7] empty. A line with fewer than eight fields throws
		// ArrayIndexOutOfBoundsException.
		String[] f = s.split(";", -1);
		name = f[0];
		alias = f[1];
		maxGrade = Short.parseShort(f[2]);
		high_scale = Short.parseShort(f[3]);
		low_scale = Short.parseShort(f[4]);
		// The field holds six hex digits with no prefix; Color(int) ignores the top byte, so the
		// colour is always opaque.
		plotColor = new Color(Integer.parseInt(f[5], 16));
		plotWidth = Integer.parseInt(f[6]);
		serialVect = new Vector();
		String samples = f[7].trim();
		if (samples.length() == 0)
			return;
		// Any run of whitespace separates samples, and each token such as "0,10" goes to
		// DataRecord.setPlot.
		String[] xy = samples.split("\\s+");
		for (int i = 0; i < xy.length; i++) {
			DataRecord r = new DataRecord();
			r.setPlot(xy[i]);
			serialVect.add(r);
		}
	}

	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append(name).append(';').append(alias).append(';').append(maxGrade).append(';');
		s.append(high_scale).append(';').append(low_scale).append(';');
		// The mask drops alpha, so opaque red (getRGB 0xFFFF0000) is written as "FF0000".
		s.append(String.format("%06X", plotColor.getRGB() & 0xffffff)).append(';').append(plotWidth).append(';');
		for (int i = 0; i < serialVect.size(); i++) {
			if (i > 0)
				s.append(' ');
			s.append(serialVect.elementAt(i));
		}
		return s.toString();
	}
}
