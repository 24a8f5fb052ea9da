/*
 * Extends the point table model to show each point's value as of one history time, fetched from
 * the server when that time is set. loadHistory sends one request per point, with start and end
 * both equal to that time, and keeps the first returned record of each point. getValueAt answers
 * the AV, TM and several AS fields from that record and passes other fields to the base model.
 * Setting the time to null discards the records.
 */
package pellevel.db.client.ui.model;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPNetwork;
import pellevel.net.PointHistory;

/**
 * 一次性历史数据表,自主请求服务器数据,显示在表格中
 */
public class TableModel4DBPointsHistory extends TableModel4DBPoints {
	private static final long serialVersionUID = 3994493431210599162L;

	private Date historyDate;
	/**
	 * Maps each DBPoint to its first record, or to null when none came back; the map itself is
	 * null when no time is set.
	 */
	Map pointHistoryValueMap;

	/**
	 * 根据历史记录显示的特殊字段
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) return super.getValueAt(rowIndex, columnIndex);

		DBPoint p = getDBPoint(rowIndex);
		String field = (String) columnFields.get(columnIndex - 1);

		HistoryRecord hr = null;
		// A point with no record gives null for most history fields.
		if (pointHistoryValueMap != null)
			hr = (HistoryRecord) pointHistoryValueMap.get(p);

		if ("AV".equalsIgnoreCase(field)) {
			if (hr == null) return null;
			DecimalFormat df = PointAccess.getFormaterAV(p);
			return df.format(hr.getValue());
		}

		if ("TM".equalsIgnoreCase(field)) {
			if (hr == null) return null;
			return hr.getTime();
		}

		if ("AS.ALMACK".equalsIgnoreCase(field)) {
			if (hr == null) return null;
			// AS bits and status come from the history record, like AV and TM.
			return PointAccess.getBitStatus(hr.getStatus(), "AS", 13);
		}
		if ("AS.ALMCHK".equalsIgnoreCase(field)) {
			if (hr == null) return null;
			return PointAccess.getBitStatus(hr.getStatus(), "AS", 5);
		}
		if ("AS.SCAN".equalsIgnoreCase(field)) {
			if (hr == null) return null;
			return PointAccess.getStatusScan(hr.getStatus());
		}

		if ("AS.QUAL".equalsIgnoreCase(field)) {
			// Quality is the only field that answers without a record, with the text Timeout.
			if (hr == null) return "Timeout";
			return PointAccess.getStatusQuality(hr.getStatus());
		}
		if ("AS.ALARM".equalsIgnoreCase(field)) {
			if (hr == null) return null;
			return PointAccess.getBitStatus(hr.getStatus(), "AS", 7);
		}
		if ("AS.HEX".equalsIgnoreCase(field)) {
			if (hr == null) return null;
			return PointAccess.getShortHex(hr.getStatus()) + "H";
		}
		if ("AS.BIN".equalsIgnoreCase(field)) {
			if (hr == null) return null;
			return PointAccess.get16BitString(hr.getStatus());
		}
		// Fields not handled here come from the base model.
		return super.getValueAt(rowIndex, columnIndex);
	}

	/***************************************************************************
	 * user API
	 **************************************************************************/

	public Date getHistoryTime() {
		return historyDate;
	}

	public void setHistoryTime(Date date) {
		historyDate = date;
		// Runs the network request directly in this call, on the calling thread.
		loadHistory();
	}

	/**
	 * Requests the point values at the history time.
	 */
	public void loadHistory() {
		if (this.historyDate != null) {
			pointHistoryValueMap = new HashMap();
			// 开始时间
			Date start = historyDate;
			// 结束时间---直接使用开始时间
			Date end = new Date(start.getTime());

			Vector pointHistories = new Vector();
			// Covers every point whatever the sort order. Points set after the time are not loaded
			// until loadHistory runs again.
			for (int i = 0; i < pointsNoOrder.size(); ++i) {
				DBPoint dbpoint = (DBPoint) pointsNoOrder.get(i);
				PointHistory ph = new PointHistory(dbpoint, start, end, 1,
						(short) 6);
				pointHistories.add(ph);
			}
			//向远端请求数据
			OPNetwork.requestPointHistory(pointHistories, 0);
			for (int i = 0; i < pointHistories.size(); ++i) {
				PointHistory ph = (PointHistory) pointHistories.get(i);
				Vector records = ph.getRecords();
				HistoryRecord hr = null;
				if (records != null && records.size() > 0)
					hr = (HistoryRecord) records.get(0);
				// A point whose reply has no records is stored with a null record.
				pointHistoryValueMap.put(ph.getDBPoint(), hr);
			}
			this.fireTableDataChanged();
		} else
			pointHistoryValueMap = null;
	}

}
