/*
 * Contract for a point-data source behind a graph. It covers lifecycle through install, scheduling
 * and stop, server time, static and current point values, and filling trends from history.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.OPStaticInfo;
import com.lanvorio.ext.trend.GTrend;
import com.lanvorio.graph.GDataContainer;

import java.util.Map;
import java.util.TimerTask;

public abstract interface OPDataServer {
	public abstract void stop();

	public abstract void install(GDataContainer dataContainer);

	public abstract TimerTask getTimerTask();

	public abstract void scheduleTask(long delayMS);

	public abstract long getCurrentTime();

	public abstract OPStaticInfo getStaticInfo(String paramString);

	public abstract Map getStaticInfos();

	public abstract Map getAVs();

	public abstract void initTrend(GTrend trend);
}
