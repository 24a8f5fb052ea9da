/*
 * Shows a password text field with each character replaced by an asterisk, reusing GTextFieldUI.
 * The Swing field is updated only when the element's text differs from the last text shown.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.GPasswordTextField;
import com.lanvorio.graph.GTextField;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.StringUtils;

import javax.swing.JTextField;

public class GPasswordTextFieldUI extends GTextFieldUI
{
	public GPasswordTextFieldUI(GViewer viewer, GPasswordTextField component) {
		super(viewer, component);
	}
	
	/**
	 * Sets the text. The text is modified for password.
	 * 
	 * @param component
	 */
	protected void setText( GTextField component ){
		String text = component.getText();
		if( !StringUtils.isEqual( ordText, text )) {
			ordText = text;
			JTextField tf = (JTextField) jcomponent;
			// A non-empty text of 5 characters shows as *****, while an empty text is passed to
			// the field unchanged.
			if( !StringUtils.isEmpty( text ) ) {
				tf.setText( createPasswordText( text.length() ) );
			}else {
				tf.setText( text );
			}
		}
	}
	
	private String createPasswordText(int len) {
		StringBuffer sb = new StringBuffer();
		for( int i=0; i<len; i++) {
			sb.append("*");
		}
		return sb.toString();
	}
}
