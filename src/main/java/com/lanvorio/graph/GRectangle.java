/*
 * Rectangle shape with default size 100 by 50 and "rectangle.*" style values for arc width, arc
 * height and a 3D setting.
 */
package com.lanvorio.graph;

public class GRectangle extends AbstractGShape {
	
	public GRectangle() {
		init();
	}
	
	/**
	 * Because the constructor calls this overridable method, an override runs before the
	 * subclass's own fields are initialized.
	 */
	protected void init() {
		setWidth(100);
		setHeight(50);
	}
	
	public void setArcw(float arcw) {
		putStyleValue("rectangle.arcw", arcw);
	}
	
	public float getArcw() {
		return getStyleFloatValue("rectangle.arcw");
	}
	
	public void setArch(float arch) {
		putStyleValue("rectangle.arch", arch);
	}
	
	public float getArch() {
		return getStyleFloatValue("rectangle.arch");
	}
	
	public void set3D(int rec3D) {
		putStyleValue("rectangle.3d", rec3D);
	}
	
	public int get3D() {
		return getStyleIntValue("rectangle.3d");
	}

	public int getType() {
		return GConst.TYPE_RECTANGLE;
	}

	public String getUIClassID() {
		return "GRectangleUI";
	}
}
