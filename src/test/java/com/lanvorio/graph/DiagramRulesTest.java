package com.lanvorio.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvorio.ext.GBar;
import com.lanvorio.graph.common.object.RectBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * L1, the diagram licence, and the z-order the save writes.
 */
public class DiagramRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void runMode() {
		GUIManager.ModeEditer = false;
	}

	/**
	 * No license.xml and no native library: outside editor mode a diagram read from .xml or .zxml
	 * is replaced by the licence error; in editor mode it loads.
	 */
	@Test
	public void withoutLicenceOnlyEditorModeLoadsTheDiagram() throws Exception {
		GUIManager.ModeEditer = true;
		GDataContainer edited = new GDataContainer();
		edited.inputXML(DiagramExampleTest.DIAGRAM, true);
		assertEquals(8, edited.size());
		String zxml = new File(tmp.getRoot(), "d.zxml").getPath();
		edited.outputZXML(zxml, false, true);

		GUIManager.ModeEditer = false;
		GDataContainer fromXml = new GDataContainer();
		fromXml.inputXML(DiagramExampleTest.DIAGRAM, true);
		GDataContainer fromZxml = new GDataContainer();
		fromZxml.inputZXML(zxml);
		for (GDataContainer shown : Arrays.asList(fromXml, fromZxml)) {
			assertEquals(2, shown.size());
			for (Object element : shown.getAllElements()) {
				assertTrue(((GText) element).getText().startsWith("授权错误"));
			}
		}
	}

	/**
	 * Static root elements take odd z-indexes, live ones even; one that overlaps an element of the
	 * other kind goes a step above it.
	 */
	@Test
	public void saveRenumbersTheZOrderOfRootElements() throws Exception {
		GUIManager.ModeEditer = true;
		GDataContainer container = new GDataContainer();
		IGElement a = add(container, new GRectangle(), 0, 0, 50, 50);
		IGElement b = add(container, new GBar(), 40, 40, 30, 20);
		IGElement c = add(container, new GRectangle(), 60, 50, 30, 30);
		IGElement d = add(container, new GEllipse(), 300, 300, 10, 10);
		IGElement e = add(container, new GRectangle(), 400, 0, 10, 10);
		e.setRefreshScript("setbg(\"#FF0000\");");
		String file = new File(tmp.getRoot(), "z.xml").getPath();
		container.outputXML(file, false, true);

		GDataContainer saved = new GDataContainer();
		saved.inputXML(file, true);
		List<Integer> zIndexes = new ArrayList<Integer>();
		for (Object element : saved.getRootElements()) {
			zIndexes.add(((IGElement) element).getStyleIntValue("base.z.index"));
		}
		assertEquals(Arrays.asList(1, 2, 3, 3, 2), zIndexes);
	}

	private static IGElement add(GDataContainer container, IGElement element, int x, int y, int w, int h) {
		element.setBounds(new RectBounds(x, y, w, h));
		container.addElement(element);
		return element;
	}
}
