package pellevel.net;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Stand-in for the real-time database client library's server: one &lt;server&gt; of the
 * stand-in's data file (host, port, db, version, dbMajorVersion, millisecond, keepDays) as seen
 * by one user. No socket is opened; values and histories are computed from the points' signals
 * and the clock.
 */
public class OPServer {
	private final String host;
	private final int port;
	private final String user;
	private final OPMetaData metaData;
	private final OPRTDB rtdb = new OPRTDB();
	private final long keepMillis;
	final boolean loaded;

	OPServer(Element server, String host, String user) {
		this.host = host;
		this.port = Integer.parseInt(server.getAttribute("port").trim());
		this.user = user;
		String[] v = (server.getAttribute("version") + ".0.0.0").split("\\.");
		String major = server.getAttribute("dbMajorVersion").trim();
		String keep = server.getAttribute("keepDays").trim();
		metaData = new OPMetaData(new Version(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()), Integer.parseInt(v[2].trim())),
				major.length() == 0 ? 2 : Integer.parseInt(major), "true".equalsIgnoreCase(server.getAttribute("millisecond").trim()));
		keepMillis = keep.length() == 0 ? 0 : Long.parseLong(keep) * 24 * 3600 * 1000;
		rtdb.metaData = metaData;
		boolean ok;
		try {
			StubData.fill(server, rtdb, getServerTime());
			ok = !rtdb.nodes.isEmpty();
		} catch (RuntimeException e) {
			System.err.println("real-time database " + host + ":" + port + ": " + e.getMessage());
			rtdb.nodes.clear();
			rtdb.nodesByName.clear();
			rtdb.pointsByGlobalName.clear();
			ok = false;
		}
		loaded = ok;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUser() {
		return user;
	}

	public OPRTDB getRTDB() {
		return rtdb;
	}

	public OPMetaData getMetaData() {
		return metaData;
	}

	/**
	 * "DB.NODE.POINT", ignoring case; null when there is no such point.
	 */
	public DBPoint getPointByGlobalName(String globalName) {
		return rtdb.getPointByGlobalName(globalName);
	}

	/**
	 * The server clock in ms, in whole seconds unless the server keeps milliseconds.
	 */
	public long getServerTime() {
		long now = StubData.now();
		return metaData.isMillisecond() ? now : Math.floorDiv(now, 1000) * 1000;
	}

	/**
	 * Refreshes the live AV, AS and TM of these points now.
	 */
	public void getRealData(Vector<DBPoint> points) {
		long now = getServerTime();
		for (DBPoint point : points)
			point.refresh(now);
	}

	void refresh() {
		long now = getServerTime();
		for (DBPoint point : rtdb.pointsByGlobalName.values())
			point.refresh(now);
	}

	/**
	 * Fills the history's records; 0 when done, else an error code (see History).
	 */
	public int requestPointHistory(PointHistory pointHistory) {
		long now = getServerTime();
		return History.fill(pointHistory, now, keepMillis > 0 ? now - keepMillis : Long.MIN_VALUE / 2);
	}

	/**
	 * Fills every history of the vector; 0 when all are done, else the first error code. The
	 * option is not used.
	 */
	public int requestPointHistory(Vector<PointHistory> pointHistories, int option) {
		int result = 0;
		for (PointHistory ph : pointHistories) {
			int code = requestPointHistory(ph);
			if (result == 0)
				result = code;
		}
		return result;
	}
}
