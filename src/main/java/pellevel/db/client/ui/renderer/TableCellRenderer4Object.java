/*
 * Renders any table cell as the value's toString text, with an empty cell for null.
 */
package pellevel.db.client.ui.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 表格单元：显示值的文本，null为空
 */
public class TableCellRenderer4Object extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -3117245011630414790L;

	protected void setValue(Object value) {
		setText(value == null ? "" : value.toString());
	}
}
