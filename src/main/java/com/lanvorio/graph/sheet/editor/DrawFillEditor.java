/*
 * Edits DrawFill cells by opening a JFillChooser dialog seeded with the current fill. The label
 * shows FillUtils' text for the fill, and values that are not fills give null text. A null result
 * from the dialog cancels editing.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphobfyscated.FillUtils;

import java.awt.Component;

public class DrawFillEditor extends AbstractLabelClickEditor {
	public static DrawFill showEditor(Component parent, Object value) {
		return JFillChooser.showDialog(parent, Core18NTranslator.getString("sheet.editor.fill"), (DrawFill) value);
	}

	public Object getValueFromPicker() {
		return showEditor(label, (DrawFill) value);
	}

	public String getValueString(Object value) {
		if (value instanceof DrawFill) {
			return FillUtils.getDrawFillString((DrawFill) value);
		}
		return null;
	}
}
