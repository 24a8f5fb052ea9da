/*
 * Drives the style dialogs on one rectangle, drawn with the mouse in a diagram opened once for the
 * class. The first test sets the foreground colour, fill style and two conditional colours, then
 * line style and width, then the diagram size. Each value is read back from the model after the
 * dialog is confirmed. The second test checks that choosing fill style 3 opens a chooser at once,
 * and that the button then opens a FillChooser on its second tab. actLater and pressLater are used
 * wherever the call would block on a modal dialog.
 */
package awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Colour with conditional colours, fill, line style and width of the selection; diagram
 * size and background.
 */
public class StyleTest
{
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
	 * Looks up the named combo box field of the dialog and changes its index on the event thread,
	 * which fires its listeners as a user choice would.
	 */
	private static void pick(final JDialog d, final String combo, final int index) throws Exception
	{
		final JComboBox c = (JComboBox)EditorFixture.field(d, combo);
		EditorFixture.edt(new Runnable() {
			public void run() {
				c.setSelectedIndex(index);
			}
		});
	}

	@Test
	public void colourFillLineAndDiagramProperties() throws Exception
	{
		EditorFixture.act(new DrawAction(frame, DrawHandle.RECTANGLE));
		EditorFixture.drag(panel, new Point(20, 20), new Point(120, 80));
		// Waits until the drag's events are handled, so the new rectangle is the active object.
		EditorFixture.idle();
		// The drawn rectangle is the first object of the active selection.
		DCSRect rect = (DCSRect)panel.getDiagram().getActiveObject().getObjects().elementAt(0);

		EditorFixture.actLater(new ColorAction(frame));
		JDialog colors = EditorFixture.dialog();
		final ColorList fg = (ColorList)EditorFixture.field(colors, "fgCBX");
		EditorFixture.edt(new Runnable() {
			public void run() {
				fg.setSelectedColor(Color.red);
			}
		});
		pick(colors, "fsCBX", 1);
		EditorFixture.pressLater(colors, "条件...");
		JDialog cond = EditorFixture.dialog(colors);
		// Two conditions, one per line: a named colour and a hex colour. They become the first and
		// second dynamic colours, and #00FF00 equals Color.green.
		EditorFixture.set(cond, "textArea", "W3.AAA.AX111 AV>10 yellow\nW3.AAA.AX111 AV<=10 #00FF00");
		EditorFixture.press(cond, "Ok");
		EditorFixture.press(colors, "确定");
		assertEquals(Color.red, rect.getFGColor().getDefaultColor());
		assertEquals(Color.yellow, rect.getFGColor().getConditionColor().getDynamicColor()[0]);
		assertEquals(Color.green, rect.getFGColor().getConditionColor().getDynamicColor()[1]);
		assertEquals(1, rect.getFillMode().getStyle());

		EditorFixture.actLater(new LineStyleAction(frame));
		JDialog lines = EditorFixture.dialog();
		// Indexes 2 and 4 come back as line style 2 and width 4, so the combo index is the stored
		// value.
		pick(lines, "lsCBX", 2);
		pick(lines, "lwCBX", 4);
		EditorFixture.press(lines, "确定");
		assertEquals(2, rect.getLineStyle());
		assertEquals(4, rect.getLineWidth());

		EditorFixture.actLater(new DiagramAction(frame));
		JDialog props = EditorFixture.dialog();
		EditorFixture.set(props, "wField", "800");
		EditorFixture.set(props, "hField", "600");
		EditorFixture.press(props, "确定");
		// The diagram size follows the two text fields once the dialog is confirmed.
		assertEquals(800, panel.getDiagram().getWidth());
		assertEquals(600, panel.getDiagram().getHeight());
	}

	@Test
	public void fillButtonOpensTheChooserOfTheChosenStyle() throws Exception
	{
		EditorFixture.actLater(new ColorAction(frame));
		final JDialog colors = EditorFixture.dialog();
		final JComboBox style = (JComboBox)EditorFixture.field(colors, "fsCBX");
		// choosing the gradient style opens its chooser once; the "..." button opens it again
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				style.setSelectedIndex(3);
			}
		});
		// Cancels the chooser that the style change opened. Setting the index through invokeLater
		// kept this thread free to find that dialog.
		EditorFixture.press(EditorFixture.dialog(colors), "取消");
		EditorFixture.pressLater(colors, "...");
		JDialog chooser = EditorFixture.dialog(colors);
		assertTrue(chooser instanceof FillChooser);
		// Tab index 1 belongs to the style chosen above.
		assertEquals(1, ((JTabbedPane)EditorFixture.field(chooser, "tabbedPane")).getSelectedIndex());
		EditorFixture.press(chooser, "取消");
		EditorFixture.press(colors, "取消");
	}
}
