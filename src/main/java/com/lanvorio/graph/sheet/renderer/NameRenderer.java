/*
 * Renders the name column of a property sheet, where each row is a PropertySheetTableModel.Item
 * that is either a property or a category. Colors come from the PropertySheetTable's property or
 * category palette, picked by selection, a CellBorder is set up per item, and property names are
 * indented.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.sheet.PropertySheetTable;
import com.lanvorio.graph.sheet.PropertySheetTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class NameRenderer extends DefaultTableCellRenderer {
    private CellBorder border = new CellBorder();

	/**
	 * Three spaces put before property names so they sit indented below category names.
	 */
	private static final String NAME_BLANK = " "+" "+" ";

	private Color getForeground(PropertySheetTable table, boolean property, boolean selected) {
		if (property) {
			if (selected) {
				return table.getSelectedPropertyForeground();
			}
			else {
				return table.getPropertyForeground();
			}
		}
		else {
			if (selected) {
				return table.getSelectedCategoryForeground();
			}
			else {
				return table.getCategoryForeground();
			}
		}
	}

	private Color getBackground(PropertySheetTable table, boolean property, boolean selected) {
		if (property) {
			if (selected) {
				return table.getSelectionBackground();
			}
			else {
				return table.getPropertyBackground();
			}
		}
		else {
			if (selected) {
				return table.getSelectedCategoryBackground();
			}
			else {
				return table.getCategoryBackground();
			}
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
												   boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

		// Both casts assume the value is an Item and the table a PropertySheetTable; anything else
		// throws ClassCastException.
		PropertySheetTableModel.Item item = (PropertySheetTableModel.Item)value;
		PropertySheetTable table1 = (PropertySheetTable)table;
		// A category row in column 1 gets only its category background and empty text, skipping
		// border, foreground and enabled state.
		if (column == 1) {
			if (!item.isProperty()) {
				setBackground(getBackground(table1, item.isProperty(), isSelected));
				setText("");
				return this;
			}
		}

		setBorder(border);
		border.configure((PropertySheetTable)table, item);

		setBackground(getBackground(table1, item.isProperty(), isSelected));
		setForeground(getForeground(table1, item.isProperty(), isSelected));

		// Unselected property rows look disabled when their property is not editable; selected
		// rows and categories stay enabled.
		if (isSelected || !item.isProperty()) {
			setEnabled(true);
		}
		else {
			setEnabled(item.getProperty().isEditable());
		}

			if (item.isProperty()) {
				setText(NAME_BLANK + item.getName());
			}
			else {
				setText(item.getName());
			}

		return this;
	}
}
