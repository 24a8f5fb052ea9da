/*
 * Renders date cells in the default locale's date and time format, and any other value as its
 * default text.
 */
package pellevel.db.client.ui.renderer;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 表格单元：日期按本地日期时间格式显示，其他值显示其文本，null为空
 */
public class TableCellRenderer4Date extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 4630278512618850711L;

	/**
	 * One formatter per renderer, with the default date and time styles.
	 */
	DateFormat formatDate = DateFormat.getDateTimeInstance();

	protected void setValue(Object value) {
		if (value instanceof Date) {
			setText(formatDate.format((Date) value));
		} else {
			// Non-dates, including null, get the default renderer's text.
			super.setValue(value);
		}
	}
}
