package com.lanvorio.swingcommon.stroke;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a stroke combo item, which is the ImageIcon of the drawn line, as the icon alone.
 */
public class StrokeComboBoxRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setText(null);
		return this;
	}
}
