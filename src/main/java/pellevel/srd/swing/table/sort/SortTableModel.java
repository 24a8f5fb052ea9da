/*
 * A DefaultTableModel that sorts its own rows: sort stores the column and direction, then passes
 * the model to Sort.quickSort, which reads that column through elementAt, orders values with lt
 * and moves rows with swap. Because compare reads the stored direction, lt means "comes first"
 * rather than "is smaller", so descending order needs no extra pass.
 */
package pellevel.srd.swing.table.sort;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class SortTableModel extends DefaultTableModel implements SortInterface
{
	private static final long serialVersionUID = 5096139518733871374L;

	public SortTableModel() {
		super();
	}

	public SortTableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	public SortTableModel(Vector columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public SortTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public SortTableModel(Object[][] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public SortTableModel(Object[][] data, Object[][] columnNames) {
		super(data, columnNames);
	}

	/**
	 * Set by sort before each quickSort run; compare and elementAt read them, so they must be set
	 * first.
	 */
	private int sortColumn;
	private boolean ascending;

	public boolean compare(Object lhs, Object rhs) 
	{
		// Strings holding whole numbers compare numerically, so "9" comes before "10"; if either
		// fails as an int, long is tried, and then the rules below apply.
		if (lhs instanceof String) {
			try {
				int l1 = Integer.parseInt(lhs.toString());
				int l2 = Integer.parseInt(rhs.toString());
				return (ascending) ? l1 < l2 : l1 > l2;
			} catch (Exception e) {}
			try {
				long l1 = Long.parseLong(lhs.toString());
				long l2 = Long.parseLong(rhs.toString());
				return (ascending) ? l1 < l2 : l1 > l2;
			} catch (Exception e) {} 
		}
		
		// A null goes first when ascending and last when descending; two nulls count as equal, so
		// lt gives false.
		if ((lhs == null) || (rhs == null)) {
			if ((lhs == null) && rhs != null) {
				return ascending;
			} else if (lhs != null && (rhs == null)) {
				return !ascending;
			} else {
				return false;
			}
		} else if (lhs instanceof Integer) {
			int l1 = ((Integer)lhs).intValue();
			int l2 = ((Integer)rhs).intValue();
			return (ascending) ? l1 < l2 : l1 > l2;
		} else if (lhs instanceof Boolean) {
			boolean l1 = ((Boolean)lhs).booleanValue();
			boolean l2 = ((Boolean)rhs).booleanValue();
			// Ascending puts true before false.
			if (l1 && !l2) {
				return ascending;
			} else if (!l1 && l2) {
				return !ascending;
			} else {
				return false;
			}
		} else if (lhs instanceof Number) {
			// Other Number types are compared by longValue, and by doubleValue when the whole
			// parts are equal, so 1.2 comes before 1.7.
			long l1 = ((Number)lhs).longValue();
			long l2 = ((Number)rhs).longValue();
			if (l1 != l2)
				return (ascending) ? l1 < l2 : l1 > l2;
			double d1 = ((Number)lhs).doubleValue();
			double d2 = ((Number)rhs).doubleValue();
			return (ascending) ? d1 < d2 : d1 > d2;
		} else {
			String l1 = lhs.toString();
			String l2 = rhs.toString();
			if ((l1 == null) || (l2 == null))
				return false;
			else
				return (ascending) ? l1.compareTo(l2) < 0 : l1.compareTo(l2) > 0;
		}
	}

	public final Object elementAt(int row) {
		return getValueAt(row, sortColumn);
	}	

	public boolean lt(Object lhs, Object rhs) {
		return compare(lhs,rhs);
	}

	@Override
	public void sort(int sortColumn, boolean ascending) {
		this.sortColumn = sortColumn;
		this.ascending = ascending;
		// The last index is inclusive; with zero rows right is -1 and quickSort does nothing.
		Sort.quickSort(this, 0, getRowCount() - 1);
	}

	/**
	 * Every column of rows i and j is exchanged, so each row moves as a whole.
	 */
	public void swap(int i, int j) {
		for (int c = 0; c < getColumnCount(); c++) {
			Object o = getValueAt(i, c);
			setValueAt(getValueAt(j, c), i, c);
			setValueAt(o, j, c);
		}
	}
	
	@Override
	public String getColumnName(int index) {
		return super.getColumnName(index);
	}
	
	@Override
	public Vector getDataVector() {
		return super.getDataVector();
	}
}
