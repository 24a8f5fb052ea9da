/*
 * Reads point data over an OPConnect for graph scripts and trends. Static info is loaded once,
 * current values are loaded on each poll, and history is loaded for trend lines. Static and
 * current results are stored in the DynamicScriptsContext handed to the base class, and that
 * context's point-name set decides which points are queried. An IOException during the static or
 * current fetch is logged and the connection closed, so one failure shuts the link.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.OPConnect;
import com.pellevel.net.OPHisData;
import com.pellevel.net.log.OPLogger;
import com.pellevel.net.utils.ValidateUtils;
import com.lanvorio.ext.trend.GTrend;
import com.lanvorio.ext.trend.GTrendType;
import com.lanvorio.ext.trend.TrendLine;
import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.ext.trend.TrendRecord;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class DynamicDBServer extends BaseOPDataServer {

	/**
	 * Target number of samples per history request; getInterval divides the span in seconds by
	 * this.
	 */
	private static int RESOLUTION = 600;

	protected OPConnect connect;
	
	public DynamicDBServer(OPConnect connect) {
		super(new DynamicScriptsContext());
		this.connect = connect;
	}

	public OPConnect getOPConnect() {
		return connect;
	}

	/**
	 * Does nothing when the context knows no names. currentTime is refreshed from the server only
	 * when the static query succeeds, because it follows that call inside the try.
	 */
	protected synchronized void prepareStaticPoints() {
		Set staticPns = context.getAllPointNames();
		if (staticPns.size() > 0) {
			String[] pns = (String[]) staticPns.toArray(new String[staticPns
					.size()]);
			try {
				Map result = connect.getPointStaticInfos(pns);
				context.putStaticInfos(result);

				currentTime = connect.getServerTime();
			} catch (IOException e) {
				OPLogger.error(e);
				try {
					connect.close();
				} catch (IOException ioe) {
					OPLogger.error(ioe);
				}
			}
		}
	}

	/**
	 * Returns null both when no names are registered and when the query fails. On success the same
	 * map is also pushed into the context so script getters such as av() read these values.
	 */
	public synchronized Map getAVs() {

		Set evaluatorPns = context.getAllPointNames();

		if (evaluatorPns.size() == 0) {
			return null;
		}

		String[] pns = null;

		// toArray iterates the set, so the copy is taken under the set's own monitor to stay
		// consistent with code that changes the set while holding it.
		synchronized (evaluatorPns) {
			pns = (String[]) evaluatorPns.toArray(new String[] {});
		}
		try {
			Map pdMap = connect.getPointDynamicDatas(pns);
			context.setDyResult(pdMap);

			return pdMap;
		} catch (IOException ex1) {
			OPLogger.error(ex1);

			try {
				connect.close();
			} catch (IOException ex2) {
				OPLogger.error(ex2);
			}
			return null;
		}
	}

	public synchronized void stop() {
		super.stop();
	}

	/**
	 * Real-time trends get their end moved to server time before the window is read. Each line is
	 * queried separately, and records are appended in the order the server returns them. A failing
	 * line is printed and the loop goes on to the next.
	 */
	public void initTrend(GTrend trend) {
		TrendLineCollection collection = trend.getTrendPointList();
		GTrendType trendType = trend.getTrendType();

		if (GTrendType.CURRENT_REAL_TREND == trendType.getType()) {
			long currentTime = getCurrentTime();

			// 默认取当前时间前10分钟的数据
			trendType.setDuration(10 * 60 * 1000);
			trendType.setEndTime(currentTime);
		}
		Date beginDate = new Date(trendType.getBeginTime());
		Date endDate = new Date(trendType.getEndTime());

		for (int i = 0; i < collection.size(); i++) {
			TrendLine line = collection.get(i);
			OPHisData[] his;
			try {
				his = connect.getPointHistory(line.getPointName(), beginDate,
						endDate,
						2,
						getInterval(beginDate, endDate));

				if (ValidateUtils.checkProperty(his)) {
					for (OPHisData data : his) {
						TrendRecord rec = new TrendRecord(
								(float) data.getAV(),
								data.getTime(), data.getAS());
						trend.addLastRecord(line.getPointName(), rec);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Seconds per sample so a span yields about RESOLUTION points, never below 1. Ten minutes
	 * gives 600 s / 600 = 1; one hour gives 3600 / 600 = 6; anything under 600 s divides to 0 and
	 * is raised to 1.
	 */
	private int getInterval(Date beginDate, Date endDate) {
		int per = 1;

		try {
			per = (int) ((endDate.getTime() - beginDate.getTime()) / 1000 / RESOLUTION);
		} catch (Exception ex) {
			per = 1;
		}
		if (per < 1) {
			per = 1;
		}
		return per;
	}
}
