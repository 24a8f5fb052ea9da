/*
 * Drives the two export actions through EditorFixture against one editor started once for the
 * class, and checks the .op files they write. The export helper runs an action off the event
 * thread. It answers the first dialog with null, then gives the output file to the next dialog and
 * reads the lines back, so it depends on that dialog order. The test builds two diagrams, exports
 * the active one and then all of them, so it relies on the second diagram still being active at
 * the first export.
 */
package awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Export As writes the process points of the diagram, File > Export All As those of
 * every open diagram, to an .op list of the points the database (its stand-in) knows.
 */
public class ExportTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static GBFrame frame;

	@BeforeClass
	public static void start() throws Exception
	{
		frame = EditorFixture.start();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		EditorFixture.stop();
	}

	/**
	 * The lines are read as soon as choose returns, so the action must have written the whole file
	 * by then for the assertions to see it.
	 */
	private static List<String> export(java.awt.event.ActionListener action, File op) throws Exception
	{
		EditorFixture.actLater(action);
		EditorFixture.answer(EditorFixture.dialog(), null);
		EditorFixture.choose(EditorFixture.dialog(), op);
		return Files.readAllLines(op.toPath());
	}

	@Test
	public void opListHoldsThePointsOfOneOrAllDiagrams() throws Exception
	{
		DCSDiagram first = EditorFixture.newDiagram(frame).getDiagram();
		first.addObject(new DCSDasPoint(first, 2007, "W3.AAA.AX111", (short)100, (short)100, (byte)6, (byte)2));
		// A bar bound to an unknown point name; its absence from the all-diagrams list shows that
		// such names are left out.
		first.addObject(new DCSBar("W3.AAA.NOSUCH", (short)100, (short)900, (short)300, (short)900));
		first.setModified(true);
		DCSDiagram second = EditorFixture.newDiagram(frame).getDiagram();
		Vector points = new Vector();
		TrendPoint tp = new TrendPoint(null);
		tp.setName("W3.TREND.NO1LINE");
		points.add(tp);
		second.addObject(new DCSTrend(points, (short)0, (short)0, (short)4000, (short)3000));

		List<String> one = export(new ExportAction(frame), new File(tmp.getRoot(), "one.op"));
		// Only the active second diagram is exported, so the single line is its trend point,
		// listed as NO1LINE without the W3.TREND part.
		assertEquals(1, one.size());
		assertTrue(one.get(0), one.get(0).startsWith("NO1LINE, AX, id="));

		List<String> all = export(new ExportAllAction(frame), new File(tmp.getRoot(), "all.op"));
		assertEquals(2, all.size());
		assertTrue(all.get(0) + all.get(1), (all.get(0) + all.get(1)).contains("AX111, AX, id="));
		assertFalse(all.toString().contains("NOSUCH"));
		// Exporting leaves the modified flag of the first diagram set.
		assertTrue(first.isModified());
	}
}
