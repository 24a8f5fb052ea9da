/*
 * Table model with a single column that numbers rows from 1; the row count is set from outside.
 */
package awt;

import javax.swing.table.AbstractTableModel;

/**
 * One column of row numbers, 1 up.
 */
public class RowHeaderTableModel extends AbstractTableModel
{
	private int rows;

	public RowHeaderTableModel(int rows)
	{
		this.rows = rows;
	}

	public void setRowCount(int n)
	{
		rows = n;
		// The change event makes the header table query the new row count again.
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return rows;
	}

	public int getColumnCount()
	{
		return 1;
	}

	public Object getValueAt(int row, int column)
	{
		return String.valueOf(row + 1);
	}
}
