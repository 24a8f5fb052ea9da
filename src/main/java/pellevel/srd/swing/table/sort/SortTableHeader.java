/*
 * Draws header cells as a centred opaque label that takes the header's colours, a plain 12-point
 * Dialog font and the look and feel's header border.
 */
package pellevel.srd.swing.table.sort;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class SortTableHeader extends JLabel implements TableCellRenderer{

	public SortTableHeader() {
		super();
		setOpaque(true);
		setHorizontalAlignment(JLabel.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		// With a header present, each render also sets its preferred height to 18 pixels at the
		// table's width and turns off column reordering.
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				header.setPreferredSize(new Dimension(table.getWidth(), 18));
				header.setReorderingAllowed(false);
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(new Font("Dialog", Font.PLAIN, 12));
			}
		}
		// A null column name shows as an empty header.
		setText((value == null) ? "" : value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
