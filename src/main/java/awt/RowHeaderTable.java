/*
 * A one-column table shown beside refTable as its row header. Its row count comes from refTable
 * when it is built, rows are 20 pixels high, and every cell is drawn by IsRowHeaderRenderer.
 */
package awt;

import java.awt.Dimension;

import javax.swing.JTable;

class RowHeaderTable extends JTable {
	private static final long serialVersionUID = 1L;

	public JTable refTable;

	public RowHeaderTable(JTable refTable, int columnWidth) {
        super(new RowHeaderTableModel(refTable.getRowCount()));
        this.refTable = refTable;
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getColumnModel().getColumn(0).setPreferredWidth(columnWidth);
        setDefaultRenderer(Object.class, new IsRowHeaderRenderer(refTable, this));
        setPreferredScrollableViewportSize(new Dimension(columnWidth, 22));
        setRowHeight(20);
    }

}
