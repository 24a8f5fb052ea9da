/*
 * Renders each interval entry in the combo box list as the value's plain text, or an empty string
 * for null, and keeps the basic renderer's colours and selection look.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * 时间间隔（整数）的列表渲染器；单位由下拉框自己画出
 */
public class ComboBoxRenderer4Interval extends BasicComboBoxRenderer {

	private static final long serialVersionUID = -6013734860718411846L;

	@SuppressWarnings("rawtypes")
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Set after the superclass call so this text replaces the one the superclass set.
		setText(value == null ? "" : value.toString());
		return this;
	}
}
