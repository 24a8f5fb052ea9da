package pellevel.net;

import java.util.Date;

/**
 * Stand-in for the real-time database client library's point. A point of a server carries its
 * signal, and its live AV, AS and TM are refreshed from it (OPNetwork's refresher, getRealData).
 * A point made with the public constructor is local: its fields are only those put on it.
 */
public class DBPoint extends OPObject {
	/** null on a local point */
	Signal signal;

	public DBPoint() {
	}

	public DBNode getParent() {
		return parent instanceof DBNode ? (DBNode) parent : null;
	}

	/**
	 * The RT field: 0 AX, 1 DX, 2 I2, 3 I4, 4 R8.
	 */
	public int getRecordType() {
		Object rt = get("RT");
		return rt instanceof Number ? ((Number) rt).intValue() : 0;
	}

	public String getType() {
		int rt = getRecordType();
		return rt >= 0 && rt < OPMetaData.TYPES.length ? OPMetaData.TYPES[rt] : String.valueOf(rt);
	}

	/**
	 * The live value AV.
	 */
	public double getValue() {
		Object av = get("AV");
		return av instanceof Number ? ((Number) av).doubleValue() : 0;
	}

	/**
	 * The live status AS.
	 */
	public short getStatus() {
		Object as = get("AS");
		return as instanceof Number ? ((Number) as).shortValue() : 0;
	}

	/**
	 * The time TM of the live value.
	 */
	public Date getTime() {
		Object tm = get("TM");
		long t = tm instanceof Number ? ((Number) tm).longValue() : 0;
		return new Date(metaData != null && metaData.isMillisecond() ? t : t * 1000);
	}

	public synchronized HistoryRecord getHistoryRecord() {
		HistoryRecord hr = new HistoryRecord();
		hr.setTime(getTime());
		hr.setValue(getValue());
		hr.setStatus(getStatus());
		return hr;
	}

	/**
	 * Sets AV, AS and TM from the signal at the server time now (ms).
	 */
	synchronized void refresh(long now) {
		if (signal == null)
			return;
		set("AV", signal.value(now));
		set("AS", (double) signal.status(now));
		set("TM", (double) (metaData.isMillisecond() ? now : now / 1000));
	}
}
