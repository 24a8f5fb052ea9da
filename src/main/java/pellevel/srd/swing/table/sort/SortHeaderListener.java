package pellevel.srd.swing.table.sort;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A handler to manage the functionality of sorting a table.
 * This class has the ability to sort a table of any table model,
 * as long as it implements the {@link SortInterface} interface.
 * Using this handler is easy: 
 * set this <code>SortHeaderListener</code> to be the <code>MouseListener</code> of the table header.
 *
 *         <code>table.getTableHeader().addMouseListener(new SortHeaderListener());</code>
 */
public class SortHeaderListener extends MouseAdapter {
	
    public final static ImageIcon getDownImage() {
		return _DownImage;
	}

	public final static ImageIcon getUpImage() {
		return _UpImage;
	}

	final static byte[] _UpBytes = { 0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x0a,
			0x00, 0x05, 0x00, (byte) 0x80, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff,
			(byte) 0xff, 0x21, (byte) 0xf9, 0x04, 0x01, 0x00, 0x00, 0x01, 0x00, 0x2c, 0x00,
			0x00, 0x00, 0x00, 0x0a, 0x00, 0x05, 0x00, 0x40, 0x02, 0x0c, (byte) 0x8c,
			0x03, 0x70, (byte) 0x98, (byte) 0xed, (byte) 0xe6, (byte) 0xd2, 0x62, (byte) 0xf2, (byte) 0xc4,
			0x16, 0x0a, 0x00, 0x3b, 0x00 };
	final static byte[] _DownBytes = { 0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x0a,
			0x00, 0x05, 0x00, (byte) 0x80, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff,
			(byte) 0xff, 0x21, (byte) 0xf9, 0x04, 0x01, 0x00, 0x00, 0x01, 0x00, 0x2c, 0x00,
			0x00, 0x00, 0x00, 0x0a, 0x00, 0x05, 0x00, 0x40, 0x02, 0x0b, (byte) 0x84,
			(byte) 0x8f, (byte) 0xa1, 0x61, (byte) 0xbb, (byte) 0xd8, 0x14, 0x3c, 0x2e, (byte) 0xa9, 0x02, 0x00, 0x3b };
	/**
	 * Built once and shared by all listeners. The down icon marks ascending order.
	 */
	static ImageIcon _UpImage = new ImageIcon(_UpBytes);
	static ImageIcon _DownImage = new ImageIcon(_DownBytes);

	/**
	 * Name of the column whose header shows the sort icon, or null before the first sort. Columns
	 * are matched by name, so two columns with the same name count as one.
	 */
	String _previousHeaderRendererCol = null;

	/**
	 * This is the <code>TableCellRenderer</code> that represents
	 * the header of a the table.
	 */
	class SortedHeader implements TableCellRenderer {

		/**
		 * The <code>JLabel</code> component used when rendering the
		 * cell at the header section.
		 */
		JLabel sortedColHeader;

		/**
		 * Default constructor.
		 */
		public SortedHeader() {
			sortedColHeader = new JLabel(_DownImage);
			sortedColHeader.setForeground(Color.black);
			sortedColHeader.setHorizontalTextPosition(SwingConstants.LEFT);
			sortedColHeader.setBorder(BorderFactory.createEtchedBorder());
			sortedColHeader.setToolTipText("Click to Sort Column");
		}

		/**
		 * Renders the header section of the table.
		 */
		public Component getTableCellRendererComponent(JTable table, 
				Object value,
				boolean isSelected, 
				boolean hasFocus, 
				int row,
				int column) {
			// The header value must be non-null.
			sortedColHeader.setText(value.toString());
			sortedColHeader.setFont(table.getFont());
			return sortedColHeader;
		}

		/** 
		 * Returns true if the Down Image is set, false if not.
		 */
		public boolean isAscending() {
			// The sort direction is kept only in the icon, compared by identity with the shared
			// down icon.
			if (sortedColHeader.getIcon() == _DownImage) {
				return true;
			} else {
				return false;
			}
		}

		/** 
		 * Sets the down image if the ascending is true, else
		 * sets the up image.
		 */
		public void setAscending(boolean ascending) {
			sortedColHeader.setIcon(ascending ? _DownImage : _UpImage);
		}

	}

	/** The default table header renderer */
	TableCellRenderer defaultRen;

