/*
 * Edits Color cells with the standard Swing colour chooser, owned by the label's window and seeded
 * with the current colour. Cancelling the chooser returns null, which cancels editing. The label
 * shows the colour's hex string.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ColorEditor extends AbstractLabelClickEditor {
	public Object getValueFromPicker() {
		Component component = JOptionPane.getRootFrame();
		if (label != null) {
			component = SwingUtilities.windowForComponent(label);
		}
		return JColorChooser.showDialog(component, Core18NTranslator.getString("sheet.editor.color"),
				(Color) value);
	}

	public String getValueString(Object value) {
		if (value instanceof Color) {
			return ColorUtils.getColorHexString((Color) value);
		}
		return null;
	}
}
