/*
 * Evaluates arithmetic scripts over point values at a fixed server clock, both as one realtime
 * value per script and as history sampled at a fixed step. The clock property is set once before
 * the server is obtained, and every test builds its own Calc on that shared server. The expected
 * numbers follow from the ramps described below, including values interpolated between AX111's
 * once-a-minute records. They also cover what happens when a script names a point the server does
 * not know.
 */
package com.pellevel.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.pellevel.cc.exception.UnCalculateScriptException;

import pellevel.net.HistoryRecord;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;

/**
 * Scripts over the test data (src/test/resources/rtdb-test.xml) at a fixed clock, 08:15:00Z on
 * 2024-05-01. W3.TREND.NO6LINE ramps 0..60 per hour, archived every 10 s: 14 + t/60 at 08:14:t.
 * W3.AAA.AX111 runs 10;20;30;40 per minute, archived every 60 s: 30 at 08:14:00, 40 at 08:15:00.
 */
public class CalcTest {

	/**
	 * The second term is in lower case yet still resolves to AX111, as the 40 and 30 in the
	 * expected sums show.
	 */
	private static final String SCRIPT = "W3.TREND.NO6LINE.AV + w3.aaa.ax111.av";
	private static OPServer server;

	@BeforeClass
	public static void fixClock() {
		// Set before the server is obtained so that every evaluation sees 08:15:00.
		System.setProperty("pellevel.net.clock", "2024-05-01T08:15:00Z");
		server = OPNetwork.getNetwork("localhost", 8200, "guest", "").getOPServer();
	}

	@AfterClass
	public static void freeClock() {
		System.clearProperty("pellevel.net.clock");
	}

	private static Date time(String hms) {
		// Times are parsed as UTC, matching the Z of the fixed clock.
		return new Date(java.time.Instant.parse("2024-05-01T" + hms + "Z").toEpochMilli());
	}

	@Test
	public void realtimeAndHistoryOfTwoPointScript() throws Exception {
		Calc calc = new Calc(server);
		calc.addScript(SCRIPT);
		HistoryRecord now = calc.evalRealtime().get(SCRIPT);
		// At 08:15:00 the ramp has reached 15 (60 per hour, 15 minutes in) and AX111's record is
		// 40.
		assertEquals(15 + 40, now.getValue(), 1e-4);
		assertEquals(time("08:15:00"), now.getTime());

		// 08:14:00 to 08:15:00 at a 10 s step gives 60/10 + 1 = 7 rows, both ends included.
		List<HistoryRecord> hrs = calc.evalHistory(time("08:14:00"), time("08:15:00"), 10, (short) 7).get(SCRIPT);
		assertEquals(7, hrs.size());
		assertEquals(time("08:14:00"), hrs.get(0).getTime());
		assertEquals(14 + 30, hrs.get(0).getValue(), 1e-4);
		assertEquals(time("08:15:00"), hrs.get(6).getTime());
		assertEquals(15 + 40, hrs.get(6).getValue(), 1e-4);
	}

	@Test
	public void historyInterpolatesAcrossUnequalRecordTimes() throws Exception {
		Calc calc = new Calc(server);
		calc.addScript(SCRIPT);
		List<HistoryRecord> hrs = calc.evalHistory(time("08:14:00"), time("08:15:00"), 10, (short) 7).get(SCRIPT);
		// AX111 between its records of 08:14:00 (30) and 08:15:00 (40)
		assertEquals(time("08:14:30"), hrs.get(3).getTime());
		// At 08:14:30 the ramp is 14.5 and AX111 lies halfway between 30 and 40, giving 35.
		assertEquals(14.5 + 35, hrs.get(3).getValue(), 1e-4);
		// At 08:14:10 the ramp is 14 + 10/60 and AX111 is 30 + 10 * (10/60), a sixth of the way to
		// 40.
		assertEquals(14 + 10.0 / 60 + 30 + 10.0 / 6, hrs.get(1).getValue(), 1e-4);
		// before AX111's first record in the range there is nothing to interpolate from
		hrs = calc.evalHistory(time("08:14:05"), time("08:15:00"), 10, (short) 7).get(SCRIPT);
		// From 08:14:05 the first AX111 record in range is 08:15:00, so the earlier steps are
		// dropped and only that row remains.
		assertEquals(1, hrs.size());
		assertEquals(time("08:15:00"), hrs.get(0).getTime());

		calc.clearScripts();
		calc.addScript("W3.TREND.NO6LINE.AV + W3.TREND.NOPOINT.AV");
		try {
			calc.evalRealtime();
			fail("unknown point calculated");
		} catch (UnCalculateScriptException e) {
			// Realtime evaluation throws at once, and the message names the unknown variable.
			assertEquals("脚本无法计算，未知的变量：W3.TREND.NOPOINT.AV", e.getMessage());
		}
	}

	@Test
	public void historyWithTheStatusOfAnUnknownPoint() throws Exception {
		String unknown = "W3.TREND.NO6LINE.AV + W3.TREND.NOPOINT.AS";
		Calc calc = new Calc(server);
		calc.addScript(SCRIPT);
		calc.addScript(unknown);
		Map<String, List<HistoryRecord>> hrs = calc.evalHistory(time("08:14:00"), time("08:15:00"), 10, (short) 7);
		assertEquals(7, hrs.get(SCRIPT).size());
		// In history the script with an unknown point gets no entry at all, while the other script
		// still gets its 7 rows.
		assertNull(hrs.get(unknown));
	}
}
