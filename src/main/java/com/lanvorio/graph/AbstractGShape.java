/*
 * Base for shapes with stroke and fill, both stored as style properties. Every shape starts with
 * z-index 1.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;

public abstract class AbstractGShape extends AbstractGElement
{

	public AbstractGShape()
	{
		super();
		// default
		setzIndex(1);
	}

	public void setDrawStroke(DrawStroke drawstroke)
	{
		putStyleValue("shape.stroke", drawstroke);
	}

	public DrawStroke getDrawStroke()
	{
		return getStyleDrawStrokeValue("shape.stroke");
	}

	public void setDrawFill(DrawFill drawfill)
	{
		putStyleValue("shape.fill", drawfill);
	}

	public DrawFill getDrawFill()
	{
		return this.getStyleDrawFillValue("shape.fill");
	}
}
