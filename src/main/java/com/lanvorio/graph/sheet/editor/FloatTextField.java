/*
 * Provides a right-aligned text field whose FloatDocument filters input to float text, with
 * helpers to set and read a float.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.StringUtils;

import javax.swing.JTextField;

/**
 * 浮点输入框
 */
public class FloatTextField extends JTextField {

	// ##################################################
	// 变量定义
	// ##################################################

	private final FloatDocument docement;

	// ##################################################
	// 方法定义
	// ##################################################

	/**
	 * 类构造方法
	 *
	 */
	public FloatTextField() {
		docement = new FloatDocument();
		this.setHorizontalAlignment(JTextField.RIGHT); // 右对齐

		this.setDocument(docement);
	}

	public void setText(float b) {
		super.setText(Float.toString(b));
	}

	/**
	 * Empty text reads as 0; any other text is parsed with Float.parseFloat.
	 */
	public float getValue() {
		String text = this.getText();
		if (StringUtils.isEmpty(text)) {
			return 0;
		}
		return Float.parseFloat(text);
	}

}
