/*
 * Maps an integer priority onto a label and a background colour for list or combo-box rows. Swing
 * calls the cell renderer for each row, and it asks the two lookup methods for the text and the
 * colour. Those methods are public so other legends can reuse the same mapping.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * 应用画面的优先级的下拉窗口显示控制类 
 */
public class ComboBoxRenderer4AP extends DefaultListCellRenderer {

	private static final long serialVersionUID = -8011472684889287085L;

	/**
	 * 获得列表项的显示组件
	 */
	public Component getListCellRendererComponent(@SuppressWarnings("rawtypes")
			JList list, 
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The value is unboxed from an Integer, so each item must be a non-null Integer. For
		// example, 0 shows "红" on red and 5 shows "未知：5" on light gray.
		int intValue = (Integer)value;
		setText(getAPText(intValue));
		// Only unselected rows are tinted, so a selected row keeps the list's selection background
		// from the superclass call.
		if (!isSelected) {
			setBackground(getAPColor(intValue));
		}
		
	    return this;
	}
	
	/**
	 * 获得优先级通用方法，方便其他下拉框输出优先级的图例
	 * @param ap 优先级
	 * @return 优先级文字
	 */
	public String getAPText(int ap) {
		switch (ap) {
			case 3 :
				return "绿";
			case 0 :
				return "红";
			case 1 :
				return "黄";
			case 2 :
				return "白";
		}

		return new StringBuilder("未知：").append(ap).toString();
	}

	/**
	 * 获得优先级通用方法，方便其他下拉框输出优先级的图例
	 * @param ap 优先级
	 * @return 优先级颜色
	 */
	public Color getAPColor(int ap) {
		switch (ap) {
			case 3 :
				return Color.green;
			case 0 :
				return Color.red;
			case 1 :
				return Color.yellow;
			case 2 :
				return Color.white;
		}

		return Color.lightGray;
	}

}
