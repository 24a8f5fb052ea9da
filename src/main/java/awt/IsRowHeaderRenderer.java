package awt;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Draws row numbers like table header cells, and keeps the row header as long as the table
 * it stands beside when rows are added or removed.
 */
public class IsRowHeaderRenderer extends JLabel implements TableCellRenderer
{
	public IsRowHeaderRenderer(final JTable refTable, final JTable header)
	{
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setBackground(UIManager.getColor("TableHeader.background"));
		setFont(UIManager.getFont("TableHeader.font"));
		refTable.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				if (header.getModel() instanceof RowHeaderTableModel && header.getRowCount() != refTable.getRowCount())
					((RowHeaderTableModel)header.getModel()).setRowCount(refTable.getRowCount());
			}
		});
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column)
	{
		setText(value == null ? "" : value.toString());
		return this;
	}
}
