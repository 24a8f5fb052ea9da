package com.pellevel.net;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.net.PointHistory;

/**
 * Stand-in for the viewer-side host library's connection to the real-time database server. It
 * opens no socket: it signs in to the real-time database stand-in (pellevel.net.OPNetwork) and
 * reads its points by global name. A refused sign-in, a failed request or a call after close
 * throws IOException.
 */
public class OPConnect {
	private OPServer server;

	public OPConnect(String host, int port, String user, String password) throws IOException {
		try {
			server = OPNetwork.getNetwork(host, port, user, password).getOPServer();
		} catch (RuntimeException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	private OPServer server() throws IOException {
		if (server == null)
			throw new IOException("connection closed");
		return server;
	}

	/**
	 * The static information per name as given; null for a name without a point.
	 */
	public Map<String, OPStaticInfo> getPointStaticInfos(String[] pointNames) throws IOException {
		Map<String, OPStaticInfo> result = new HashMap<String, OPStaticInfo>();
		for (String name : pointNames) {
			DBPoint point = server().getPointByGlobalName(name);
			result.put(name, point == null ? null : new OPStaticInfo(point));
		}
		return result;
	}

	/**
	 * The live value per name as given, read now; null for a name without a point.
	 */
	public Map<String, OPDynamicData> getPointDynamicDatas(String[] pointNames) throws IOException {
		Vector<DBPoint> points = new Vector<DBPoint>();
		for (String name : pointNames)
			points.add(server().getPointByGlobalName(name));
		Vector<DBPoint> known = new Vector<DBPoint>(points);
		known.removeIf(p -> p == null);
		server().getRealData(known);
		Map<String, OPDynamicData> result = new HashMap<String, OPDynamicData>();
		for (int i = 0; i < pointNames.length; i++) {
			DBPoint point = points.get(i);
			result.put(pointNames[i], point == null ? null : new OPDynamicData(point.getValue(), point.getStatus()));
		}
		return result;
	}

	/**
	 * The history of a point from start to end: type is the history type of
	 * pellevel.net.PointHistory (0 average, 1 maximum, 2 minimum, 3 flow, 5 raw, 6 value at each
	 * interval, 7 trend) and interval is in seconds. Empty for a name without a point.
	 */
	public OPHisData[] getPointHistory(String pointName, Date start, Date end, int type, int interval) throws IOException {
		DBPoint point = server().getPointByGlobalName(pointName);
		if (point == null)
			return new OPHisData[0];
		PointHistory ph = new PointHistory(point, start, end, interval, (short) type);
		int code = server().requestPointHistory(ph);
		if (code != 0)
			throw new IOException("history of " + pointName + " failed: " + code);
		OPHisData[] result = new OPHisData[ph.getRecords().size()];
		for (int i = 0; i < result.length; i++) {
			HistoryRecord hr = ph.getRecords().get(i);
			result[i] = new OPHisData(hr.getValue(), hr.getStatus(), hr.getTime().getTime());
		}
		return result;
	}

	public long getServerTime() throws IOException {
		return server().getServerTime();
	}

	public void close() throws IOException {
		server = null;
	}
}