	/** The renderer for the sorted header */
	SortedHeader _sortedHeader;

	@Override
	public void mouseClicked(MouseEvent e) {

		final JTable table = ((JTableHeader) e.getSource()).getTable();
		// Only models implementing SortInterface are sorted, and empty tables are left alone.
		if (!(table.getModel() instanceof SortInterface)) {
			return;
		}
		final TableModel tableModel = table.getModel();
		if (tableModel.getRowCount() == 0) {
			return;
		}
        final TableColumnModel columnModel = table.getColumnModel();
		final int viewColumn = columnModel.getColumnIndexAtX(e.getX());
		final int column = table.convertColumnIndexToModel(viewColumn);

		// -1 means the click was past the last column.
		if (column == -1) {
			return;
		}

		// Stop cell editing
		if (table.isEditing()) {
			// A pending edit is committed before rows move, so it lands in the row where it was
			// made.
			table.getCellEditor().stopCellEditing();
		}

		// a click while the header shows the column resize cursor does not sort
		if (((JComponent) e.getSource()).getCursor() == Cursor
				.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) {
			return;
		}
		final String columnName = table.getModel().getColumnName(column);
		// Every return in this method comes before this line, so the wait cursor is always cleared
		// at the end.
		table.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {

		// A second click on the same column flips the direction. A click on another column starts
		// in ascending order.
		if (_previousHeaderRendererCol != null
				&& columnName.equals(_previousHeaderRendererCol)) {
			_sortedHeader.setAscending(!_sortedHeader.isAscending());
		} else {
			// This must run before _previousHeaderRendererCol changes, because reset finds the old
			// column by that name.
			reset(table);

			if (_sortedHeader == null) {
				_sortedHeader = new SortedHeader();
			}

			final TableColumn Col = columnModel.getColumn(viewColumn);
			// The icon goes on the clicked view column, while the sort uses the model index.
			Col.setHeaderRenderer(_sortedHeader);
			_sortedHeader.setAscending(true);
			_previousHeaderRendererCol = columnName;
		}

		// remember currently selected row
		int selectedRow = table.getSelectedRow();
        Object selectedValue = null;
		if(selectedRow != -1) {
			// The selection is tracked by the value in view column 0. After the sort it is matched
			// by identity, so an equal but distinct object does not match, and then the old row
			// index is reselected.
			selectedValue = table.getValueAt(selectedRow, 0);
		}

		((SortInterface) tableModel).sort(column, _sortedHeader.isAscending());

		// re-select current row
		if(selectedRow != -1 && selectedValue != null) {
			for (int i = 0; i < table.getRowCount(); i++) {
				if(table.getValueAt(i,0) == selectedValue) {
					selectedRow = i;
				}
			}
			table.getSelectionModel().clearSelection();
			table.getSelectionModel().setSelectionInterval(selectedRow,selectedRow);
		}

		// scroll to selected row
		if(selectedRow != -1) {
			final Rectangle rect = table.getVisibleRect();
			// The row is scrolled to using the leftmost visible column, so the horizontal position
			// stays where it was.
			final Rectangle cellRect = table.getCellRect(selectedRow, table.columnAtPoint(rect.getLocation()), false);
			if (cellRect != null)
				table.scrollRectToVisible(cellRect);
		}

		table.getTableHeader().resizeAndRepaint();
		table.repaint(table.getVisibleRect());
		} finally {
		table.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Resets the sortedHeader and changes the table's appearance.
	 */
	public void reset(JTable table) {
		// Puts defaultRen back on the previously sorted column. A null name or a name no longer in
		// the table makes getColumn throw IllegalArgumentException, which is ignored.
		TableColumn LastHeaderTableColumn;
		try {
			LastHeaderTableColumn = table
					.getColumn(_previousHeaderRendererCol);
			if (LastHeaderTableColumn != null) {
				LastHeaderTableColumn.setHeaderRenderer(defaultRen);
				table.getTableHeader().resizeAndRepaint();
			}
		} catch (IllegalArgumentException ex) {
			// no such column in the table, nothing to reset
		}
	}

	/**
	 * Sets the renderer restored on a column header when its sorting is reset.
	 */
	public void setDefaultHeaderCellRenderer(TableCellRenderer renderer) {
		// If this is never called, a reset column falls back to the header's default renderer.
		defaultRen = renderer;
	}
}
