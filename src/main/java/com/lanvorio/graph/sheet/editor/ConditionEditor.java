/*
 * Edits condition strings through a JConditionChooser dialog seeded with the current string. The
 * label shows the string itself, and a null result cancels editing.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.i18n.Core18NTranslator;

import java.awt.Component;

public class ConditionEditor extends AbstractLabelClickEditor {

	public static String showEditor(Component parent, Object value) {
		String condition = (String) value;
		condition = JConditionChooser.showDialog(parent, Core18NTranslator.getString("sheet.editor.condition"), condition);
		return condition;
	}

	public Object getValueFromPicker() {
		return showEditor(label, (String) value);
	}

	public String getValueString(Object value) {
		return (String) value;
	}
}
