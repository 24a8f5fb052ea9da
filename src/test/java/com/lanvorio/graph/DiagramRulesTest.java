package com.lanvorio.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvorio.ext.GBar;
import com.lanvorio.graph.common.object.RectBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * The diagram licence, and the z-order the save writes.
 */
public class DiagramRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * No license.xml and no native library: outside editor mode a diagram read from .xml or .zxml
	 * (the viewer's demo pages) is replaced by the licence error.
	 */
	@Test
	public void withoutLicenceXmlAndZxmlPagesShowOnlyTheLicenceError() throws Exception {
		GDataContainer fromXml = new GDataContainer();
		fromXml.inputXML("diagram/main.xml", true);
		GDataContainer fromZxml = new GDataContainer();
		fromZxml.inputZXML("diagram/unit2.zxml");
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
		GDataContainer container = new GDataContainer();
		IGElement a = add(container, new GRectangle(), 0, 0, 50, 50);
		IGElement b = add(container, new GBar(), 40, 40, 30, 20);
		IGElement c = add(container, new GRectangle(), 60, 50, 30, 30);
		IGElement d = add(container, new GEllipse(), 300, 300, 10, 10);
		IGElement e = add(container, new GRectangle(), 400, 0, 10, 10);
		e.setRefreshScript("setbg(\"#FF0000\");");
		String file = new File(tmp.getRoot(), "z.xml").getPath();
		container.outputXML(file, false, true);

		List<String> zIndexes = new ArrayList<String>();
		for (Element element : DiagramExampleTest.elements(new File(file))) {
			zIndexes.add(DiagramExampleTest.property(element, "base.z.index"));
		}
		assertEquals(Arrays.asList("1", "2", "3", "3", "2"), zIndexes);
	}

	private static IGElement add(GDataContainer container, IGElement element, int x, int y, int w, int h) {
		element.setBounds(new RectBounds(x, y, w, h));
		container.addElement(element);
		return element;
	}
}
