/*
 * Edits float cells in a FloatTextField and returns the text as a Float, with empty or unparsable
 * text becoming 0.0.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.StringUtils;

import javax.swing.DefaultCellEditor;

public class FloatEditor extends DefaultCellEditor {
	public FloatEditor() {
		super(new FloatTextField());
	}

	public Object getCellEditorValue() {
		String value = (String) super.getCellEditorValue();
		Float simpleValue;
		if (!StringUtils.isEmpty(value)) {
			try {
				// Partial input such as "-" throws here and also becomes 0.
				simpleValue = new Float(value);
			} catch (NumberFormatException e) {
				simpleValue = new Float(0.0f);
			}
		} else {
			simpleValue = new Float(0.0f);
		}
		return simpleValue;
	}

}
