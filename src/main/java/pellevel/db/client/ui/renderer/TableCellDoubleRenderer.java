/*
 * Renders numeric table cells right-aligned with at most three decimals; other values keep the
 * default cell text.
 */
package pellevel.db.client.ui.renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 表格单元：数值右对齐，最多三位小数
 */
public class TableCellDoubleRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 2279613457035410637L;

	/**
	 * "0.###" rounds to three decimals and drops trailing zeros: 1.23456 shows as 1.235, 2.50 as
	 * 2.5 and 3.0 as 3.
	 */
	DecimalFormat formatDecimal = new DecimalFormat("0.###");

	public TableCellDoubleRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	protected void setValue(Object value) {
		if (value instanceof Number) {
			setText(formatDecimal.format(((Number) value).doubleValue()));
		} else {
			// Non-numbers, including null, get the default renderer's text.
			super.setValue(value);
		}
	}
}
