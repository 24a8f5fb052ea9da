package com.pellevel.net;

/**
 * Stand-in for the viewer-side host library's history record of a point: value, status and time
 * (ms), as OPConnect reads it from the real-time database stand-in (pellevel.net).
 */
public class OPHisData {
	private final double av;
	private final short as;
	private final long time;

	OPHisData(double av, short as, long time) {
		this.av = av;
		this.as = as;
		this.time = time;
	}

	public double getAV() {
		return av;
	}

	public short getAS() {
		return as;
	}

	public long getTime() {
		return time;
	}
}
