/*
 * Functions that scripts call with the f: prefix once Evaluate registers them.
 */
package com.pellevel.cc;

import pellevel.net.MBinaryHandle;

public class OPFunction {
	public boolean isTimeOut(Short status) {
		return MBinaryHandle.isTimeout(status);
	}

	public double packetbit(double value, int pos) {
		// For example, value 2048.7 with pos 11 gives 2048 & 2048 = 2048, and shifting right by 11
		// gives 1.
		int v = ((int) value) & (1 << pos);
		return v >>> pos;
	}
}
