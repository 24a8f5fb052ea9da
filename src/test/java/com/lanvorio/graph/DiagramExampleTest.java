/*
 * Checks DiagramExample end to end. Each test opens a new frame on diagram/demo.ser on the event
 * thread, paints the canvas once, and disposes the frame afterwards. The tests save the page and
 * compare the files with the container's XML and the viewer's image. Others edit a property
 * through the sheet and undo it, or select and drag elements with synthetic mouse events and undo
 * the moves. The static helpers find elements by class, read saved .zxml and .xml files back as
 * DOM, and locate sheet rows and SVG nodes; a search that finds nothing fails the test with an
 * AssertionError.
 */
package com.lanvorio.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvorio.ext.GDasPoint;
import com.lanvorio.graph.common.DataUtils;
import com.lanvorio.graph.sheet.PropertySheetTableModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The graph library example through its frame: the editor's demo .ser page in a GViewer beside the GTree and the
 * property sheet.
 */
public class DiagramExampleTest {
	/**
	 * The example page every test opens, resolved against the working folder.
	 */
	static final String DIAGRAM = "diagram/demo.ser";
	/**
	 * Colours expected both on the canvas and in the PNG. BUTTON is 0x406090, the rgb(64,96,144)
	 * fill the SVG rectangle is checked for.
	 */
	private static final Color BACK = new Color(0x203040), TEXT = Color.white, VALUE = Color.green,
			BUTTON = new Color(0x406090);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DiagramExample frame;

	@Before
	public void open() throws Exception {
		// The frame is built on the event thread, and checked exceptions are rethrown unchecked.
		// invokeAndWait then reports them to the test as an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame = new DiagramExample(DIAGRAM);
				frame.setVisible(true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// the first paint creates the element UIs that selection needs
		snapshot();
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void savedFilesHoldTheDiagramAndReadBackShowOnlyTheLicenceError() throws Exception {
		File dir = tmp.newFolder();
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.save(dir, "d");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The XML the container writes now, with the same two flags the save passed. Both files
		// must hold exactly this text, the .zxml as a gzipped serialized String.
		String saved = frame.container.toXML(false, true, null);
		assertEquals(saved, read(new File(dir, "d.zxml")));
		assertEquals(saved, new String(Files.readAllBytes(new File(dir, "d.xml").toPath()), "UTF-8"));
		List<Element> elements = elements(new File(dir, "d.xml"));
		// One El per element in container order, so the index of the GDasPoint in getAllElements
		// picks its El.
		assertEquals(frame.container.size(), elements.size());
		Element value = elements.get(frame.container.getAllElements().indexOf(find(frame.container, GDasPoint.class)));
		// The point value is written with class 101 and its point name as a property.
		assertEquals(Arrays.asList("101", "W3.TREND.NO1LINE"),
				Arrays.asList(value.getAttribute("class"), property(value, "dashpoint.pointname")));

		// the outline lists the root elements
		TreeNode root = (TreeNode) frame.tree.getModel().getRoot();
		// One tree child for each root element.
		assertEquals(frame.container.getRootElements().size(), root.getChildCount());

		// no license.xml: outside editor mode the saved page is replaced by the licence error
		GDataContainer fromZxml = new GDataContainer();
		fromZxml.inputZXML(new File(dir, "d.zxml").getPath());
		// Two elements come back whatever the saved page held, and the cast below fails if either
		// is not a GText.
		assertEquals(2, fromZxml.size());
		for (Object element : fromZxml.getAllElements()) {
			assertTrue(((GText) element).getText().startsWith("授权错误"));
		}
	}

	@Test
	public void svgAndPngExportsShowWhatTheViewerShows() throws Exception {
		File dir = tmp.newFolder();
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.save(dir, "d");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Taken after the save, so the canvas compared is the one the exports were made from.
		BufferedImage shown = snapshot();
		BufferedImage png = ImageIO.read(new File(dir, "d.png"));
		for (Color c : new Color[] { BACK, TEXT, VALUE, BUTTON }) {
			assertTrue("viewer shows " + c, contains(shown, c));
			assertTrue("png shows " + c, contains(png, c));
		}

		Element svg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, "d.svg"))
				.getDocumentElement();
		// GRectangle_1 must lie at 50,563 with size 250 by 75 and be filled with the BUTTON
		// colour.
		Element rect = byId(svg.getElementsByTagName("rect"), "GRectangle_1");
		assertEquals(Arrays.asList("50", "563", "250", "75", "rgb(64,96,144)"), Arrays.asList(rect.getAttribute("x"),
				rect.getAttribute("y"), rect.getAttribute("width"), rect.getAttribute("height"), rect.getAttribute("fill")));
		GText text = (GText) find(frame.container, GText.class);
		// SVG text nodes carry the element's name as id and its text as content.
		assertEquals(text.getText(), byId(svg.getElementsByTagName("text"), text.getName()).getTextContent());
	}

