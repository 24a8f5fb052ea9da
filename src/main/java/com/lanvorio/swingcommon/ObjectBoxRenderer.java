package com.lanvorio.swingcommon;

import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.common.ReflectUtils;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ObjectBoxRenderer extends DefaultListCellRenderer {
	private ObjectCombox combobox;
	public ObjectBoxRenderer(ObjectCombox combobox){
		this.combobox = combobox;
	}
	
	/**
	 * The field names a getter: "Name" calls getName(). The result is joined with "", so null
	 * shows as "null". With no field or a failed call, the item's own toString shows.
	 */
	protected String getText(Object obj) {
		String f = combobox.getField();
		if (f != null){
			try {
				return ReflectUtils.invokeNullParamMethod(obj, obj.getClass(), "get" + f) + "";
			} catch (Exception e) {
				OPLogger.error(e);
			}
		}
		return obj.toString();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// Null entries skip the reflective getter and render as the default label.
		if (value == null)
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Clears the icon and old text before the getter's text replaces them.
		setIcon(null);
		setText(null);
		setToolTipText(null);
		String text = getText(value);
		setText(text);
		setToolTipText(text);	//ToolTipText
		return this;
	}
}
