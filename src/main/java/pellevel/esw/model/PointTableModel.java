/*
 * Read-only Swing table model with six fixed headers (index, name, type, value, unit, description)
 * over a grid of strings. It starts with zero rows. A caller sets the row count and then calls
 * init to build the grid filled with empty strings, before writing cells.
 */
package pellevel.esw.model;

import javax.swing.table.AbstractTableModel;

public class PointTableModel extends AbstractTableModel {

	String[] columnNames = { "序号", "点名", "类型", "数值", "单位", "描述" };
	String[][] data;

	int maxColumn = columnNames.length;
	int maxRow = 0;

	public PointTableModel() {
		init();
	}

	public void init() {
		data = new String[maxRow][maxColumn];
		for (int column = 0; column < maxColumn; column++)
			for (int row = 0; row < maxRow; row++)
				data[row][column] = "";
	}

	public int getColumnCount() {
		return this.maxColumn;
	}

	public int getRowCount() {
		return this.maxRow;
	}

	public Object getValueAt(int row, int column) {
		return data[row][column];
	}

	public String[][] getValues() {
		return data;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * Takes the class from the cell in row 0, so it needs at least one row and a non-null value in
	 * that cell.
	 */
	public Class getColumnClass(int column) {
		return getValueAt(0, column).getClass();
	}

	/**
	 * Only the count changes here; the grid keeps its old size until init runs again.
	 */
	public void setMaxRow(int rows) {
		this.maxRow = rows;
	}

	public void setMaxColumn(int columns) {
		this.maxColumn = columns;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void clear() {
		for (int column = 0; column < maxColumn; column++)
			for (int row = 0; row < maxRow; row++)
				data[row][column] = "";
	}

	public void clearColum(int column) {
		for (int row = 0; row < maxRow; row++)
			data[row][column] = "";
	}

	/**
	 * Writes into the grid directly, with no table change event fired.
	 */
	public void setValueAt(String value, int row, int column) {
		data[row][column] = value;
	}
}
