/*
 * GUI test that starts the editor, opens a new diagram and draws every object type by choosing the
 * tool through DrawAction and posting mouse events. Where a property dialog opens, it fills the
 * fields in by field name and confirms. Each new object is read from the end of the diagram's
 * object list and checked for the entered values. The count and the modified flag are checked
 * last. All steps share one frame and panel, so objects build up in a single diagram.
 */
package awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every object type drawn with the tool and the mouse lands in the diagram with its
 * properties.
 */
public class DrawTest
{
	/**
	 * Set once in start, so the whole class draws into the same diagram.
	 */
	private static GBFrame frame;
	private static DiagramPanel panel;

	@BeforeClass
	public static void start() throws Exception
	{
		frame = EditorFixture.start();
		panel = EditorFixture.newDiagram(frame);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		EditorFixture.stop();
	}

	/**
	 * New objects are appended to the object link, so its last element is the one just drawn.
	 */
	private DCSObject last()
	{
		Vector v = panel.getDiagram().getObjectLink();
		return (DCSObject)v.lastElement();
	}

	private void tool(final int type) throws Exception
	{
		EditorFixture.act(new DrawAction(frame, (byte)type));
	}

	/**
	 * Waiting for the event queue after the drag makes sure the object exists before last() reads
	 * it.
	 */
	private DCSObject drag(int type) throws Exception
	{
		tool(type);
		EditorFixture.drag(panel, new Point(40, 40), new Point(160, 120));
		EditorFixture.idle();
		return last();
	}

	/**
	 * For types whose modal dialog opens on release. The mouse events are posted without waiting,
	 * and dialog() polls until the window shows.
	 */
	private JDialog dragToDialog(int type) throws Exception
	{
		tool(type);
		EditorFixture.drag(panel, new Point(200, 60), new Point(400, 200));
		return EditorFixture.dialog();
	}

	/**
	 * Same as dragToDialog, for types placed by a single click.
	 */
	private JDialog clickToDialog(int type) throws Exception
	{
		tool(type);
		EditorFixture.click(panel, 300, 300, false);
		return EditorFixture.dialog();
	}

