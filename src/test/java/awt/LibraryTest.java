/*
 * Exercises the symbol library browser against one editor and one empty diagram opened for the
 * class. A copy of valves.glb goes into a temporary folder, and the static glibPath is pointed
 * there by reflection, so the test only adds to the copy. The browser is first opened with type 0
 * to insert a shape into the diagram. It is then opened with type 1, with everything selected, to
 * append the selection to the library as a new shape. That shape is checked by loading the library
 * file again.
 */
package awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The symbol library browser inserts a shape of a library into the diagram, and stores the
 * selection as a new shape of a library.
 */
public class LibraryTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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
	 * Sets the private static field by reflection. The receiver is null because the field is
	 * static, and the value stays for the rest of this JVM.
	 */
	private static void setGLibPath(String path) throws Exception
	{
		Field f = GBFrame.class.getDeclaredField("glibPath");
		f.setAccessible(true);
		f.set(null, path);
	}

	/** opens the browser and selects the library leaf named name */
	private static JDialog browse(byte type, String name) throws Exception
	{
		EditorFixture.actLater(new LibraryAction(frame, type));
		final JDialog browser = EditorFixture.dialog();
		final JTree tree = (JTree)EditorFixture.field(browser, "libTree");
		// Walks every node depth first and selects each leaf whose user object prints as name.
		// With duplicate names, the last one visited stays selected.
		Enumeration e = ((DefaultMutableTreeNode)tree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements()) {
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
			if (node.isLeaf() && name.equals(String.valueOf(node.getUserObject()))) {
				EditorFixture.edt(new Runnable() {
					public void run() {
						tree.setSelectionPath(new TreePath(node.getPath()));
					}
				});
			}
		}
		return browser;
	}

	@Test
	public void insertsALibraryShapeAndStoresTheSelection() throws Exception
	{
		// a copy of the shipped library, since the test adds to it (the next start reads
		// config/gb.xml again)
		File lib = tmp.newFolder("glib");
		Files.copy(new File(GBFrame.getGLibPath(), "valves.glb").toPath(), new File(lib, "valves.glb").toPath());
		setGLibPath(lib.getPath() + "/");

		final JDialog browser = browse((byte)0, "valves");
		final ShapeViewer viewer = (ShapeViewer)EditorFixture.findType(browser.getContentPane(), ShapeViewer.class);
		// The copied library holds two shapes before the test adds one.
		assertEquals(2, viewer.getData().size());
		EditorFixture.edt(new Runnable() {
			public void run() {
				viewer.setCurrentShape((GBShape)viewer.getData().elementAt(0));
			}
		});
		EditorFixture.press(browser, "插入文件");
		// Inserting the first shape adds two objects to the empty diagram, the first of them a
		// polygon.
		assertEquals(2, panel.getDiagram().getObjectLink().size());
		assertTrue(panel.getDiagram().getObjectLink().elementAt(0) instanceof DCSPolygon);
		EditorFixture.edt(new Runnable() {
			public void run() {
				browser.dispose();
			}
		});

		// Selects both inserted objects so the store mode has something to save as a shape.
		EditorFixture.act(new SelectAllAction(frame));
		JDialog creator = browse((byte)1, "valves");
		EditorFixture.pressLater(creator, "加入图库");
		// Names the new shape in the prompt that the store button opens on top of the browser.
		EditorFixture.answer(EditorFixture.dialog(creator), "two valves");
		GLibLeafModel leaf = new GLibLeafModel("valves.glb", "public", false);
		leaf.loadShape();
		// Read from the file again, the library holds the two shapes it had plus the new one at
		// index 2, which carries the two selected objects.
		assertEquals(3, leaf.size());
		assertEquals("two valves", ((GBShape)leaf.getData().elementAt(2)).getName());
		assertEquals(2, ((GBShape)leaf.getData().elementAt(2)).getObject().size());
	}
}
