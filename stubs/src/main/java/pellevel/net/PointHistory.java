package pellevel.net;

import java.util.Date;
import java.util.Vector;

/**
 * Stand-in for the real-time database client library's history request: a point, a time range,
 * an interval in seconds and a history type (0 average, 1 maximum, 2 minimum, 3 flow, 5 raw
 * samples, 6 value at each interval, 7 trend). A request fills getRecords() in place.
 */
public class PointHistory {
	final DBPoint point;
	final Date from;
	final Date to;
	final long interval;
	final short type;
	private final Vector<HistoryRecord> records = new Vector<HistoryRecord>();

	/**
	 * A history that the client fills itself with add.
	 */
	public PointHistory(DBPoint point) {
		this(point, null, null, 0, (short) 5);
	}

	public PointHistory(DBPoint point, Date from, Date to, long interval, short type) {
		this.point = point;
		this.from = from;
		this.to = to;
		this.interval = interval;
		this.type = type;
	}

	public DBPoint getDBPoint() {
		return point;
	}

	/**
	 * Time-ascending; empty before the request and when there is no data.
	 */
	public Vector<HistoryRecord> getRecords() {
		return records;
	}

	public void add(Vector records) {
		for (Object record : records)
			this.records.add((HistoryRecord) record);
	}
}
