/*
 * Property-sheet editor that opens the combo-box item dialog anchored on its label, passing the
 * current string value, and displays a value as the string itself.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.i18n.Core18NTranslator;

public class GComboBoxItemEditor extends AbstractLabelClickEditor {

	@Override
	public Object getValueFromPicker() {
		return GComboBoxItemDialog.showDialog(label, Core18NTranslator
				.getString("sheet.property.combobox.items"), (String) value);
	}

	@Override
	public String getValueString(Object val) {
		return (String) val;
	}
}
