/*
 * Runs one history calculation end to end. It connects to a server whose host can be overridden by
 * the host system property and adds script12 to a Calc. It then asks evalHistory for results from
 * a fixed start to the server's current time, and prints the elapsed milliseconds followed by each
 * key's values and record count.
 */
package com.pellevel.cc.example;

import com.pellevel.cc.Calc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pellevel.net.HistoryRecord;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;

public class ExampleHistory {
	public static void main(String[] args) throws Exception {
		// 连接服务器
		OPServer server = OPNetwork.getNetwork(System.getProperty("host", "localhost"), 8200, "guest",
				"").getOPServer();

		// 设置表达式参数
		String p1 = "W3.TREND.NO7LINE";
		String p2 = "W3.TREND.NO6LINE";
		// The sample strings show the script forms the evaluators take: point.field full names in
		// arithmetic, plain constants, f: function calls, if/else blocks with return, and
		// ternaries.
		String script1 = "W3.TREND.NO6LINE.AV + W3.TREND.NO7LINE.TV";
		String script2 = "30.5 + 22.1 * 3.2";
		String script3 = "W3.AAA.AX111.AV - (W3.AAA.R8.AS + W3.ALARM.ALARM_AX.AV) + W3.TREND.NO6LINE.AV";
		String script4 = "W3.TREND.NO6LINE.AV + W3.TREND.TEST.AV";
		String script5 = "W3.TREND.NO6LINE.AV - W3.TREND.NO7LINE.BP + W3.TREND.NO5LINE.FQ * W3.TREND.NO6LINE.AS + W3.TREND.NO4LINE.AV - W3.TREND.NO3LINE.AV";
		String script6 = "if (f:isTimeOut(W3.TREND.NO7LINE.AS)) { return W3.TREND.NO6LINE.AV; } else { return W3.TREND.TEST.AV + W3.TREND.NO5LINE.AV; }";
		String script7 = "if (f:isTimeOut(W3.TREND.TEST.AS)) { return W3.TREND.NO6LINE.FQ; } else { return W3.TREND.NO7LINE.TM; }";
		String script8 = "W3.TREND.NO6LINE.AV > W3.TREND.NO7LINE.AV ? W3.TREND.TEST.AS * W3.TREND.NO6LINE.AV : W3.TREND.NO5LINE.AV * W3.TREND.NO7LINE.BV";
		String script9 = "W3.TREND.NO6LINE.AV + W3.TREND.1SD.AV";
		// Full names may be written in lower case; EvalRealtime upper-cases the point name and
		// field when it splits them.
		String script10 ="if(w3.trend.no6line.eu=='A'){return 100;}else{return 300;}";
		String script11 ="f:packetbit(w3.trend.noi2line.av,11)";
		String script12 = "w3.trend.no1line.av + w3.trend.no2line.av";
		Calc calc = new Calc(server);
		calc.addScript(script12);
		// 设置查询时间段
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date from = df.parse("2014-3-26 11:56:0");
		// The end of the range comes from the server clock rather than the local one.
		Date to = new Date(server.getServerTime());
		short hisTypes = 7;
		int interval = 1;
		try {
			long start = System.currentTimeMillis();
			// hisTypes and interval are passed straight through to evalHistory, which returns a
			// list of records for each key.
			Map<String, List<HistoryRecord>> mapPN2His = calc.evalHistory(from, to, interval,
					hisTypes);
			System.out.println("脚本计算时间："+(System.currentTimeMillis() - start)+"ms");
			// 测试结果
			for (Map.Entry<String, List<HistoryRecord>> entry : mapPN2His.entrySet()) {
				System.out.println(entry.getKey());
				for (HistoryRecord hr : entry.getValue()) {
					System.out.print("\t" + hr.getValue());
				}
				System.out.println("记录数：" + entry.getValue().size());
			}
		} catch (OPException e) {
			e.printStackTrace();
		}
	}
}
