package com.pellevel.net;

import com.pellevel.net.common.DynamicData;

/**
 * Stand-in for the viewer-side host library's live value of a point, as OPConnect reads it from
 * the real-time database stand-in (pellevel.net).
 */
public class OPDynamicData implements DynamicData {
	private final double av;
	private final short as;

	OPDynamicData(double av, short as) {
		this.av = av;
		this.as = as;
	}

	public double getAV() {
		return av;
	}

	public short getAS() {
		return as;
	}
}
