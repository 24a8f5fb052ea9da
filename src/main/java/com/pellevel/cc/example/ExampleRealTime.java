/*
 * Runs one real-time calculation. It connects with host, port and password taken from system
 * properties when they are set, and adds script11 to a Calc. It then calls evalRealtime and prints
 * each key with its record, then exits the JVM explicitly.
 */
package com.pellevel.cc.example;

import com.pellevel.cc.Calc;

import java.util.Map;

import pellevel.net.HistoryRecord;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;

public class ExampleRealTime {
	public static void main(String[] args) throws Exception {
		// 连接服务器
		OPServer server = OPNetwork.getNetwork(System.getProperty("host", "localhost"), Integer.getInteger("port", 8200),
				"sis", System.getProperty("password", "PASSWORD")).getOPServer();

		// 设置表达式参数
		String p1 = "W3.TREND.NO7LINE";
		String p2 = "W3.TREND.NO6LINE";
		String script1 = "W3.TREND.NO6LINE.AV + W3.TREND.NO7LINE.TV";
		String script2 = "30.5 + 22.1 * 3.2";
		String script3 = "W3.AAA.AX111.AV - W3.TREND.NO6LINE.AV * (W3.AAA.R8.AS + W3.ALARM.ALARM_AX.AV)";
		String script6 = "if (f:isTimeOut(W3.TREND.NO7LINE.AS)) { return W3.TREND.NO6LINE.AV; } else { return W3.TREND.TEST.AV + W3.TREND.NO5LINE.AV; }";
		// If the status does not report a timeout, script7 falls back to the constant 10000.
		String script7 = "if (f:isTimeOut(W3.TREND.TEST.AS)) { return W3.TREND.NO6LINE.AV; } else { return 10000; }";
		String script8 = "W3.TREND.NO6LINE.AV > W3.TREND.NO7LINE.AV ? W3.TREND.TEST.AS * W3.TREND.NO6LINE.AV : W3.TREND.NO5LINE.AV * W3.TREND.NO7LINE.BV";
		String script9 = "W3.TREND.NO6LINE.AV + W3.TREND.1SD.AV";
		String script10 ="if(W3.TREND.NO6LINE.AV > 200) { return 1; }else{ return -1; }";
		// f:packetbit reads bit 11 of the integer part of the point's AV value, as OPFunction
		// computes it.
		String script11 ="f:packetbit(w3.trend.noi2line.av,11)";
		Calc calc = new Calc(server);
		calc.addScript(script11);
		// 测试结果
		Map<String, HistoryRecord> mapPN2Real = null;
		try {
			mapPN2Real = calc.evalRealtime();
			for (Map.Entry<String, HistoryRecord> entry : mapPN2Real.entrySet()) {
				System.out.println(entry.getKey());
				System.out.println("\t" + entry.getValue());
			}
		} catch (OPException e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
