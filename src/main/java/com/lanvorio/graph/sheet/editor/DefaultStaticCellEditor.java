/*
 * Creates one text-field DefaultCellEditor on the first call and returns that same instance on
 * every later call.
 */
package com.lanvorio.graph.sheet.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class DefaultStaticCellEditor {
	private static DefaultCellEditor editor = null;

	public final static DefaultCellEditor getInstance() {
		if (editor == null) {
			JTextField field = new JTextField();
			editor = new DefaultCellEditor(field);
		}
		return editor;
	}
}
