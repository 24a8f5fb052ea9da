/*
 * Lays out point histories as a grid: one column per point after a time column, and one row per
 * distinct timestamp after a row of point descriptions. Cell values live in a map keyed by a
 * point's global name joined with the time in milliseconds. setPointHistories and cell edits fill
 * that map, and getPointHistories turns it back into PointHistory objects. Points and times can
 * also be set directly, and clear empties the times and values but keeps the points. The
 * constructor turns editing on.
 */
package pellevel.db.client.ui.model;

import com.pellevel.util.UtilUi;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import pellevel.db.client.model.PointAccess;
import pellevel.net.DBNode;
import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPNetwork;
import pellevel.net.PointHistory;
import pellevel.srd.common.gui.CommonContext;

/**
 * 历史点表
 */
public class TableModel4DBPointsHistories extends AbstractTableModel {
	private static final long serialVersionUID = -2946368266674692175L;

	
	private List dbpoints;
	private Vector dateTimes;

	/**
	 * Maps keys built by getPointNameDateTimeKey to cell values.
	 */
	private HashMap pointNameDateTimeValues = new HashMap();
	/**
	 * Static, so every constructor call reloads it from the bundle for all instances.
	 */
	private static String COLUMN_NAME_TIME;

	public static void main(String[] args) {
		DBNode node = OPNetwork.getNetwork("127.0.0.1").getRTDB().getFirstNode();

		//history period
		Date start = new Date(System.currentTimeMillis() - 3600 * 1000);
		Date end = new Date();
		int period = 1000;
		short type = 7;

		//points
		int pointNumber = 5;
		Vector pointHistories = new Vector();
		for (int i = 0; i < pointNumber; i++) {
			DBPoint p = (DBPoint) node.getPoints().get(i);
			PointHistory ph = new PointHistory(p,start, end, period, type);
			pointHistories.add(ph);
		}

		//connect net
		OPNetwork.requestPointHistory(pointHistories, 0);

		//show result
		TableModel4DBPointsHistories tableModel = new TableModel4DBPointsHistories();
		tableModel.setPointHistories(pointHistories);
		JTable jtable = new JTable(tableModel);
		JScrollPane jsp = new JScrollPane(jtable);
		UtilUi.show(jsp, 400, 300, "");
	}

	public TableModel4DBPointsHistories() {
		COLUMN_NAME_TIME = ResourceBundle.getBundle(this.getClass().getName()).getString("columnNameTime");
		this.setDataEditable(true);
	}

	public int getColumnCount() {
	  // Never below 1: with no points only the time column remains.
	  if(this.dbpoints==null) return 1;
		return dbpoints.size() + 1; //with time column
	}

	public int getRowCount() {
	  // Row 0 holds the descriptions, so 3 times give 4 rows, and no times still give 1 row.
	  if(this.dateTimes==null||dateTimes.size()==0) return 1;
		return dateTimes.size() + 1; //with date column
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
	  if(this.pointNameDateTimeValues==null) return null;
	  
		//0,0 Cell
		if (columnIndex == 0 && rowIndex == 0) return null;
		
		//the first row,point description
		if (rowIndex == 0) {
		  if(this.dbpoints==null) return null;
		  // Row 0, column c shows the description of point c-1.
		  return ( (DBPoint) dbpoints.get(columnIndex - 1)).getDesc();
		}
		//other rows
		Date dateTime = (Date) dateTimes.get(rowIndex - 1);

		if (columnIndex == 0) return dateTime;
		
		//other columns
		DBPoint point = (DBPoint) dbpoints.get(columnIndex - 1);
		// The key is the global name plus the time in ms, so a point named P at 5000 ms is looked
		// up as P5000. A missing value shows as an empty string.
		Double value = (Double) pointNameDateTimeValues.get(getPointNameDateTimeKey(point, dateTime));
		if (value != null) {
			DecimalFormat df = PointAccess.getFormaterAV(point);
			return df.format(value);
		}
		return "";
	}

	public String getColumnName(int columnIndex) {
		if (columnIndex == 0) return COLUMN_NAME_TIME;
		
		DBPoint p = (DBPoint) dbpoints.get(columnIndex - 1);
		//全局名优先
		if (CommonContext.isUseGlobalName()) return p.getGlobalName();
		return p.getName();
	}
	
