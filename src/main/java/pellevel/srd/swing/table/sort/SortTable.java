/*
 * A JTable whose header sorts the rows when clicked: init attaches a SortHeaderListener to the
 * header, and setModel gives every column the plain SortTableHeader renderer that the listener
 * also restores on reset.
 */
package pellevel.srd.swing.table.sort;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class SortTable extends JTable {

	private SortHeaderListener sLis;
	private SortTableHeader hRen;
	private static int TABLE_ROW_HEIGHT = 20;

	public SortTable() {
		init();
	}

	public SortTable(Object[][] data, String[] names) {
		init();
		// a SortTableModel, which the header listener sorts
		SortTableModel model = new SortTableModel();
		model.setDataVector(data, names);
		setModel(model);
	}

	public TableModel getModel() {
		return super.getModel();
	}

	/**
	 * The listener gets hRen as its default renderer, so resetting a sorted column puts its header
	 * back to the same plain style.
	 */
	void init() {
		sLis = new SortHeaderListener();
		hRen = new SortTableHeader();
		sLis.setDefaultHeaderCellRenderer(hRen);
		this.getTableHeader().setReorderingAllowed(true);
		this.getTableHeader().addMouseListener(sLis);
		setRowHeight(TABLE_ROW_HEIGHT);
	}

	public void reset() {
		sLis.reset(this);
	}

	/**
	 * A new model brings new columns, so each one gets hRen here; only the sorted column later
	 * swaps to the listener's own renderer.
	 */
	public void setModel(TableModel model) {
		super.setModel(model);
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn c = getColumnModel().getColumn(i);
			c.setHeaderRenderer(hRen);
		}
	}

	/**
	 * A default renderer that is a JLabel is centred before use.
	 */
	public TableCellRenderer getCellRenderer(int row, int col) {
		TableCellRenderer r = super.getCellRenderer(row, col);

		if (r instanceof JLabel)
			((JLabel)r).setHorizontalAlignment(JLabel.CENTER);
		
		return r;
	}
}
