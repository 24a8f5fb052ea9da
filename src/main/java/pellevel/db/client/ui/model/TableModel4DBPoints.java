package pellevel.db.client.ui.model;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import pellevel.db.client.model.DBPointComparator;
import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;

/**
 * Rows are DBPoints. Column 0 is a 1-based serial number, and column n shows field
 * columnFields[n-1]. pointsNoOrder keeps the order it was given in, and pointsOrdered is a copy
 * that sorting rearranges.
 */
public class TableModel4DBPoints extends AbstractTableModel {

	private static final long serialVersionUID = -5994201411388713661L;
	/**
	 * 存储的对象是DBPoint
	 */
	protected List pointsOrdered = new Vector();
	protected List pointsNoOrder = new Vector(); //默认无序
	/**
	 * 指定显示在表中那些字段列,存储的元素是Strings.
	 */
	protected Vector columnFields = new Vector();
	protected Vector columnNames = new Vector();

	protected DBPointComparator comparator = new DBPointComparator();
	protected String orderBy;

	//i18n
	public static String COLUMN_NAME_INDEX;

	/**
	 * Constructs with EMPTY point list.
	 */
	public TableModel4DBPoints() {
		i18n();
	}

	/***************************************************************************
	 * AbstractTableModel();
	 **************************************************************************/
	public int getRowCount() {
		return pointsOrdered != null ? pointsOrdered.size() : 0;
	}

	/**
	 * @param rowIndex
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		//0.编号
		if (columnIndex == 0)
			return new Integer(rowIndex + 1);

		//since the first column is serial number,substracting 1 
		DBPoint p = getDBPoint(rowIndex);
		// Shifted by one for the serial column, so column 1 reads columnFields[0].
		String field = (String) columnFields.get(columnIndex - 1);
		return PointAccess.getFieldValueText(field, p);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public String getColumnName(int col) {
		// Column 0 always gets the localized serial header. Custom names are used for the other
		// columns only when there is exactly one per field and the field list is non-empty.
		// Otherwise the other columns get their field names.
		if (col != 0 && columnNames != null && columnNames.size() == columnFields.size()
				&& columnFields.size() != 0) {
			return columnNames.get(col - 1).toString();
		}
		if (col == 0)
			return COLUMN_NAME_INDEX;
		String field = (String) columnFields.get(col - 1);
		return PointAccess.getFieldName(field);
	}

	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	/**
	 * @return non-negative number.
	 */
	public int getColumnCount() {
		//ad hoc addition of the serial number column and offset-countiong over 1
		return columnFields == null ? 0 : columnFields.size() + 1;
	}

	/***************************************************************************
	 * user API
	 **************************************************************************/
	public List getDBPoints() {
		return pointsOrdered;
	}

	/***************************************************************************
	 * Returns a point specified by a row index.
	 **************************************************************************/
	public DBPoint getDBPoint(int row) {
		return (DBPoint) pointsOrdered.get(row);
	}

	/**
	 * Returns the field names displayed as columns.
	 */
	public Vector getColumnFields() {
		return columnFields;
	}

	/***************************************************************************
	 * Sets point list to be displayed.
	 **************************************************************************/
	public void setDBPoints(List ps) {
		// A null list becomes empty. The ordered list is a separate copy, so sorting never
		// reorders the caller's list.
		if (ps == null)
			ps = new Vector();
		pointsNoOrder = ps;
		pointsOrdered=new Vector(pointsNoOrder);
		fireTableDataChanged();
	}

	/**
	 * Sets an array of field names that will be displayed each column.
	 * 指定要显示的字段,它和表格的列对应
	 */
	public void setColumnFields(Vector fieldKeys) {
		// No table event is fired here.
		this.columnFields = fieldKeys;
	}

	/**
	 * Use this method to add a column of a field value to this table model.
	 */
	public void addField(String field) {
		columnFields.add(field);
	}

	/**
	 * Removes column of a field value from this table model.
	 */
	public void removeField(String field) {
		columnFields.remove(field);
	}

	/**
	 * 用于排序,指定根据哪一列进行排序。
	 */
	public void orderBy(String field, boolean isAsc) {
		//如果选择的是同一列,切换升降序
		if (field.equalsIgnoreCase(this.orderBy))
			isAsc = isAsc ? false : true;
		else {
			this.orderBy = field;
			isAsc = true;
		}

		Vector fields = new Vector();
		fields.add(field);
        //排序只根据一个字段
        //升序降序交替
		comparator.setIsAsc(isAsc);
		comparator.setFieldNames(fields);
		Collections.sort(this.pointsOrdered, comparator);

		fireTableDataChanged();
	}
	
	public Vector getColumnNames() {
		return columnNames;
	}
	/**
	 * 改变列的名称
	 */
	public void setColumnNames(Vector names) {
		this.columnNames = names;
	}
	
	public void noOrder(){
		// Restores the order given to setDBPoints but fires no table event.
		this.pointsOrdered=new Vector(this.pointsNoOrder);
	}
	
	/***************************************************************************
	 * interl method
	 **************************************************************************/
	public void i18n() {
		// The bundle is named after this class. COLUMN_NAME_INDEX is static, so every construction
		// overwrites the value shared by all instances.
		ResourceBundle bundle = ResourceBundle.getBundle(TableModel4DBPoints.class.getName());
		COLUMN_NAME_INDEX = bundle.getString("columnNameIndex");
	}
}
