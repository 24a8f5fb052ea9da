/*
 * GUI test of the editing actions on one diagram. Each action runs through the editor's own action
 * classes on the event thread and the mouse is simulated by posted events. Later steps depend on
 * earlier ones: the objects drawn first are moved, grouped, deleted, cut and pasted, rotated and
 * zoomed in turn. Undo and redo are checked along the way, including that a new edit drops the
 * undone steps.
 */
package awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Select, band-select, move, undo/redo, group/ungroup, align, delete, cut/paste, mirror,
 * rotate, front/back and zoom, through the editor's own actions and the mouse.
 */
public class EditTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static GBFrame frame;
	private static DiagramPanel panel;
	/**
	 * Cached once, since every step works on the same diagram.
	 */
	private static DCSDiagram diagram;

	@BeforeClass
	public static void start() throws Exception
	{
		frame = EditorFixture.start();
		panel = EditorFixture.newDiagram(frame);
		diagram = panel.getDiagram();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		EditorFixture.stop();
	}

	/**
	 * Draws a 60x40 rectangle whose top-left corner is at (x,y), and returns it from the end of
	 * the list.
	 */
	private DCSObject rect(int x, int y) throws Exception
	{
		EditorFixture.act(new DrawAction(frame, DrawHandle.RECTANGLE));
		EditorFixture.drag(panel, new Point(x, y), new Point(x + 60, y + 40));
		EditorFixture.idle();
		return (DCSObject)diagram.getObjectLink().lastElement();
	}

	private Vector selection()
	{
		// The selection is the list of objects held by the diagram's active object.
		return diagram.getActiveObject().getObjects();
	}

	@Test
	public void editingActionsAndTheirUndo() throws Exception
	{
		DCSObject a = rect(20, 20);
		DCSObject b = rect(200, 100);
		Rectangle before = a.getBounds();

		// click selects, dragging the selection moves it; undo and redo
		EditorFixture.click(panel, 40, 40, false);
		EditorFixture.idle();
		// (40,40) lies inside a, which spans 20..80 by 20..60.
		assertEquals(a, selection().elementAt(0));
		EditorFixture.drag(panel, new Point(40, 40), new Point(90, 70));
		EditorFixture.idle();
		// The drag shifts the selection by 50 across and 30 down.
		assertNotEquals(before.getLocation(), a.getBounds().getLocation());
		EditorFixture.act(new UndoAction(frame));
		// Undo must restore the exact bounds, not just the location.
		assertEquals(before, a.getBounds());
		EditorFixture.act(new RedoAction(frame));
		assertNotEquals(before, a.getBounds());

		// band selection, align left to the last selected, group and ungroup
		EditorFixture.drag(panel, new Point(5, 5), new Point(400, 300));
		EditorFixture.idle();
		// The band from (5,5) to (400,300) encloses both a and b, which spans 200..260 by
		// 100..140.
		assertEquals(2, selection().size());
		EditorFixture.act(new AlignLeftAction(frame));
		// AlignLeft moves a to b's left edge, b being the last selected.
		assertEquals(b.getBounds().x, a.getBounds().x);
		EditorFixture.act(new GroupAction(frame));
		assertEquals(1, diagram.getObjectLink().size());
		DCSGroup group = (DCSGroup)diagram.getObjectLink().elementAt(0);
		assertEquals(2, group.getObjects().size());
		EditorFixture.act(new UngroupAction(frame));
		assertEquals(2, diagram.getObjectLink().size());
		assertEquals(2, selection().size());
		// Undoing the ungroup restores the single group. The next ungroup leaves two loose objects
		// for the later steps.
		EditorFixture.act(new UndoAction(frame));
		assertEquals(1, diagram.getObjectLink().size());
		EditorFixture.act(new UngroupAction(frame));

		// a delete after a save marks the diagram modified (Save enabled); undo; cut and paste
		// (offset +500,+500)
		EditorFixture.actLater(new SaveAction(frame));
		// Save first shows an option pane, answered OK with no input, and then a file chooser.
		EditorFixture.answer(EditorFixture.dialog(), null);
		EditorFixture.choose(EditorFixture.dialog(), new File(tmp.getRoot(), "edit.dsp"));
		assertFalse(diagram.isModified());
		// Delete removes the whole selection, both objects.
		EditorFixture.act(new DeleteAction(frame));
		assertEquals(0, diagram.getObjectLink().size());
		assertTrue(diagram.isModified());
		assertTrue(frame.getMMIModel().isModified());
		EditorFixture.act(new UndoAction(frame));
		assertEquals(2, diagram.getObjectLink().size());
		Rectangle ab = a.getBounds();
		EditorFixture.act(new CutAction(frame));
		assertEquals(0, diagram.getObjectLink().size());
		EditorFixture.act(new PasteAction(frame));
		assertEquals(2, diagram.getObjectLink().size());
		DCSObject pasted = (DCSObject)diagram.getObjectLink().elementAt(0);
		// a is at index 0, so the first pasted object is its copy.
		assertEquals(new Point(ab.x + 500, ab.y + 500), pasted.getBounds().getLocation());

		// one object: mirror, rotate, to the back
		EditorFixture.edt(new Runnable() {
			public void run() {
				// Selects only the topmost object, done on the event thread like any Swing change.
				diagram.getActiveObject().set((DCSObject)diagram.getObjectLink().lastElement());
			}
		});
		DCSObject top = (DCSObject)selection().elementAt(0);
		Rectangle tb = top.getBounds();
		EditorFixture.act(new MirrorAction(frame, (byte)0));
		// A mirror keeps the bounds unchanged.
		assertEquals(tb, top.getBounds());
		EditorFixture.act(new RotateAction(frame, (byte)0));
		// Rotation keeps the centre x within 2 pixels.
		assertEquals(tb.x + tb.width / 2, top.getBounds().x + top.getBounds().width / 2, 2);
		// The new height is the old width scaled by the panel's width-to-height ratio, within 3
		// pixels. For example, width 60 on an 800x600 panel gives 80.
		assertTrue(Math.abs(top.getBounds().height - tb.width * panel.getWidth() / (float)panel.getHeight()) < 3);
		EditorFixture.act(new BackwardAction(frame));
		// Backward sends the object to index 0, the first object in the list.
		assertEquals(top, diagram.getObjectLink().elementAt(0));

		// zoom in grows the panel by 1.2
		Dimension size = panel.getSize();
		EditorFixture.act(new ZoomInAction(frame));
		// Zoom in scales by 1.2 and rounds, so a width of 800 becomes 960.
		assertEquals((int)(size.width * 1.2f + 0.5), panel.getPreferredSize().width);
		assertTrue(diagram.isModified());

		// a new edit drops the undone ones: two undos then revert it and the drawing before it
		int n = diagram.getObjectLink().size();
		// Sequence: draw c, draw d, undo d, then draw e, which drops d's redo. The two undos then
		// remove e and c, giving back the n objects from before.
		DCSObject c = rect(20, 20);
		rect(200, 100);
		EditorFixture.act(new UndoAction(frame));
		rect(100, 200);
		EditorFixture.act(new UndoAction(frame));
		EditorFixture.act(new UndoAction(frame));
		assertEquals(n, diagram.getObjectLink().size());
		assertFalse(diagram.getObjectLink().contains(c));
	}
}
