/*
 * Shape that keeps a Swing JComponent in its style values under "component.jc", with its own UI
 * id.
 */
package com.lanvorio.graph;

import javax.swing.JComponent;

/**
 * 
 * 包装JComponent
 * 
 *
 */
public class GJComponent extends AbstractGShape {

	public String getUIClassID() {
		return "GJComponentUI";
	}
	
	public JComponent getJComponent() {
		return (JComponent) getStyleValue("component.jc");
	}
	
	public void setJComponent(JComponent jc) {
		putStyleValue("component.jc", jc);
	}
}
