/*
 * Holds the time-ordered history records of one point and answers its value at any time, either
 * interpolating linearly or holding the previous value depending on the point's record type.
 * findPrevious locates the record at or before a time. getHistoryRecord builds a new record from
 * it and its successor, or from the point's current value just past the last record. removeBefore
 * uses both to drop older records and start the list with a record at the given time.
 */
package com.pellevel.trend.canvas;

import com.pellevel.trend.db.PointAccess;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;

public class CurveData {

	private DBPoint point;

	/**
	 * findPrevious scans from the start and assumes ascending times, while appendHistoryRecord
	 * adds to the end without sorting.
	 */
	private final List<HistoryRecord> histories = new ArrayList<HistoryRecord>();

	private double maxData;
	private double minData;
	private double TV;
	private double BV;

	private String cursorValue;

	public CurveData() {
	}

	/**
	 * Returns null for a null time, a time before the first record, a time over 2 s past the last
	 * record, or a time whose two neighbouring records both have time-out status.
	 */
	public HistoryRecord getHistoryRecord(Date time) {
		if (time == null) {
			return null;
		}
		HistoryRecord hrPrevious = null;
		HistoryRecord hrNext = null;
		int previousIdx = findPrevious(time);
		if (previousIdx < 0 || previousIdx >= histories.size() - 1) {
			// At or just after the last record, the point's current value and status stand in for
			// the missing next record.
			if (previousIdx == (histories.size() - 1)) {
				HistoryRecord hr = new HistoryRecord();
				hr.setTime(time);
				hr.setValue(point.getValue());
				hr.setStatus(point.getStatus());
				return hr;
			} else {
				return null;
			}
		} else {
			hrPrevious = histories.get(previousIdx);
			hrNext = histories.get(previousIdx + 1);
			if (hrPrevious != null && hrNext != null) {
				if (PointAccess.isTimeOut(hrPrevious.getStatus())
						&& PointAccess.isTimeOut(hrNext.getStatus())) {
					return null;
				}
			}

		}

		// record types other than 0 and 4 hold the previous value instead of interpolating
		if (point.getRecordType() != 0
				&& point.getRecordType() != 4) {
			HistoryRecord hr = new HistoryRecord();
			hr.setTime(time);
			hr.setValue(hrPrevious.getValue());
			hr.setStatus(hrNext.getStatus());
			return hr;
		}

		double value = hrPrevious.getValue();

		// Example: previous (1000 ms, 10) and next (3000 ms, 30) at 2000 ms give k = 0.01, b = 0
		// and value 20. Equal timestamps keep the previous value.
		long tempTime = hrNext.getTime().getTime() - hrPrevious.getTime().getTime();
		if (tempTime > 0) {
			double k = (hrNext.getValue() - hrPrevious.getValue()) / (tempTime);
			double b = hrPrevious.getValue() - k * hrPrevious.getTime().getTime();

			value = k * time.getTime() + b;
		}

		HistoryRecord hr = new HistoryRecord();
		hr.setValue(value);
		hr
		.setTime(time);
		hr.setStatus(hrNext.getStatus());
		return hr;
	}

	/**
	 * Returns null unless at least two records exist.
	 */
	public Date getLastDate() {
		if (histories.size() > 1) {
			return histories.get(histories.size() - 1).getTime();
		} else {
			return null;
		}
	}

	public void appendHistoryRecord(HistoryRecord historyRecord) {
		histories.add(historyRecord);
	}

	/**
	 * Returns the index of an exact match, or of the record before the first later one. That gives
	 * -1 before the first record, the last index within 2000 ms after the last record, and
	 * Integer.MAX_VALUE beyond that.
	 */
	private int findPrevious(Date time) {
		if (histories != null) {
			for (int i = 0; i < histories.size(); i++) {
				HistoryRecord hr = histories.get(i);
				if (hr.getTime().getTime() == time.getTime()) {
					return i;
				} else if (hr.getTime().getTime() > time.getTime()) {
					return i - 1;
				}
			}

			if (!histories.isEmpty()
					&& time.getTime() - histories.get(histories.size() - 1).getTime().getTime() < 2000) {
				return histories.size() - 1;
			}

			return Integer.MAX_VALUE;
		} else {
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * Example: with 5 records and a time between records 1 and 2, idx is 1, records 0 and 1 are
	 * removed, and the interpolated record is inserted at the front. Nothing changes when
	 * getHistoryRecord returns null.
	 */
	public void removeBefore(Date time) {
		HistoryRecord first = getHistoryRecord(time);
		if (first != null) {
			int idx = findPrevious(time);
			int size = histories.size() - idx;
			while (histories.size() >= size) {
				histories.remove(0);
			}


			histories.add(0, first);

		}
	}

	public List<HistoryRecord> getHistoryRecords() {
		return histories;
	}

	public double getMaxData() {
		return maxData;
	}

	public void setMaxData(double maxData) {
		this.maxData = maxData;
	}

	public double getMinData() {
		return minData;
	}

	public void setMinData(double minData) {
		this.minData = minData;
	}

	public double getTV() {
		return TV;
	}

	public void setTV(double tV) {
		TV = tV;
	}

	public double getBV() {
		return BV;
	}

	public void setBV(double bV) {
		BV = bV;
	}

	public DBPoint getPoint() {
		return point;
	}

	public void setPoint(DBPoint point) {
		this.point = point;
	}

	public String getCursorValue() {
		return cursorValue;
	}

	public void setCursorValue(String cursorValue) {
		this.cursorValue = cursorValue;
	}

}
