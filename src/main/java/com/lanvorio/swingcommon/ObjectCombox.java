/*
 * A combo box whose items ObjectBoxRenderer shows through the getter named by field; changing
 * field affects only later repaints.
 */
package com.lanvorio.swingcommon;

import javax.swing.JComboBox;

@SuppressWarnings("all")
public class ObjectCombox extends JComboBox {
	private String field;
	private ObjectBoxRenderer renderer;
	
	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}
	
	public ObjectCombox(String field) {
		super();
		this.field = field;
		renderer = new ObjectBoxRenderer(this);
		this.setRenderer(renderer);
	}
}
