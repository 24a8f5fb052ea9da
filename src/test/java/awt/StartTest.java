package awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * E1: the editor starts as its main does (config/gb.xml read, window shown) and File > New
 * opens an empty diagram.
 */
public class StartTest
{
	@AfterClass
	public static void stop() throws Exception
	{
		EditorFixture.stop();
	}

	@Test
	public void startShowsTheEditorAndNewMakesAnEmptyDiagram() throws Exception
	{
		GBFrame frame = EditorFixture.start();
		assertTrue(frame.isShowing());
		assertEquals("gbuilder/glib/", GBFrame.getGLibPath());
		assertFalse(GBFrame.Security);
		DiagramPanel panel = EditorFixture.newDiagram(frame);
		DCSDiagram diagram = panel.getDiagram();
		assertNotNull(diagram);
		assertEquals(0, diagram.getObjectLink().size());
		assertTrue(diagram.isNew());
		assertFalse(diagram.isModified());
		assertEquals(2007, diagram.getVersion());
	}

	@Test
	public void closingTheWindowAndCancellingTheSavePromptKeepsTheEditor() throws Exception
	{
		final GBFrame frame = EditorFixture.start();
		EditorFixture.newDiagram(frame).getDiagram().setModified(true);
		int open = frame.getDesktop().getAllFrames().length;
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
			}
		});
		EditorFixture.answer(EditorFixture.dialog(), null, javax.swing.JOptionPane.CANCEL_OPTION);
		assertTrue(frame.isShowing());
		assertEquals(open, frame.getDesktop().getAllFrames().length);
	}
}
