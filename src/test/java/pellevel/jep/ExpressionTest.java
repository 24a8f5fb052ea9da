package pellevel.jep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;

/**
 * Math and OP expressions over the test data (src/test/resources/rtdb-test.xml) at a fixed clock,
 * 2024-05-01T08:15:00Z = 1714551300 s. There W3.TREND.NO6LINE (ramp 0..60 per hour) is 15,
 * W3.AAA.AX111 (samples 10;20;30;40 per minute) is 40 and W3.TREND.NOI2LINE (counter mod 32768) is
 * 31236 = bits 2, 9, 11, 12, 13, 14.
 */
public class ExpressionTest {

	@BeforeClass
	public static void fixClock() {
		setClock("2024-05-01T08:15:00Z");
	}

	@AfterClass
	public static void freeClock() {
		System.clearProperty("pellevel.net.clock");
	}

	/** Sets the stand-in's clock and refreshes the live values of the points used here. */
	static void setClock(String time) {
		System.setProperty("pellevel.net.clock", time);
		OPNetwork network = OPNetwork.getNetwork("localhost", 8200, "guest", "");
		Vector<DBPoint> points = new Vector<DBPoint>();
		for (String name : Arrays.asList("W3.TREND.NO6LINE", "W3.AAA.AX111", "W3.TREND.NOI2LINE", "W3.TREND.NO7LINE"))
			points.add(network.getOPServer().getPointByGlobalName(name));
		network.getOPServer().getRealData(points);
	}

	@Test
	public void mathAndPointExpressionsEvaluate() throws Exception {
		assertEquals("42.0", ExpressionFactory.createMathExpression("(3 + 4) * 6", true).evaluate());
		ExpressionI opExp = ExpressionFactory.createOPExpression("w3.trend.no6line.av * 2 + W3.AAA.AX111.AV", true);
		assertEquals("70.0", opExp.evaluate());
		assertEquals(70.0, opExp.getValue(), 0);
		parseError("1 + * 2", "MathError: operator can't follow operator\tposition: 4-5");
	}

	@Test
	public void precedenceAndFunctions() throws Exception {
		assertEquals(6.0, value("2 + 3 * 4 ^ 2 / 8 - max(1, abs(-5), 2) % 3"), 0);
		assertEquals(512.0, value("2 ^ 3 ^ 2"), 0);
		assertEquals(1.0, value("1 || 0 && 0"), 0);
		assertEquals(-4.0, value("min(-4, (2 - 3) * -1, sqrt(16))"), 0);
		parseError("abs(1, 2)", "function abs takes 1 argument(s), not 2");
		parseError("(1, 2)", "',' outside the arguments of a function");
		parseError("2 * (3 + 1", "parenthesis no match");
		try {
			value("3 / 0");
			fail("3 / 0 evaluated");
		} catch (EvaluateJEPException e) {
			assertEquals("MathError: result is Infinity", e.getMessage());
		}
	}

	@Test
	public void bitsAndStatusOfPoints() throws Exception {
		assertEquals(5.0, value("W3.TREND.NOI2LINE.BIT2 * 4 + W3.TREND.NOI2LINE.BIT3 * 2 + W3.TREND.NOI2LINE.BIT11"), 0);
		parseError("W3.TREND.NOPOINT.AV + 1", "point W3.TREND.NOPOINT is not exist");
		parseError("W3.TREND.NO7LINE.AS.ONA", "FieldValue is ONn or OFFn");
		parseError("W3.TREND.NOI2LINE.BITX", "PointFieldType is unkown");
		try {
			// NO7LINE has no data (status bit 15) from minute 20 to 25 of every hour
			setClock("2024-05-01T08:22:00Z");
			assertEquals(1.0, value("W3.TREND.NO7LINE.AS.ON15"), 0);
			assertEquals(0.0, value("W3.TREND.NO7LINE.AS.OFF15"), 0);
		} finally {
			setClock("2024-05-01T08:15:00Z");
		}
	}

	/** An expression with a dot is an OP expression, else a math one. */
	private static ExpressionI parse(String expression) throws ParseJEPException {
		return expression.contains(".") ? ExpressionFactory.createOPExpression(expression, true)
				: ExpressionFactory.createMathExpression(expression, true);
	}

	private static double value(String expression) throws Exception {
		ExpressionI exp = parse(expression);
		exp.evaluate();
		return exp.getValue();
	}

	private static void parseError(String expression, String message) {
		try {
			parse(expression);
			fail(expression + " parsed");
		} catch (ParseJEPException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}
}
