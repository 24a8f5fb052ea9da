/*
 * Renders the real-time value column right-aligned and colours a cell from the status of the point
 * on its row, but only in an unselected cell of a live point table. A timeout or bad point greys
 * the text, and a high-high, high, low or low-low alarm fills the cell with the colour PointAccess
 * gives for that point. Colours are reset before every cell because one renderer instance paints
 * them all.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pellevel.db.client.model.PointAccess;
import pellevel.db.client.ui.model.TableModel4DBPoints;
import pellevel.db.client.ui.model.TableModel4DBPointsHistory;
import pellevel.net.DBPoint;

/**
 * 实时值列：数值右对齐；实时表中超时或坏点灰色显示，报警时以报警优先级的颜色作底色
 */
public class TableCellRenderer4AV extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -1602711874153632549L;

	public TableCellRenderer4AV() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// 先恢复表格的颜色，本渲染器被所有单元格共用
		setForeground(null);
		setBackground(null);
		// With foreground and background set to null, the superclass uses the selection colours or
		// the table's own colours.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// 历史快照的值不是点的当前状态，不着色
		if (isSelected || !(table.getModel() instanceof TableModel4DBPoints)
				|| table.getModel() instanceof TableModel4DBPointsHistory) {
			return this;
		}
		// The row index is passed to the model as given to pick the point whose status decides the
		// colour.
		DBPoint point = ((TableModel4DBPoints) table.getModel()).getDBPoint(row);
		// The status code is turned into its text and compared with the PointAccess status
		// constants.
		String status = PointAccess.getStatusText(point.getStatus());
		// Timeout and bad only change the text colour, and the four limit alarms only change the
		// background; any other status keeps the table colours.
		if (status.equals(PointAccess.STATUS_TIMEOUT) || status.equals(PointAccess.STATUS_BAD)) {
			setForeground(Color.gray);
		} else if (status.equals(PointAccess.STATUS_HIHI) || status.equals(PointAccess.STATUS_HIGH)
				|| status.equals(PointAccess.STATUS_LOLO) || status.equals(PointAccess.STATUS_LOW)) {
			setBackground(PointAccess.getAlarmColor(point));
		}
		return this;
	}
}
