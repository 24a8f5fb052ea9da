/*
 * Password variant of the single-line text field, with its own UI id and type.
 */
package com.lanvorio.graph;

/**
 * 单行密码输入编辑器
 *
 */
public class GPasswordTextField extends GTextField {

	public String getUIClassID() {
		return "GPasswordTextFieldUI";
	}
	
	public int getType() {
		return GConst.TYPE_PASSWORD_TEXTFIELD;
	}
}
