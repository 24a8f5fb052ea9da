/*
 * Edits DrawStroke cells through a JStrokeChooser dialog opened from the label with the current
 * stroke. The label text comes from StrokeUtils, and a null dialog result cancels editing.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphobfyscated.StrokeUtils;

public class DrawStrokeEditor extends AbstractLabelClickEditor {
	public Object getValueFromPicker() {
		return JStrokeChooser.showDialog(label, Core18NTranslator.getString("sheet.editor.stroke"), (DrawStroke) value);
	}

	public String getValueString(Object value) {
		if (value instanceof DrawStroke) {
			return StrokeUtils.getDrawStrokeString((DrawStroke) value);
		}
		return null;
	}
}
