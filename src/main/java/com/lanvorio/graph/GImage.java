/*
 * Image shape whose only state of its own is an image URL string, stored as the "image.url" style
 * value.
 */
package com.lanvorio.graph;

/**
 * 
 * 图元，可存储图
 *
 */
public class GImage extends AbstractGShape {
	
	public GImage() {
		init();
	}
	
	private void init() {
		
	}
		
	public String getImageURL() {
		return getStyleStringValue("image.url");
	}
	
	public void setImageURL(String pathURL) {
		putStyleValue("image.url", pathURL);
	}
		
	public int getType() {
		return GConst.TYPE_IMAGE;
	}

	public String getUIClassID() {
		return "GImageUI";
	}

}
