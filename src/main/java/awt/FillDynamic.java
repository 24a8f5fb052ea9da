package awt;

import java.awt.Color;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/**
 * Level fill of a polygon or group: up to MAX_POINT points, each filling its share of the shape
 * in its colour between the low and high limit, over the background colour.
 */
public class FillDynamic
{
	public static final int MAX_POINT = 5;

	private Vector points = new Vector();
	private float loLimit = 0;
	private float hiLimit = 100;
	private Color bgColor = Color.white;

	public Vector getPoints()
	{
		return points;
	}

	public void setPoints(Vector points)
	{
		this.points = points;
	}

	public float getLoLimit()
	{
		return loLimit;
	}

	public void setLoLimit(float f)
	{
		loLimit = f;
	}

	public float getHiLimit()
	{
		return hiLimit;
	}

	public void setHiLimit(float f)
	{
		hiLimit = f;
	}

	public Color getBGColor()
	{
		return bgColor;
	}

	public void setBGColor(Color c)
	{
		bgColor = c;
	}

	/**
	 * Record: a presence byte, then limits, background and the points.
	 */
	static void write(FillDynamic fd, DataOutput out) throws IOException
	{
		out.writeByte(fd == null ? 0 : 1);
		if (fd == null)
			return;
		out.writeFloat(fd.loLimit);
		out.writeFloat(fd.hiLimit);
		out.writeInt(fd.bgColor.getRGB());
		out.writeInt(fd.points.size());
		for (int i = 0; i < fd.points.size(); i++) {
			FillPoint p = (FillPoint)fd.points.elementAt(i);
			out.writeUTF(p.getName());
			out.writeUTF(p.getFD());
			out.writeInt(p.getColor().getRGB());
		}
	}

	static FillDynamic read(DataInput in) throws IOException
	{
		if (in.readByte() == 0)
			return null;
		FillDynamic fd = new FillDynamic();
		fd.loLimit = in.readFloat();
		fd.hiLimit = in.readFloat();
		fd.bgColor = new Color(in.readInt(), true);
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			FillPoint p = new FillPoint(in.readUTF(), in.readUTF());
			p.setColor(new Color(in.readInt(), true));
			fd.points.add(p);
		}
		return fd;
	}
}
