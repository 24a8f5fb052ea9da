/*
 * An arc shape whose type, start angle and extent are stored as style values, and whose UI is the
 * GArcUI class in the graph UI package.
 */
package com.lanvorio.graph;

public class GArc extends AbstractGShape
{
	public GArc()
	{
		super();
	}

	public void setArcType(int type)
	{
		// Types above 2 are ignored silently, but negative types are stored.
		if (type > 2) return;
		putStyleValue("arc.type", type);
	}

	public int getArcType()
	{
		return getStyleIntValue("arc.type");
	}

	public float getStart()
	{
		return getStyleFloatValue("arc.start");
	}

	public void setStart(float start)
	{
		// The float is boxed to Float, which getStart reads back; a missing value reads as NaN.
		putStyleValue("arc.start", start);
	}

	public float getExtent()
	{
		return getStyleFloatValue("arc.extent");
	}

	public void setExtent(float extent)
	{
		putStyleValue("arc.extent", extent);
	}

	public String getUIClassID()
	{
		return "GArcUI";
	}

	public int getType()
	{
		return GConst.TYPE_ARC;
	}
}