	@Test
	public void propertyEditedInTheSheetReachesTheElementAndUndoes() throws Exception {
		GText text = (GText) find(frame.container, GText.class);
		SwingUtilities.invokeAndWait(() -> {
			// The selection listener loads the sheet with this element's properties and selects it
			// in the tree. The row lookup below needs those rows.
			frame.viewer.setElementSelected(text);
			int row = row(frame.sheetModel, "text.textcontext");
			// Column 1 holds the values; editCellAt returns false if the cell cannot be edited.
			assertTrue(frame.sheet.editCellAt(row, 1));
			((JTextField) frame.sheet.getEditorComponent()).setText("Unit 2");
			// Stopping the edit commits the value. The sheet model's listener writes it to the
			// element and adds an undoable edit to the container.
			frame.sheet.getCellEditor().stopCellEditing();
		});
		assertEquals(text, frame.tree.getSelectElement());
		assertEquals("Unit 2", text.getText());
		assertTrue(frame.container.toXML().contains("value=\"Unit 2\""));

		// Undo restores the old text. Since no cell is being edited, the element change listener
		// reloads the sheet, which the value check below relies on.
		frame.container.getUndoManager().undo();
		String shown = "Demo page (.ser): live values of the stand-in";
		assertEquals(shown, text.getText());
		assertEquals(shown, frame.sheetModel.getValueAt(row(frame.sheetModel, "text.textcontext"), 1));
		frame.container.getUndoManager().redo();
		assertEquals("Unit 2", text.getText());
	}