	/**
	 * 数据是否可编辑
	 */
	boolean dataEditable = false;
	public boolean isDataEditable() {
		return dataEditable;
	}
	public void setDataEditable(boolean able) {
		this.dataEditable = able;
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The description row stays read-only, while every other cell follows dataEditable;
		// setValueAt ignores edits to row 0 and column 0 anyway.
		if (rowIndex == 0 && columnIndex > 0) return false;
		return dataEditable;
	}
	
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
	  if(rowIndex<=0||columnIndex<=0) return;
	  // Other input is parsed as a double; input that cannot be parsed is printed and dropped,
	  // leaving the old value.
	  if(!(value instanceof Number)){
		  try {
			value=new Double(Double.parseDouble((String)value) );
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	  }
	  DBPoint point=(DBPoint) dbpoints.get(columnIndex-1);
	  Date dateTime=(Date) dateTimes.get(rowIndex-1);
	  String key= getPointNameDateTimeKey(point,dateTime);
	  pointNameDateTimeValues.put(key,value);
			
	  fireTableCellUpdated(rowIndex,columnIndex);	
	}

	public Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) return Date.class;
		return Object.class;
	}

	/***************************************************************************
	                                       user API
	 **************************************************************************/
	public Vector getDateTimes() {
		return dateTimes;
	}
	public void setDateTimes(Vector dts) {
	  // Keeps the caller's Vector, so clear later empties it in place.
	  dateTimes=dts;
	  this.fireTableDataChanged();
	}
	
	public HashMap getPointNameDateTimeValues() {
		return pointNameDateTimeValues;
	}

	public List getDBPoints() {
		return dbpoints;
	}

	
	public void setDBPoints(List dbpoints) {
		this.dbpoints = dbpoints;
		this.fireTableStructureChanged();
		this.fireTableDataChanged();
	}

	public Vector getPointHistories() {
	  Vector result=new Vector();
	  
	  // Builds one PointHistory per point in column order. Each holds a record for each time that
	  // has a stored value, and times without a value are skipped.
	  for (int i = 0; i < dbpoints.size(); i++) {
        DBPoint p=(DBPoint)dbpoints.get(i);
        Vector his=new Vector();
        Iterator iter=dateTimes.iterator();
        while(iter.hasNext()){
          Date date=(Date)iter.next();
          HistoryRecord hr = new HistoryRecord();
          hr.setTime(date);
          String key=getPointNameDateTimeKey(p,date);
          Double d=(Double)pointNameDateTimeValues.get(key);
          if(d==null) continue;
          // For points of record type 1 the value becomes a short status; for all others it is
          // kept as a double.
          if(p.getRecordType()==1)
            hr.setStatus(d.shortValue());
          else hr.setValue(d.doubleValue());
          his.add(hr);
        }
        PointHistory ph=new PointHistory(p);
        ph.add(his);
        result.add(ph);
      }
	  
	  return result;
	}
	/**
	 * Replaces all state. The HashSet drops duplicate points while keeping first-seen order, and
	 * the TreeSet merges and sorts the times across all histories. A later record for the same
	 * point and time overwrites an earlier one.
	 */
	public void setPointHistories(Vector pointHistories) {
		Set pointSet = new HashSet();
		dbpoints = new Vector();
		dateTimes = new Vector();
		pointNameDateTimeValues = new HashMap();

		TreeSet dateTimesTreeSet = new TreeSet();
		for (int i = 0; i < pointHistories.size(); ++i) {
			PointHistory ph = (PointHistory) pointHistories.get(i);
			DBPoint dbpoint = ph.getDBPoint();
			if (pointSet.add(dbpoint)) dbpoints.add(dbpoint);

			Vector recrods = ph.getRecords();
			for (int j = 0; j < recrods.size(); ++j) {
				HistoryRecord hr = (HistoryRecord) recrods.get(j);

				Date dateTime = hr.getTime();
				dateTimesTreeSet.add(dateTime);
				pointNameDateTimeValues.put(getPointNameDateTimeKey(dbpoint, dateTime), new Double(hr.getValue()));
			}
		}
		dateTimes = new Vector(dateTimesTreeSet);
		this.fireTableStructureChanged();
	}
	public void clear() {
		// Keeps the point list, so the columns stay and only the time rows and values go.
		if (dateTimes != null) dateTimes.clear();
		if (pointNameDateTimeValues != null) pointNameDateTimeValues.clear();
		fireTableDataChanged();
	}
	
	public void setDBPointsAndDateTimes(List dbpoints, Vector dateTimes) {
		this.dateTimes = dateTimes;
		this.dbpoints = dbpoints;
		this.fireTableStructureChanged();
		this.fireTableDataChanged();
	}
	
	public static String getPointNameDateTimeKey(DBPoint point, Date dateTime) {
		// Joins the name and ms with no separator: global name A at 5000 ms gives A5000.
		return point.getGlobalName() + dateTime.getTime();
	}
	
	public static String getPointNameDateTimeKey(String pointName, Date dateTime) {
		// Matches the DBPoint form when given the point's global name.
		return pointName + dateTime.getTime();
	}
}
