/*
 * Edits expression strings with the same JConditionChooser dialog used for conditions, titled for
 * calculation expressions unless a caller gives its own title. The label shows the string itself.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.i18n.Core18NTranslator;

import java.awt.Component;

public class ExpressionEditor extends AbstractLabelClickEditor {
	public Object getValueFromPicker() {
		return showEditor(label, value);
	}

	public static String showEditor(Component parent, String title, Object value) {
		String expression = (String) value;
		expression = JConditionChooser.showDialog(parent, title, expression);
		return expression;
	}

	public static String showEditor(Component parent, Object value) {
		return showEditor(parent, Core18NTranslator.getString("sheet.editor.calcexpression"), (String) value);
	}

	public String getValueString(Object value) {
		return (String) value;
	}
}
