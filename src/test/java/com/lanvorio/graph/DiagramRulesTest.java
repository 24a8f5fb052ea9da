package com.lanvorio.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvorio.ext.BarChartData;
import com.lanvorio.ext.BarChartDataSet;
import com.lanvorio.ext.GBar;
import com.lanvorio.ext.GBarChart;
import com.lanvorio.ext.PieChartData;
import com.lanvorio.ext.PieChartDataSet;
import com.lanvorio.ext.trend.TrendLine;
import com.lanvorio.ext.trend.TrendRecord;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.common.object.ShapeSegment;
import com.lanvorio.graph.sheet.editor.IntegerTextField;
import com.lanvorio.graph.svg.SVGUtilities;
import com.lanvorio.swingcommon.ColorComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * The diagram licence, the z-order the save writes, and the rules under moving, undoing, writing
 * and exporting elements.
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

	/**
	 * A moved complex shape undoes to its old segments; chart data with an empty description and
	 * trend lines holding records are written and read back; a gradient fill exports as its colour.
	 */
	@Test
	public void movesUndoAndDataSurvivesWritingAndReading() throws Exception {
		GDataContainer container = new GDataContainer();
		GComplexShape shape = new GComplexShape();
		shape.addShapeSegment(new ShapeSegment(0, 10, 10));
		shape.addShapeSegment(new ShapeSegment(1, 40, 10));
		container.addElement(shape);
		ElementUtils.moveGComplexShape(container, shape, 5, 7, true);
		assertEquals("[15,17, 45,17]", shape.getShapeSegments().list.toString());
		container.getUndoManager().undo();
		assertEquals("[10,10, 40,10]", shape.getShapeSegments().list.toString());

		PieChartDataSet pie = new PieChartDataSet();
		pie.add(new PieChartData("P1", "", 1f, Color.RED));
		pie.add(new PieChartData("P2", "two", 2f, Color.BLUE));
		pie = ObjectUtils.stringToPieChartDataSet(ObjectUtils.pieChartDataSetToXMLString(pie));
		assertEquals(Arrays.asList("", "two", "2.0"), Arrays.asList(pie.get(0).getDesc(), pie.get(1).getDesc(), "" + pie.get(1).getValue()));
		BarChartDataSet bar = new BarChartDataSet();
		bar.add(new BarChartData("B1", "", 3f, 0f, Color.RED));
		bar.add(new BarChartData("B2", "two", 4f, 1f, Color.BLUE));
		bar = ObjectUtils.stringToBarChartDataSet(ObjectUtils.barChartDataSetToXMLString(bar));
		assertEquals(Arrays.asList("", "B2", "1.0"), Arrays.asList(bar.get(0).getDesc(), bar.get(1).getPointName(), "" + bar.get(1).getValues()[1]));

		TrendLine line = new TrendLine("P1", "AV", 100, 0, Color.RED, 1);
		line.addTrendRecord(new TrendRecord(5f, 1000L, 0));
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(line);

		StringBuffer svg = new StringBuffer();
		SVGUtilities.appendDrawFill(svg, new DrawFill(DrawFill.GRADIENT_TYPE, Color.RED, Color.WHITE, 0, 0, 0));
		assertEquals("fill='rgb(255,0,0)' ", svg.toString());
	}

	/**
	 * The property sheet's editors: an int field takes no digit that would leave the int range, and
	 * the colour list paints its selected row.
	 */
	@Test
	public void sheetEditorsKeepAnIntAndShowTheSelectedColour() throws Exception {
		IntegerTextField field = new IntegerTextField();
		field.setText(Integer.MAX_VALUE);
		field.getDocument().insertString(0, "1", null);
		assertEquals(Integer.MAX_VALUE, field.getValue());

		JList list = new JList();
		Component row = new ColorComboBox().getRenderer().getListCellRendererComponent(list, Color.RED, 0, true, false);
		row.setSize(200, 20);
		BufferedImage image = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
		row.paint(image.getGraphics());
		assertEquals(list.getSelectionBackground().getRGB(), image.getRGB(190, 10));
	}

	/**
	 * Two-way and two-sided bar charts draw a value from the low limit their axis starts at, so a
	 * value at or below it has no bar; a chart without entries still paints.
	 */
	@Test
	public void barChartsDrawFromTheLowLimit() throws Exception {
		for (int type = 1; type <= 2; type++)
			assertEquals(redPixels(type, 40f), redPixels(type, 50f));
		redPixels(0, null);
	}

	/** The red pixels of a 400x300 bar chart of that type, limits 50 to 150, with one red value (none when null). */
	private static int redPixels(int type, Float value) throws Exception {
		int[] red = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			GBarChart chart = new GBarChart();
			BarChartDataSet data = new BarChartDataSet();
			if (value != null)
				data.add(new BarChartData("W3.A.P1", "p", value, value, Color.RED));
			chart.putStyleValue("barchart.point.listinfo", data);
			chart.putStyleValue("barchart.type", type);
			chart.putStyleValue("barchart.style", 0);
			for (String limit : new String[] { "barchart.", "barchart.second." }) {
				chart.putStyleValue(limit + "low.limit", 50f);
				chart.putStyleValue(limit + "high.limit", 150f);
			}
			GDataContainer container = new GDataContainer();
			add(container, chart, 0, 0, 400, 300);
			GViewer viewer = new GViewer(container);
			JFrame frame = new JFrame();
			frame.add(viewer);
			frame.setSize(500, 400);
			frame.setVisible(true);
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			viewer.getCanvas().paint(image.getGraphics());
			frame.dispose();
			for (int x = 0; x < 400; x++)
				for (int y = 0; y < 300; y++)
					if ((image.getRGB(x, y) & 0xFFFFFF) == 0xFF0000)
						red[0]++;
		});
		return red[0];
	}

	private static IGElement add(GDataContainer container, IGElement element, int x, int y, int w, int h) {
		element.setBounds(new RectBounds(x, y, w, h));
		container.addElement(element);
		return element;
	}
}
