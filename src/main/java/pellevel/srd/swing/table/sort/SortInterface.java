package pellevel.srd.swing.table.sort;

/**
 * A table model that Sort and SortHeaderListener can sort by row.
 */
public interface SortInterface {

	Object elementAt(int row);

	boolean lt(Object lhs, Object rhs);

	void swap(int row1, int row2);

	void sort(int column, boolean ascending);
}
