package com.lanvorio.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvorio.ext.GBarChart;
import com.lanvorio.graph.sheet.PropertySheetTableModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * G4 through the example's frame: the diagram in a GViewer beside the GTree and the property sheet.
 */
public class DiagramExampleTest {
	static final String DIAGRAM = "com/lanvorio/graph/example.xml";
	private static final Color RECT = new Color(0x3276BC), ELLIPSE = new Color(0xE02020), TEXT = new Color(0x008000),
			BAR1 = new Color(0x4572A7), BAR2 = new Color(0xAA4643);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DiagramExample frame;

	@Before
	public void open() throws Exception {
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
		GUIManager.ModeEditer = false;
	}

	@Test
	public void savedDiagramReloadsWithItsElementsAndProperties() throws Exception {
		File dir = tmp.newFolder();
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.save(dir, "d");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		String saved = frame.container.toXML(false, true, null);
		GDataContainer fromZxml = new GDataContainer();
		fromZxml.inputZXML(new File(dir, "d.zxml").getPath());
		GDataContainer fromXml = new GDataContainer();
		fromXml.inputXML(new File(dir, "d.xml").getPath(), true);
		assertEquals(saved, fromZxml.toXML(false, true, null));
		assertEquals(saved, fromXml.toXML(false, true, null));

		assertEquals(8, fromXml.size());
		GBarChart chart = (GBarChart) find(fromXml, GBarChart.class);
		assertEquals(BAR2, chart.getDatas().get(1).getCurveColor());
		assertEquals("W3.AAA.AX112", chart.getDatas().get(1).getPointName());
		GGroup group = (GGroup) find(fromXml, GGroup.class);
		assertEquals(Arrays.asList(GPolyLine.class, GRectangle.class),
				Arrays.asList(group.getElements().get(0).getClass(), group.getElements().get(1).getClass()));

		// the outline lists the root elements, the group with its children
		TreeNode root = (TreeNode) frame.tree.getModel().getRoot();
		assertEquals(frame.container.getRootElements().size(), root.getChildCount());
		assertEquals(2, frame.tree.getTreeNodeByElement(find(frame.container, GGroup.class)).getChildCount());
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
		BufferedImage shown = snapshot();
		BufferedImage png = ImageIO.read(new File(dir, "d.png"));
		for (Color c : new Color[] { RECT, ELLIPSE, TEXT, BAR1, BAR2 }) {
			assertTrue("viewer shows " + c, contains(shown, c));
			assertTrue("png shows " + c, contains(png, c));
		}

		Element svg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, "d.svg"))
				.getDocumentElement();
		Element rect = byId(svg.getElementsByTagName("rect"), "GRectangle_0");
		assertEquals(Arrays.asList("20", "20", "160", "90", "rgb(50,118,188)"), Arrays.asList(rect.getAttribute("x"),
				rect.getAttribute("y"), rect.getAttribute("width"), rect.getAttribute("height"), rect.getAttribute("fill")));
		Element ellipse = byId(svg.getElementsByTagName("ellipse"), "GEllipse_0");
		assertEquals(Arrays.asList("280", "70", "60", "40", "rgb(224,32,32)"), Arrays.asList(ellipse.getAttribute("cx"),
				ellipse.getAttribute("cy"), ellipse.getAttribute("rx"), ellipse.getAttribute("ry"),
				ellipse.getAttribute("fill")));
	}

	@Test
	public void propertyEditedInTheSheetReachesTheElementAndUndoes() throws Exception {
		GText text = (GText) find(frame.container, GText.class);
		SwingUtilities.invokeAndWait(() -> {
			frame.viewer.setElementSelected(text);
			int row = row(frame.sheetModel, "text.textcontext");
			assertTrue(frame.sheet.editCellAt(row, 1));
			((JTextField) frame.sheet.getEditorComponent()).setText("Pump 2");
			frame.sheet.getCellEditor().stopCellEditing();
		});
		assertEquals(text, frame.tree.getSelectElement());
		assertEquals("Pump 2", text.getText());
		assertTrue(frame.container.toXML().contains("value=\"Pump 2\""));

		frame.container.getUndoManager().undo();
		assertEquals("Pump 1", text.getText());
		assertEquals("Pump 1", frame.sheetModel.getValueAt(row(frame.sheetModel, "text.textcontext"), 1));
		frame.container.getUndoManager().redo();
		assertEquals("Pump 2", text.getText());
	}

	@Test
	public void mouseSelectsAndDragsElementsAndTheMoveUndoes() throws Exception {
		IGElement rect = find(frame.container, GRectangle.class);
		IGElement ellipse = find(frame.container, GEllipse.class);
		JComponent canvas = frame.viewer.getCanvas();
		SwingUtilities.invokeAndWait(() -> {
			mouse(canvas, MouseEvent.MOUSE_PRESSED, 60, 40, 0);
			mouse(canvas, MouseEvent.MOUSE_DRAGGED, 75, 50, 0);
			mouse(canvas, MouseEvent.MOUSE_DRAGGED, 90, 60, 0);
			mouse(canvas, MouseEvent.MOUSE_RELEASED, 90, 60, 0);
		});
		assertEquals(Arrays.asList(rect), frame.viewer.getAllSelectedElements());
		assertEquals(Arrays.asList(50, 40, 160, 90), bounds(rect));

		SwingUtilities.invokeAndWait(() -> {
			// ctrl-click adds the ellipse; both move together
			mouse(canvas, MouseEvent.MOUSE_PRESSED, 280, 90, InputEvent.CTRL_DOWN_MASK);
			mouse(canvas, MouseEvent.MOUSE_RELEASED, 280, 90, InputEvent.CTRL_DOWN_MASK);
			frame.viewer.moveSelectedElements(-10, 0);
		});
		assertEquals(Arrays.asList(rect, ellipse), frame.viewer.getAllSelectedElements());
		assertEquals(Arrays.asList(40, 40, 160, 90), bounds(rect));
		assertEquals(Arrays.asList(210, 30, 120, 80), bounds(ellipse));

		frame.container.getUndoManager().undo();
		frame.container.getUndoManager().undo();
		assertEquals(Arrays.asList(50, 40, 160, 90), bounds(rect));
		assertEquals(Arrays.asList(220, 30, 120, 80), bounds(ellipse));
		frame.container.getUndoManager().undo();
		assertEquals(Arrays.asList(20, 20, 160, 90), bounds(rect));
		frame.container.getUndoManager().redo();
		assertEquals(Arrays.asList(50, 40, 160, 90), bounds(rect));
	}

	static IGElement find(GDataContainer container, Class type) {
		for (Object o : container.getAllElements()) {
			if (type.isInstance(o)) {
				return (IGElement) o;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static List<Integer> bounds(IGElement element) {
		return Arrays.asList(element.getBounds().getX(), element.getBounds().getY(), element.getBounds().getWidth(),
				element.getBounds().getHeight());
	}

	private static int row(PropertySheetTableModel model, String name) {
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getItem(i).isProperty() && name.equals(model.getItem(i).getProperty().getName())) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static void mouse(JComponent c, int id, int x, int y, int modifiers) {
		int button = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers | button, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	private BufferedImage snapshot() throws Exception {
		BufferedImage[] image = new BufferedImage[1];
		SwingUtilities.invokeAndWait(() -> {
			JComponent canvas = frame.viewer.getCanvas();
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
				if ((image.getRGB(x, y) & 0xFFFFFF) == (color.getRGB() & 0xFFFFFF)) {
					return true;
				}
			}
		}
		return false;
	}

	private static Element byId(NodeList nodes, String id) {
		for (int i = 0; i < nodes.getLength(); i++) {
			if (id.equals(((Element) nodes.item(i)).getAttribute("id"))) {
				return (Element) nodes.item(i);
			}
		}
		throw new AssertionError("no svg element " + id);
	}
}
