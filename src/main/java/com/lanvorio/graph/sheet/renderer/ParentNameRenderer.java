package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.IGElement;

import java.awt.Component;

import javax.swing.JTable;

public class ParentNameRenderer extends GDefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Only IGElement values set the text and null clears it. The base class sets no text, so other
		// values keep whatever text the component already holds.
		if (value instanceof IGElement) {
			IGElement element = (IGElement) value;
			String strValue = element.getName();
			setText(strValue);
		} else if (value == null) {
			setText("");
		}
		return this;
	}
}
