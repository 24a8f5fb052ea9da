package awt;

import java.awt.Color;

/**
 * One point of a fill dynamic: point name, field (AV, LL, HL, BV, TV) and fill colour.
 */
public class FillPoint
{
	private String name;
	private String fd;
	private Color color = Color.red;

	public FillPoint(String name, String fd)
	{
		this.name = name;
		this.fd = fd;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getFD()
	{
		return fd;
	}

	public void setFD(String fd)
	{
		this.fd = fd;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color c)
	{
		color = c;
	}
}
