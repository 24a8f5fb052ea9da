package pellevel.net;

import java.util.Date;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Part of the stand-in for the real-time database: answers a PointHistory from the point's
 * archive, the samples of its signal at every archive step up to the server's present time (and
 * no older than the server's keepDays). Return codes: 0 done, -1 bad time range, -2 interval not
 * above 0, -3 statistics (types 0 to 3) asked of a DX point, -4 point not on a server, -5 too many
 * records, -6 unknown history type.
 */
final class History {
	static final int MAX_RECORDS = 500000;

	private final Signal signal;
	private final long step;
	private final boolean analog;
	private final long now;
	private final long keepFrom;

	private History(DBPoint point, long now, long keepFrom) {
		this.signal = point.signal;
		this.step = signal.step;
		this.analog = point.getRecordType() == 0 || point.getRecordType() == 4;
		this.now = now;
		this.keepFrom = keepFrom;
	}

	static int fill(PointHistory ph, long now, long keepFrom) {
		ph.getRecords().clear();
		if (ph.point == null || ph.point.signal == null)
			return -4;
		if (ph.from == null || ph.to == null || ph.to.before(ph.from))
			return -1;
		if (ph.type < 0 || ph.type == 4 || ph.type > 7)
			return -6;
		if (ph.type != 5 && ph.interval <= 0)
			return -2;
		if (ph.type <= 3 && ph.point.getRecordType() == 1)
			return -3;
		return new History(ph.point, now, keepFrom).fill(ph.getRecords(), ph.from.getTime(), ph.to.getTime(),
				ph.interval * 1000, ph.type);
	}

	private int fill(Vector<HistoryRecord> out, long from, long to, long interval, int type) {
		long first = Math.floorDiv(Math.max(from, keepFrom) + step - 1, step);
		long last = Math.floorDiv(Math.min(to, now), step);
		long samples = Math.max(0, last - first + 1);
		long buckets = type == 5 ? 0 : (Math.min(to, now) - from) / interval + 1;
		if (samples > 10L * MAX_RECORDS || (type == 5 ? samples : type == 7 ? Math.min(samples, 4 * buckets) : buckets) > MAX_RECORDS)
			return -5;
		if (type == 5) {
			for (long k = first; k <= last; k++)
				out.add(sample(k * step));
		} else if (type == 6) {
			for (long t = from; t <= to; t += interval) {
				HistoryRecord hr = at(t);
				if (hr != null)
					out.add(hr);
			}
		} else if (type == 7) {
			trend(out, from, interval, first, last);
		} else {
			for (long b = from; b < to && b <= now; b += interval)
				statistic(out, type, b, Math.max(b, keepFrom), Math.min(Math.min(b + interval, to), now));
		}
		return 0;
	}

	private HistoryRecord record(long t, double value, short status) {
		HistoryRecord hr = new HistoryRecord();
		hr.setTime(new Date(t));
		hr.setValue(value);
		hr.setStatus(status);
		return hr;
	}

	private HistoryRecord sample(long t) {
		return record(t, signal.value(t), signal.status(t));
	}

	/**
	 * The value at t: the sample before it, or for AX and R8 the line between the samples around
	 * it; null outside the archive.
	 */
	private HistoryRecord at(long t) {
		if (t > now || t < keepFrom)
			return null;
		long t0 = Math.floorDiv(t, step) * step;
		HistoryRecord hr = sample(t0);
		if (t != t0 && analog && t0 + step <= now) {
			HistoryRecord next = sample(t0 + step);
			hr.setValue(hr.getValue() + (next.getValue() - hr.getValue()) * (t - t0) / step);
			if (MBinaryHandle.isTimeout(next.getStatus()))
				hr.setStatus(MBinaryHandle.setTimeout(hr.getStatus()));
		}
		hr.setTime(new Date(t));
		return hr;
	}

	/**
	 * Per interval from "from": its first, lowest, highest and last samples, in time order.
	 */
	private void trend(Vector<HistoryRecord> out, long from, long interval, long first, long last) {
		for (long k = first; k <= last;) {
			long bucket = Math.floorDiv(k * step - from, interval);
			TreeMap<Long, HistoryRecord> picked = new TreeMap<Long, HistoryRecord>();
			HistoryRecord hr = null, lo = null, hi = null;
			for (; k <= last && Math.floorDiv(k * step - from, interval) == bucket; k++) {
				hr = sample(k * step);
				if (picked.isEmpty())
					picked.put(k * step, hr);
				if (!MBinaryHandle.isTimeout(hr.getStatus())) {
					if (lo == null || hr.getValue() < lo.getValue())
						lo = hr;
					if (hi == null || hr.getValue() > hi.getValue())
						hi = hr;
				}
			}
			picked.put(hr.getTime().getTime(), hr);
			if (lo != null) {
				picked.put(lo.getTime().getTime(), lo);
				picked.put(hi.getTime().getTime(), hi);
			}
			out.addAll(picked.values());
		}
	}

	/**
	 * One record for the interval [a, end) starting at b. Average and flow integrate the value over
	 * the time without outage (flow in value times hours); maximum and minimum carry the time of
	 * the sample. With no good value, the record has status 0x8000.
	 */
	private void statistic(Vector<HistoryRecord> out, int type, long b, long a, long end) {
		if (a >= end)
			return;
		Vector<HistoryRecord> nodes = new Vector<HistoryRecord>();
		nodes.add(at(a));
		for (long k = Math.floorDiv(a, step) + 1; k * step < end; k++)
			nodes.add(sample(k * step));
		if (type == 1 || type == 2) {
			HistoryRecord best = null;
			for (HistoryRecord hr : nodes)
				if (!MBinaryHandle.isTimeout(hr.getStatus()) && (best == null
						|| (type == 1 ? hr.getValue() > best.getValue() : hr.getValue() < best.getValue())))
					best = hr;
			out.add(best != null ? best : record(b, 0, (short) 0x8000));
			return;
		}
		nodes.add(at(end));
		double area = 0, seconds = 0;
		for (int i = 0; i + 1 < nodes.size(); i++) {
			HistoryRecord h0 = nodes.get(i), h1 = nodes.get(i + 1);
			if (MBinaryHandle.isTimeout(h0.getStatus()) || MBinaryHandle.isTimeout(h1.getStatus()))
				continue;
			double dt = (h1.getTime().getTime() - h0.getTime().getTime()) / 1000.0;
			area += (analog ? (h0.getValue() + h1.getValue()) / 2 : h0.getValue()) * dt;
			seconds += dt;
		}
		if (seconds == 0)
			out.add(record(b, 0, (short) 0x8000));
		else
			out.add(record(b, type == 0 ? area / seconds : area / 3600, (short) 0));
	}
}
