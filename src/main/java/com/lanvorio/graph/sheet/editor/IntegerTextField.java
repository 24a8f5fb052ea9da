/*
 * Right-aligned text field whose IntegerDocument admits only insertions that keep the whole text a
 * valid int. It adds an int-based setText and a getValue that reads empty text as 0.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.StringUtils;

import javax.swing.JTextField;

public class IntegerTextField extends JTextField {
	private final IntegerDocument docement;

	public IntegerTextField() {
		this.docement = new IntegerDocument();

		this.setHorizontalAlignment(JTextField.RIGHT);
		this.setDocument(this.docement);
	}

	public void setText(int value) {
		super.setText(value + "");
	}

	public int getValue() {
		String txt = this.getText();
		if (StringUtils.isEmpty(txt))
			return 0;

		return Integer.parseInt(txt);
	}
}
