/*
 * Edits a RectBounds value from a clickable label. The JBoundsChooser dialog opens over the label
 * and is seeded with the current value. The value is shown as its XML string, or as null for any
 * other type.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.i18n.Core18NTranslator;

public class RectBoundsEditor extends AbstractLabelClickEditor {

	@Override
	public Object getValueFromPicker() {
		return JBoundsChooser.showDialog(label, Core18NTranslator.getString("sheet.editor.bounds"), (RectBounds) value);
	}

	@Override
	public String getValueString(Object itemValue) {
		if (itemValue instanceof RectBounds) {
			return ObjectUtils.rectBoundsToXMLString((RectBounds) itemValue);
		}
		return null;
	}
}
