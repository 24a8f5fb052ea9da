/*
 * Stand-alone main that connects to a local server on port 8200 as guest and opens a trend for one
 * point.
 */
package com.pellevel.trend;

import javax.swing.JApplet;

import pellevel.net.OPNetwork;

import trend.TrendFrame;

public class JAppletTrend extends JApplet {

	private static final long serialVersionUID = 125191502917526401L;

	public static void main(String[] args) {
		OPNetwork.getNetwork("127.0.0.1",8200,"guest","");
		TrendFrame.addTrend("W3.TREND.NO1LINE");
	}

}
