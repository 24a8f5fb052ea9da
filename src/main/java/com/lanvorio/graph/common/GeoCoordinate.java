/*
 * Mutable longitude and latitude pair in degrees, serializable so it can be saved with an
 * element's properties.
 */
package com.lanvorio.graph.common;

import java.io.Serializable;

/**
 * 图元的地理坐标(属性base.geography)，单位为度
 */
public class GeoCoordinate implements Serializable {

	public double longitude;
	public double latitude;

	public GeoCoordinate(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
}
