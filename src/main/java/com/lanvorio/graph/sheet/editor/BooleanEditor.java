/*
 * Edits boolean cells with a check box through DefaultCellEditor.
 */
package com.lanvorio.graph.sheet.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class BooleanEditor extends DefaultCellEditor {
	public BooleanEditor() {
		super(new JCheckBox());
	}
}
