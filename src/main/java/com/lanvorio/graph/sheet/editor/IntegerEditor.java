/*
 * Table cell editor backed by an IntegerTextField. It returns the edited text as an Integer, and
 * empty text gives 0.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.StringUtils;

import javax.swing.DefaultCellEditor;

public class IntegerEditor extends DefaultCellEditor {
	public IntegerEditor() {
		super(new IntegerTextField());
	}

	public Object getCellEditorValue() {
		String str = (String) super.getCellEditorValue();

		if (!StringUtils.isEmpty(str)) {
			return new Integer(str);
		}

		return new Integer(0);
	}

}
