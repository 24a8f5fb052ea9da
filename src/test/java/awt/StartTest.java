package awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The editor starts as its main does (config/gb.xml read, window shown) and File > New
 * opens an empty diagram. With Security on, a start without this machine's key is refused.
 */
public class StartTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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

	@Test
	public void closingTheSavePromptOfCloseKeepsTheDiagram() throws Exception
	{
		GBFrame frame = EditorFixture.start();
		DiagramPanel panel = EditorFixture.newDiagram(frame);
		panel.getDiagram().setModified(true);
		EditorFixture.actLater(new CloseAction(frame));
		EditorFixture.answer(EditorFixture.dialog(), null, javax.swing.JOptionPane.CLOSED_OPTION);
		assertTrue(panel.getOwner().isVisible());
	}

	/**
	 * With Security true in config/gb.xml and a config/security.xml whose Password is none of
	 * this machine's addresses, the start shows its message and ends without showing the editor.
	 * It ends with System.exit, so this runs in a JVM of its own (SecurityDriver), in a folder of
	 * its own config.
	 */
	@Test
	public void securityWithoutThisMachinesKeyRefusesToStart() throws Exception
	{
		File config = tmp.newFolder("config");
		String gb = new String(Files.readAllBytes(new File("config/gb.xml").toPath()), StandardCharsets.UTF_8);
		Files.write(new File(config, "gb.xml").toPath(),
			gb.replace("</GBuilder>", "\t<Security>true</Security>\n</GBuilder>").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(config, "security.xml").toPath(),
			"<Security><Password>not-this-machine</Password></Security>".getBytes(StandardCharsets.UTF_8));
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
			SecurityDriver.class.getName()).directory(tmp.getRoot());
		File log = tmp.newFile("driver.txt");
		pb.redirectErrorStream(true).redirectOutput(log);
		Process process = pb.start();
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		process.destroyForcibly();
		String output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(output, ended);
		assertTrue(output, output.contains(SecurityDriver.MESSAGE + "无法启动未授权程序"));
		assertEquals(output, 0, process.exitValue());
		assertFalse(output, output.contains(SecurityDriver.SHOWN) || output.contains(SecurityDriver.STILL_RUNNING));
	}
}
