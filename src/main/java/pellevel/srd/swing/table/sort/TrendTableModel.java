/*
 * Types column 0 as Boolean and column 1 as Color for JTable's renderers and editors; every other
 * column is String.
 */
package pellevel.srd.swing.table.sort;

import java.awt.Color;

import javax.swing.table.DefaultTableModel;

public class TrendTableModel extends DefaultTableModel {

	private static final long serialVersionUID = -8864474795964990985L;

	@Override
	public Class getColumnClass(int column) {
		switch (column) {
			case 0:
				return Boolean.class;
			case 1:
				return Color.class;
			default:
				return String.class;
		}
	}
}
