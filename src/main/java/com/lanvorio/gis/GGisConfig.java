package com.lanvorio.gis;

public class GGisConfig {
	public String host;							// 服务地址
	public int port = 80;						// 服务端端口
	public String url;							// 服务地址URL
	public String layerName;					// 图层名称
	public int zoom;							// 初次查询级别
	public int zoomUpper = 20;					// 最大的查询级别
	public int zoomLower = 1;					// 最小的查询级别
	public String imageFormat = "image/png";							// 图片的类型
	/**
	 * The default is EPSG:4326, plain latitude and longitude.
	 */
	public String srs = "EPSG:4326";			// 坐标系统
	public int tileSize = 256;					// tile 的大小
	/**
	 * NaN until a start position is set; test with Double.isNaN, not ==.
	 */
	public double initLatitude = Double.NaN;	// 初次查询纬度
	public double initlongitude = Double.NaN;	// 初次查询经度
	public double latitudeNorth;				// 最大纬度
	public double latitudeSouth;				// 最小纬度
	public double longitudeEast;				// 最大经度
	public double longitudeWest;				// 最小经度
}
