/*
 * Edits Font cells through a JFontChooser dialog opened from the label with the current font. The
 * label shows FontUtils' text for the font, and a null result cancels editing.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.FontUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;

import java.awt.Font;

public class FontEditor extends AbstractLabelClickEditor {
	public FontEditor() {
	}

	public Object getValueFromPicker() {
		return (Object) JFontChooser.showDialog(label, Core18NTranslator.getString("sheet.editor.font"), (Font) value);
	}

	public String getValueString(Object value) {
		if (value instanceof Font) {
			return FontUtils.getFontString((Font) value);
		}
		return null;
	}
}
