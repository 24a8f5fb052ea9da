/*
 * Polyline subclass that differs only in its UI id and type constant.
 */
package com.lanvorio.graph;

public class GPolygon extends GPolyLine {

	public String getUIClassID() {
		return "GPolygonUI";
	}
	
	public int getType() {
		return GConst.TYPE_POLYGON;
	}
}
