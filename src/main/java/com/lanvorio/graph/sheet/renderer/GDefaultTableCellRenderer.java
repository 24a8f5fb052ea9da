/*
 * Table cell renderer that sets only its background, from the table's selection or normal color,
 * and leaves the text for subclasses to set after calling it.
 */
package com.lanvorio.graph.sheet.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class GDefaultTableCellRenderer extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table, Object value,
												   boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			setBackground(table.getSelectionBackground());
		}
		else {
			setBackground(table.getBackground());
		}
		return this;
	}
}
