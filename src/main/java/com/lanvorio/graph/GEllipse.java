/*
 * Ellipse shape with default size 100 by 50, its own type constant and UI id.
 */
package com.lanvorio.graph;

public class GEllipse extends AbstractGShape {
	
	public GEllipse() {
		init();
	}
	
	private void init() {
		setWidth(100);
		setHeight(50);
	}

	
	public int getType() {
		return GConst.TYPE_ELLIPSE;
	}

	
	public String getUIClassID() {
		return "GEllipseUI";
	}

}
