/*
 * Time window of a trend: a type fixed at construction, plus a mutable duration and end time in
 * milliseconds. The begin time is not stored; it is derived from the other two on each call.
 */
package com.lanvorio.ext.trend;

import java.io.Serializable;

/**
 * 趋势图的时间范围：类型(0 实时，1 固定时段)、时长及结束时间(毫秒)
 */
public class GTrendType implements Serializable {

	/**
	 * Values for the type field: real-time, or a fixed period.
	 */
	public static final int CURRENT_REAL_TREND = 0;
	public static final int ZERO_TO_ZERO_TREND = 1;

	private int type;
	private long duration;
	private long endTime;

	public GTrendType(int type, long duration, long endTime) {
		this.type = type;
		this.duration = duration;
		this.endTime = endTime;
	}

	public int getType() {
		return type;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * 结束时间减去时长
	 */
	public long getBeginTime() {
		// Example: end 3,600,000 with duration 600,000 gives begin 3,000,000. There is no check,
		// so a duration larger than the end time gives a negative result.
		return endTime - duration;
	}
}
