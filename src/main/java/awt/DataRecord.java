package awt;

/**
 * One (x, y) sample of an XY plot series.
 */
public class DataRecord
{
	private float x_plot;
	private float y_plot;

	/**
	 * @param s "x,y"
	 */
	public void setPlot(String s)
	{
		String[] xy = s.split(",");
		x_plot = Float.parseFloat(xy[0].trim());
		y_plot = Float.parseFloat(xy[1].trim());
	}

	public void setX_plot(float x)
	{
		x_plot = x;
	}

	public void setY_plot(float y)
	{
		y_plot = y;
	}

	public float getX_plot()
	{
		return x_plot;
	}

	public float getY_plot()
	{
		return y_plot;
	}

	public String toString()
	{
		return x_plot + "," + y_plot;
	}
}
