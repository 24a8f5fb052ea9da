/*
 * Shows the cell's current value as text on a label and opens a picker when the label is clicked,
 * for both table and tree cells. A click runs actionPerformed, which asks the subclass's
 * getValueFromPicker for a new value. A null result cancels editing and any other result stops it,
 * after which the table or tree reads the stored value through getCellEditorValue.
 */
package com.lanvorio.graph.sheet.editor;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

public abstract class AbstractLabelClickEditor extends AbstractCellEditor implements TableCellEditor, TreeCellEditor {
	protected JLabel label = new JLabel();
	protected Object value;

	public AbstractLabelClickEditor() {
		label.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				actionPerformed(e);
			}
		});
	}

	public Object getCellEditorValue() {
		return value;
	}

	public void actionPerformed(MouseEvent e) {
		value = getValueFromPicker();
		if (value == null) {
			cancelCellEditing();
		} else {
			stopCellEditing();
		}
	}

	public abstract Object getValueFromPicker();

	public abstract String getValueString(Object value);

	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
			boolean leaf, int row) {
		// Unlike the table path, a null value here keeps the previous value and label text.
		if (value != null) {
			this.value = value;
			String valueString = getValueString(value);
			label.setText(valueString);
		}
		return label;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Opaque with the table's selection colour so the editing cell still looks selected.
		label.setOpaque(true);
		label.setBackground(table.getSelectionBackground());

		this.value = value;
		if (value != null) {
			String valueString = getValueString(value);
			label.setText(valueString);
		}
		return label;
	}

}
