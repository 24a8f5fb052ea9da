/*
 * Swing text-field element: the constructor clears the fill, sets a 100 by 20 size and then wraps
 * a new JTextField, while the text itself is kept as the "textfield.text" style entry.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.DrawFill;

import javax.swing.JTextField;

public class GTextField extends GJComponent{
	public GTextField(){
		this.setDrawFill(DrawFill.NULL_DRAWFILL);
		init();
		
		setJComponent(new JTextField());

	}
	
	private void init(){
		this.setWidth(100);
		this.setHeight(20);
	}

	public String getText(){
		return getStyleStringValue("textfield.text");
	}
	public void setText(String text){
		putStyleValue("textfield.text", text);
	}
	   
	public String getUIClassID() {
		return "GTextFieldUI";
	}

	public int getType() {
		return GConst.TYPE_TEXTFIELD;
	}
}
