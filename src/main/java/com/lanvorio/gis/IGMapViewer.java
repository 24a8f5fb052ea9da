/*
 * Gives map-related code access to element UIs, the drawing container, the window-to-geographic
 * scale, and the visible area's bounds in map coordinates.
 */
package com.lanvorio.gis;

import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.ui.GElementUI;

public interface IGMapViewer {
	public GElementUI getElementUI(IGElement element);

	/**
	 * 获得当前绘图容器
	 * @return
	 */
	public GDataContainer getGDataContainer();

	/**
	 * 得到对于地理坐标的窗口比例
	 * @return
	 */
	public double getWindowRadio();

	public double getVisiableMMinx();

	public double getVisiableMMiny();

	public double getVisiableMMaxy();
}
