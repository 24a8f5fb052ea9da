/*
 * Unit tests for parsing condition text. DCSCondition splits a condition into terms of point,
 * field, operator and value, joined by connectors. DCSConditionColor and DCSConditionText read one
 * rule per line or semicolon-separated part, with a condition followed by a colour or a text.
 * DCSColor takes either a plain colour or a rule. Malformed input must yield zero conditions
 * instead of a partial parse.
 */
package awt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;

import org.junit.Test;

/**
 * The condition grammar the dynamics rest on: point, field, operator and value joined by
 * and/or; conditional colours and texts add a colour or a text to each condition.
 */
public class ConditionTest
{
	@Test
	public void conditionsParseIntoTermsOrAreRefused()
	{
		// The input checks several things at once: surrounding spaces are dropped, field names are
		// upper-cased, operators may touch their neighbours, and "||" reads as "or". toString must
		// give back the trimmed original text.
		DCSCondition c = new DCSCondition("  W3.AAA.AX111 av >= -2.5 and W3.AAA.DX001 DV=1 || W3.B.C HL<>7 ");
		assertEquals(3, c.numCond);
		assertEquals("W3.AAA.AX111", c.getPointName(0));
		assertEquals("AV", c.getFieldName(0));
		assertEquals(">=", c.getOperator(0));
		assertEquals(-2.5f, c.getValue(0), 0f);
		// Term 0 has no connector; term i holds the word joining it to the term before.
		assertNull(c.getConnector(0));
		assertEquals("and", c.getConnector(1));
		assertEquals("or", c.getConnector(2));
		assertEquals("<>", c.getOperator(2));
		assertEquals("W3.AAA.AX111 av >= -2.5 and W3.AAA.DX001 DV=1 || W3.B.C HL<>7", c.toString());

		// An operator without a value, a trailing connector, a missing point name or empty text
		// each empties the whole condition.
		assertEquals(0, new DCSCondition("W3.AAA.AX111 AV>").numCond);
		assertEquals(0, new DCSCondition("W3.AAA.AX111 AV>10 and").numCond);
		assertEquals(0, new DCSCondition("AV>10").numCond);
		assertEquals(0, new DCSCondition("").numCond);
	}

	@Test
	public void colourAndTextRulesTakeTheRestOfTheirLine()
	{
		// Rules are split by newline or ';', and colours may be names or #RRGGBB. The "or" in the
		// first line keeps two terms in a single rule, so there are 3 rules in all.
		DCSConditionColor cc = new DCSConditionColor("P1 AV>10 or P2 AV>10 red\nP1 AV<=10 #00FF80;P3 DV=0 lightGray");
		assertEquals(3, cc.condNumber);
		assertArrayEquals(new Color[] { Color.red, new Color(0x00FF80), Color.lightGray }, cc.getDynamicColor());
		assertEquals(2, cc.getCond()[0].numCond);
		assertEquals("P3", cc.getCond()[2].getPointName(0));
		// One unknown colour, or a line that has only a colour, leaves no rules at all.
		assertEquals(0, new DCSConditionColor("P1 AV>10 nosuchcolour").condNumber);
		assertEquals(0, new DCSConditionColor("P1 AV>10 red\nred").condNumber);
		assertEquals(cc.getText(), cc.Clone().getText());

		// With a condition, the default colour stays black and the rule is added; a bare colour
		// name becomes the default.
		DCSColor spec = new DCSColor("xxx av>10 red");
		assertEquals(Color.black, spec.getDefaultColor());
		assertEquals(Color.red, spec.getConditionColor().getDynamicColor()[0]);
		assertEquals(Color.blue, new DCSColor("blue").getDefaultColor());

		// Everything after the condition, inner spaces included, is the rule's text.
		DCSConditionText ct = new DCSConditionText("P1 DV=1 运行 中\nP1 DV=0 停止");
		assertEquals(2, ct.condNumber);
		assertArrayEquals(new String[] { "运行 中", "停止" }, ct.getDynText());
		assertEquals(0, new DCSConditionText("P1 DV=1").condNumber);
	}
}
