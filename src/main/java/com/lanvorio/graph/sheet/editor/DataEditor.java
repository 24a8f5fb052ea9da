/*
 * Edits table cells that hold dates as Long millisecond values, using a spinner with a date model
 * formatted by GUIManager.DEFAULT_DATE_PATTERN. getTableCellEditorComponent turns the Long into a
 * Date for the spinner, and getCellEditorValue commits typed text and turns the Date back into a
 * Long.
 */
package com.lanvorio.graph.sheet.editor;

import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.GUIManager;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.table.TableCellEditor;

public class DataEditor extends AbstractCellEditor implements TableCellEditor {
    // ##################################################
    // 变量定义
    // ##################################################

    private JSpinner jspinner;

    private JSpinner.DateEditor editor;

    // ##################################################
    // 方法定义
    // ##################################################

    /**
     * 类构造方法
     */
    public DataEditor() {
	jspinner = new JSpinner(new SpinnerDateModel());
	editor = new JSpinner.DateEditor(jspinner, GUIManager.DEFAULT_DATE_PATTERN);

	jspinner.setEditor(editor);
    }

    /**
     * 中止编辑时的操作
     */
    public boolean stopCellEditing() {
	return super.stopCellEditing();
    }

    /**
     * 得到编辑组件
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	// Values that are not Long leave the spinner showing whatever it held before.
	if (value instanceof Long) {
	    Long d = (Long) value;
	    jspinner.setValue(new java.util.Date(d.longValue()));
	}

	return jspinner;
    }

    /**
     * 得到修改后的数据
     */
    public Object getCellEditorValue() {
	try {
	    // Pushes text typed into the field into the model; on a parse failure the error is logged
	    // and the last valid value is returned.
	    jspinner.commitEdit();
	} catch (ParseException e) {
	    OPLogger.error(e);
	}

	Object value = jspinner.getValue();
	if (value instanceof java.util.Date) {
	    java.util.Date d = (java.util.Date) value;
	    value = new Long(d.getTime());
	}

	return value;
    }
}