	@Test
	public void everyTypeLandsWithItsProperties() throws Exception
	{
		// Attributes set on the panel before drawing become the new object's foreground colour and
		// line width.
		GraphicAttributes attr = panel.getGraphicAttributes();
		attr.setFGColor(new DCSColor(Color.red));
		attr.setLineWidth((byte)3);

		DCSRect rect = (DCSRect)drag(DrawHandle.RECTANGLE);
		assertEquals(Color.red, rect.getFGColor().getDefaultColor());
		assertEquals(3, rect.getLineWidth());
		tool(DrawHandle.RECTANGLE);
		// A drag over the same area in the opposite direction must give the same bounds as the
		// first rectangle.
		EditorFixture.drag(panel, new Point(159, 119), new Point(41, 41));
		EditorFixture.idle();
		assertEquals(rect.getBounds(), last().getBounds());
		assertTrue(drag(DrawHandle.ELLIPSE) instanceof DCSEllipse);
		// The arc from the standard drag must report 120 from getAngle2.
		assertEquals(120, ((DCSArc)drag(DrawHandle.ARC)).getAngle2());
		assertTrue(drag(DrawHandle.OLRECT) instanceof OLRect);
		assertTrue(drag(DrawHandle.BUTTON) instanceof DCSButton);

		// Lines are built from left clicks. A right click on the last point ends the line without
		// adding a point, so three distinct clicks give 3 points.
		tool(DrawHandle.LINE);
		EditorFixture.click(panel, 10, 10, false);
		EditorFixture.click(panel, 100, 10, false);
		EditorFixture.click(panel, 100, 90, false);
		EditorFixture.click(panel, 100, 90, true);
		EditorFixture.idle();
		assertEquals(3, ((DCSLines)last()).getXpoints().length);

		tool(DrawHandle.POLYGON);
		EditorFixture.click(panel, 10, 200, false);
		EditorFixture.click(panel, 100, 200, false);
		EditorFixture.click(panel, 50, 260, false);
		EditorFixture.click(panel, 50, 260, true);
		EditorFixture.idle();
		assertEquals(DCSPolygon.OBJECT_TYPE, last().getType());

		// "确定" is the OK button. Fields are reached through their private field names by
		// reflection.
		JDialog d = clickToDialog(DrawHandle.TEXT);
		EditorFixture.set(d, "inputField", "Boiler 1");
		EditorFixture.press(d, "确定");
		assertEquals("Boiler 1", ((DCSText)last()).getText());

		d = clickToDialog(DrawHandle.DASPOINT);
		EditorFixture.set(d, "ptField", "W3.AAA.AX111");
		EditorFixture.press(d, "确定");
		assertEquals("W3.AAA.AX111", ((DCSDasPoint)last()).getPointName());

		d = clickToDialog(DrawHandle.CALCPOINT);
		EditorFixture.set(d, "exprField", "W3.AAA.AX111.AV*2");
		EditorFixture.press(d, "确定");
		assertEquals("W3.AAA.AX111.AV*2", ((CalcPoint)last()).getPointName());

		d = clickToDialog(DrawHandle.TIME);
		EditorFixture.set(d, "inputField", "HH:mm");
		EditorFixture.press(d, "确定");
		assertEquals("HH:mm", ((DCSTime)last()).getFormat());

		d = dragToDialog(DrawHandle.BAR);
		EditorFixture.set(d, "ptField", "W3.AAA.AX112");
		EditorFixture.press(d, "确定");
		assertEquals("W3.AAA.AX112", ((DCSBar)last()).getPointName());

		d = dragToDialog(DrawHandle.GRID);
		EditorFixture.set(d, "xgField", "3");
		EditorFixture.press(d, "确定");
		assertEquals(3, ((DCSGrid)last()).getNumberOfXGrid());

		// "增加" adds the typed point to the dialog's list before OK.
		d = dragToDialog(DrawHandle.TREND);
		EditorFixture.set(d, "pnField", "W3.TREND.NO1LINE");
		EditorFixture.press(d, "增加");
		EditorFixture.press(d, "确定");
		assertEquals("W3.TREND.NO1LINE", ((TrendPoint)((DCSTrend)last()).getPoints().elementAt(0)).getName());
		// a point modified, then Cancel: the trend keeps its point
		final DCSTrend trend = (DCSTrend)last();
		// Opened with actLater because the properties dialog is modal and would otherwise block.
		// "修改" edits the selected entry, then "取消" cancels, so the edit must be discarded.
		EditorFixture.actLater(new TrendPropertiesAction(frame, trend));
		d = EditorFixture.dialog();
		EditorFixture.select(d, "pointList", 0);
		EditorFixture.set(d, "pnField", "W3.TREND.NO2LINE");
		EditorFixture.press(d, "修改");
		EditorFixture.press(d, "取消");
		assertEquals("W3.TREND.NO1LINE", ((TrendPoint)trend.getPoints().elementAt(0)).getName());

		d = dragToDialog(DrawHandle.XYPLOT);
		EditorFixture.set(d, "x_field", "W3.AAA.AX111");
		EditorFixture.set(d, "y_field", "W3.AAA.AX112");
		EditorFixture.press(d, "确定");
		// The x point is stored at index 0 and the y point at index 1.
		assertEquals("W3.AAA.AX112", ((XYPlotPoint)((DCSXYPlot)last()).getPoints().elementAt(1)).getName());

		d = dragToDialog(DrawHandle.IMAGE);
		// Images are chosen through a file chooser, and the object keeps only the file name
		// without its folder.
		EditorFixture.choose(d, new File("gbuilder/image/pump.gif"));
		assertEquals("pump.gif", ((DCSImage)last()).getImageName());

		d = dragToDialog(DrawHandle.XIMAGE);
		EditorFixture.choose(d, new File("gbuilder/ximage/valve.png"));
		assertEquals("valve.png", ((DCSXImage)last()).getImageName());

		// There are 18 objects: two rectangles plus ellipse, arc, OLRect, button, line, polygon,
		// text, DAS point, calc point, time, bar, grid, trend, XY plot, image and ximage.
		assertEquals(18, panel.getDiagram().getObjectLink().size());
		assertTrue(panel.getDiagram().isModified());
	}
}
