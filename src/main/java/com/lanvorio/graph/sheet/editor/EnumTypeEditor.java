/*
 * Edits enumerated properties with a combo box that shows each EnumType's string while the cell
 * stores its integer index. The box is refilled on each edit and preselected from the cell's
 * number. On commit the chosen string is mapped back to its index, and without an enums array the
 * raw value passes through unchanged.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.object.EnumType;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class EnumTypeEditor extends DefaultCellEditor {
	// ##################################################
	// 变量定义
	// ##################################################

	private EnumType[] enums;

	// ##################################################
	// 方法定义
	// ##################################################

	/**
	 * 类构造方法
	 */
	public EnumTypeEditor(EnumType[] enums) {
		super(new JComboBox());
		this.enums = enums;
	}

	/**
	 * 得到修改后的数据
	 */
	public Object getCellEditorValue() {
		Object value = super.getCellEditorValue();
		if (enums == null) {
			return value;
		}
		for (int i = 0; i < enums.length; i++) {
			if (enums[i].getString().equals(value)) {
				return new Integer(enums[i].getIndex());
			}
		}
		// A selection that matches no enum string gives null rather than the raw value.
		return null;
	}

	/**
	 * 得到列编辑组件
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		JComboBox box = (JComboBox) getComponent();
		box.removeAllItems();
		if (enums == null) {
			box.addItem(value);
		} else {
			for (int i = 0; i < enums.length; i++) {
				box.addItem(enums[i].getString());
			}

			if (value instanceof Number) {
				int index = ((Number) value).intValue();
				for (int i = 0; i < enums.length; i++) {
					// The loop does not stop at a match: if entries 1 and 3 both have index 2,
					// entry 3's string ends up selected.
					if (enums[i].getIndex() == index) {
						box.setSelectedItem(enums[i].getString());
					}
				}
			}
		}
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

}