	@Test
	public void mouseSelectsAndDragsElementsAndTheMoveUndoes() throws Exception {
		IGElement text = find(frame.container, GText.class);
		IGElement value = find(frame.container, GDasPoint.class);
		JComponent canvas = frame.viewer.getCanvas();
		// A press on the text at (60,30), dragged to (90,50), is a move of 30 by 20: from 50,23 to
		// 80,43, as the undo below confirms.
		SwingUtilities.invokeAndWait(() -> {
			mouse(canvas, MouseEvent.MOUSE_PRESSED, 60, 30, 0);
			mouse(canvas, MouseEvent.MOUSE_DRAGGED, 75, 40, 0);
			mouse(canvas, MouseEvent.MOUSE_DRAGGED, 90, 50, 0);
			mouse(canvas, MouseEvent.MOUSE_RELEASED, 90, 50, 0);
		});
		assertEquals(Arrays.asList(text), frame.viewer.getAllSelectedElements());
		assertEquals(Arrays.asList(80, 43, 402, 20), bounds(text));

		SwingUtilities.invokeAndWait(() -> {
			// ctrl-click adds the point value; both move together
			mouse(canvas, MouseEvent.MOUSE_PRESSED, 360, 90, InputEvent.CTRL_DOWN_MASK);
			mouse(canvas, MouseEvent.MOUSE_RELEASED, 360, 90, InputEvent.CTRL_DOWN_MASK);
			// Moves both selected elements 10 to the left: text from x 80 to 70, value from 350 to
			// 340.
			frame.viewer.moveSelectedElements(-10, 0);
		});
		assertEquals(Arrays.asList(text, value), frame.viewer.getAllSelectedElements());
		assertEquals(Arrays.asList(70, 43, 402, 20), bounds(text));
		assertEquals(Arrays.asList(340, 84, 96, 22), bounds(value));

		SwingUtilities.invokeAndWait(() -> {
			// a right-button drag after that click moves nothing
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 200, 200, 1, false, MouseEvent.BUTTON3));
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 220, 210, 1, false, MouseEvent.NOBUTTON));
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 220,
					210, 1, false, MouseEvent.BUTTON3));
		});
		// Both positions equal those before the right-button drag.
		assertEquals(Arrays.asList(70, 43, 402, 20), bounds(text));
		assertEquals(Arrays.asList(340, 84, 96, 22), bounds(value));

		// Two undos bring both elements back to before the move of -10 (text 80, value 350). A
		// third undoes the mouse drag back to 50,23, and redo repeats it.
		frame.container.getUndoManager().undo();
		frame.container.getUndoManager().undo();
		assertEquals(Arrays.asList(80, 43, 402, 20), bounds(text));
		assertEquals(Arrays.asList(350, 84, 96, 22), bounds(value));
		frame.container.getUndoManager().undo();
		assertEquals(Arrays.asList(50, 23, 402, 20), bounds(text));
		frame.container.getUndoManager().redo();
		assertEquals(Arrays.asList(80, 43, 402, 20), bounds(text));
	}

	/**
	 * Returns the first element, in getAllElements order, that is an instance of type.
	 */
	static IGElement find(GDataContainer container, Class type) {
		for (Object o : container.getAllElements()) {
			if (type.isInstance(o)) {
				return (IGElement) o;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * The XML held by a saved .zxml file: a serialized String, gzipped.
	 */
	private static String read(File zxml) throws Exception {
		// Unzips and deserializes the single object in the file, cast to String.
		return (String) DataUtils.readObjecByGZip(new FileInputStream(zxml));
	}

	/**
	 * The El elements of a saved .zxml or .xml file, read as XML, in the order they were written.
	 */
	public static List<Element> elements(File file) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// Names ending in .zxml, in any case, are unwrapped through read and parsed from the
		// string; any other file is parsed as plain XML.
		Document doc = file.getName().toLowerCase().endsWith(".zxml")
				? builder.parse(new InputSource(new StringReader(read(file)))) : builder.parse(file);
		// getElementsByTagName finds El elements at any depth, in document order, including nested
		// ones.
		NodeList nodes = doc.getElementsByTagName("El");
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}

	/**
	 * The value of the El element's property of that name as written, null if it has none.
	 */
	public static String property(Element element, String name) {
		// Pr elements are searched at any depth below element, and the first with a matching name
		// wins.
		NodeList properties = element.getElementsByTagName("Pr");
		for (int i = 0; i < properties.getLength(); i++) {
			if (name.equals(((Element) properties.item(i)).getAttribute("name"))) {
				return ((Element) properties.item(i)).getAttribute("value");
			}
		}
		return null;
	}

	/**
	 * Puts x, y, width and height in one list so that a single assertEquals compares all four.
	 */
	private static List<Integer> bounds(IGElement element) {
		return Arrays.asList(element.getBounds().getX(), element.getBounds().getY(), element.getBounds().getWidth(),
				element.getBounds().getHeight());
	}

	/**
	 * Skips rows that are not properties, such as category rows. The index therefore depends on
	 * how the sheet groups its rows.
	 */
	private static int row(PropertySheetTableModel model, String name) {
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getItem(i).isProperty() && name.equals(model.getItem(i).getProperty().getName())) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/**
	 * Sends a left-button event. Press and drag carry BUTTON1_DOWN_MASK along with the given
	 * modifiers; release carries only the modifiers, as no button is held any more.
	 */
	private static void mouse(JComponent c, int id, int x, int y, int modifiers) {
		int button = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers | button, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	/**
	 * Paints the canvas into an image of its current size on the event thread. The one-slot array
	 * carries the image out of the lambda.
	 */
	private BufferedImage snapshot() throws Exception {
		BufferedImage[] image = new BufferedImage[1];
		SwingUtilities.invokeAndWait(() -> {
			JComponent canvas = frame.viewer.getCanvas();
			// The canvas must already have a non-zero size, because BufferedImage rejects a width
			// or height of 0.
			image[0] = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image[0].createGraphics();
			canvas.paint(g);
			g.dispose();
		});
		return image[0];
	}

	private static boolean contains(BufferedImage image, Color color) {
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Compares the low 24 bits only, so alpha is ignored; for example, BACK matches
				// the pixel 0xFF203040.
				if ((image.getRGB(x, y) & 0xFFFFFF) == (color.getRGB() & 0xFFFFFF)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first node in the list whose id attribute equals id.
	 */
	private static Element byId(NodeList nodes, String id) {
		for (int i = 0; i < nodes.getLength(); i++) {
			if (id.equals(((Element) nodes.item(i)).getAttribute("id"))) {
				return (Element) nodes.item(i);
			}
		}
		throw new AssertionError("no svg element " + id);
	}
}
