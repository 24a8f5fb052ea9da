package pellevel.net;

import java.util.Date;

/**
 * Stand-in for the real-time database client library's history record: one value with its status
 * and time.
 */
public class HistoryRecord {
	private Date time;
	private double value;
	private short status;

	public HistoryRecord() {
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public short getStatus() {
		return status;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	/**
	 * AV, AS, or TM (seconds since the epoch) as text.
	 */
	public String getValueString(String field) throws OPException {
		if ("AV".equalsIgnoreCase(field))
			return String.valueOf(value);
		if ("AS".equalsIgnoreCase(field))
			return String.valueOf(status);
		if ("TM".equalsIgnoreCase(field))
			return String.valueOf(time == null ? 0 : time.getTime() / 1000);
		throw new OPException("No field " + field + " in a history record");
	}

	public String toString() {
		return time + " " + value + " " + Integer.toHexString(status & 0xffff);
	}
}
