/*
 * DataBuffer whose element reads and writes go to an IntBuffer at index i, ignoring the bank;
 * setWrBuf must be called before any access.
 */
package com.lanvorio.graph.common;

import java.awt.image.DataBuffer;
import java.nio.IntBuffer;

class GDataBuffer extends DataBuffer
{

	private IntBuffer wrBuf;

	public GDataBuffer(int x, int y)
	{
		super(x, y);
	}

	public void setWrBuf(IntBuffer wrBuf)
	{
		this.wrBuf = wrBuf;
	}

	@Override
	public int getElem(int bank, int i)
	{
		return wrBuf.get(i);
	}

	@Override
	public void setElem(int bank, int i, int val)
	{
		wrBuf.put(i, val);
	}

}
