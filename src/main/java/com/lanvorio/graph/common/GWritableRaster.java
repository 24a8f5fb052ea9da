/*
 * Exposes WritableRaster's protected constructor so a raster can be built from a sample model,
 * data buffer and origin.
 */
package com.lanvorio.graph.common;

import java.awt.Point;
import java.awt.image.DataBuffer;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

class GWritableRaster extends WritableRaster
{

	public GWritableRaster(SampleModel x, DataBuffer y, Point z)
	{
		super(x, y, z);
	}

}
