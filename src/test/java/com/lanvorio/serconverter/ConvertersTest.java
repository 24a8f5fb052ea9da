/*
 * Builds a diagram holding one element of each kind and writes it to .ser files with the diagram's
 * own write method. It then drives each converter's Swing frame by finding the frame by title,
 * setting the folder path, clicking an optional format radio button and then the convert button.
 * It polls for the option pane that reports the result. The pages it wrote, in a sibling folder
 * named after the input folder with a _zxml or _xml suffix, are read back as XML and checked by
 * element class ids and properties. After each test all windows are disposed and the static flags
 * are reset.
 */
package com.lanvorio.serconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.lanvorio.graph.DiagramExampleTest.elements;
import static com.lanvorio.graph.DiagramExampleTest.property;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import awt.CalcPoint;
import awt.DCSArc;
import awt.DCSBar;
import awt.DCSButton;
import awt.DCSColor;
import awt.DCSCondition;
import awt.DCSConditionColor;
import awt.DCSConditionText;
import awt.DCSDasPoint;
import awt.DCSDiagram;
import awt.DCSEllipse;
import awt.DCSEvent;
import awt.DCSGrid;
import awt.DCSGroup;
import awt.DCSImage;
import awt.DCSLines;
import awt.DCSOLRect;
import awt.DCSPolygon;
import awt.DCSRect;
import awt.DCSText;
import awt.DCSTime;
import awt.OLRect;

import com.lanvorio.ext.GDasPoint;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GRectangle;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.DataUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.pointconverter.PointconverterMain;

/**
 * The converters run from their main on folders of .ser diagrams written with the editor's
 * model (and of older .zxml/.xml pages); what they write is read as XML.
 */
public class ConvertersTest {

	/**
	 * Each test gets a fresh root; the output folders are created next to the input folder inside
	 * this root, so they go away with it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void reset() throws Exception {
		// Disposing on the event thread closes the frames and dialogs left by a run, so convert's
		// search by title only meets the frame that the next main opens.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
		// Puts the static settings back so that a test choosing the XML format, or an editor mode,
		// does not carry over to the next test.
		GUIManager.ModeEditer = false;
		GUIManager.put("view.image.prefix", "");
		Ser2XMLUIMain.toZXML = true;
		Zxml2ZindexZxml.toZXML = true;
	}

	/**
	 * 1024 x 768 px: 16 standard units a pixel across, 64 make 3 px down.
	 */
	private static DCSDiagram plant() {
		DCSDiagram d = new DCSDiagram();
		d.setBGColor(Color.darkGray);
		// With the units above, x 1600/16 = 100, y 3200*3/64 = 150, width 3200/16 = 200 and height
		// 2560*3/64 = 120, which the test reads back as base.bounds "100/150/200/120".
		DCSRect rect = new DCSRect(2007, 1600, 3200, 3200, 2560);
		// Red becomes the stroke 0xFF0000 and green the fill 0x00FF00; the two color conditions
		// become an if/else-if refresh script with setline, where yellow turns into 0xFFFF00.
		rect.setColor(new DCSColor(Color.red, new DCSConditionColor("W3.AAA.AX111 AV>10 yellow;W3.AAA.AX111 AV<0 #0000FF")),
				new DCSColor(Color.green));
		// The "or" and "<>" of the condition come out as "||" and "!=" in a setvisible script,
		// which is appended to the color script.
		rect.setShowCondition((byte) 1, new DCSCondition("W3.AAA.DX001 DV=1 or W3.AAA.AX112 AV<>5"));
		// The .ser target is rewritten to the output page's extension: changepage("page2.zxml")
		// or, in XML format, "page2.xml".
		rect.setEvent(new DCSEvent((byte) 3, "page2.ser"));
		d.addObject(rect);
		d.addObject(new DCSLines(2007, new short[] { 0, 1600 }, new short[] { 0, 6400 }, 2));
		d.addObject(new DCSPolygon(2007, new short[] { 0, 1600, 3200 }, new short[] { 6400, 0, 6400 }, 3));
		d.addObject(new DCSEllipse(2007, 4800, 0, 1600, 1280));
		d.addObject(new DCSArc(2007, 6400, 0, 1600, 1280, 30, 200));
		DCSText text = new DCSText(d, 2007, "Boiler", 1600, 6400);
		// Each line is one condition; the quotes around the second text are kept and escaped in
		// the settext call.
		text.setConditionText(new DCSConditionText("W3.AAA.DX001 DV=1 运行\nW3.AAA.DX001 DV=0 \"停\""));
		d.addObject(text);
		d.addObject(new DCSDasPoint(d, 2007, "W3.AAA.AX111", (short) 8000, (short) 6400, (byte) 7, (byte) 3));
		// A point value with a display name is written as a text element (class 8) whose text is
		// the name, not as a point value (101).
		DCSDasPoint named = new DCSDasPoint(d, 2007, "W3.AAA.AX112", (short) 8000, (short) 8000, (byte) 7, (byte) 3);
		named.setDisplayName("Feed");
		d.addObject(named);
		d.addObject(new DCSTime(d, (short) 11200, (short) 6400));
		DCSImage image = new DCSImage(2007, "pump.gif", (short) 1600, (short) 9600, (short) 1600, (short) 1280);
		image.setEvent(new DCSEvent((byte) 3, "page2.ser"));
		d.addObject(image);
		DCSButton button = new DCSButton(d, (short) 4800, (short) 9600, (short) 1600, (short) 640);
		button.setText("Go");
		d.addObject(button);
		d.addObject(new DCSBar("W3.AAA.AX112", (short) 8000, (short) 9600, (short) 320, (short) 1920));
		// Each point reference "X.AV" inside the expression becomes av("X").
		d.addObject(new CalcPoint(d, "W3.AAA.AX111.AV*2+W3.AAA.AX112.AV", (short) 11200, (short) 9600, (byte) 8, (byte) 1));
		d.addObject(new DCSGrid((short) 1600, (short) 12800, (short) 3200, (short) 1920));
		// The corner sizes are converted like the bounds: 320/16 = 20.0 for arcw and 256*3/64 =
		// 12.0 for arch.
		d.addObject(new OLRect(6400, 12800, 3200, 1920, 320, 256));
		DCSOLRect panel = new DCSOLRect();
		panel.setBounds((short) 11200, (short) 12800, (short) 1600, (short) 640);
		d.addObject(panel);
		Vector members = new Vector();
		members.add(new DCSRect(2007, 12800, 0, 1600, 1280));
		members.add(new DCSText(d, 2007, "in group", 12800, 1920));
		// The group is followed in the output by its two members, so 17 added objects give 19
		// elements; the member rectangle is element 17, at 12800/16 = 800, 0, size 100 by
		// 1280*3/64 = 60.
		d.addObject(new DCSGroup(2007, members));
		return d;
	}

	private static void save(DCSDiagram d, File f) throws Exception {
		// Creates the parent folders because one page lives in a subfolder.
		f.getParentFile().mkdirs();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		d.write(out);
		out.close();
	}

	/**
	 * Starts a converter's main, converts dir in the format of the radio button named format (null
	 * for the default) and returns the closing message.
	 */
	private static String convert(final Runnable main, final String title, final File dir, final String format) throws Exception {
		// The main is run on the test thread first, so its frame exists before the search below.
		main.run();
		final JFrame[] frame = new JFrame[1];
		// The components are read and clicked on the event thread. If several showing frames have
		// that title, the last one found wins.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					if (w instanceof JFrame && w.isShowing() && title.equals(((JFrame) w).getTitle()))
						frame[0] = (JFrame) w;
				((JTextField) find(frame[0], JTextField.class, null)).setText(dir.getPath());
				if (format != null)
					((AbstractButton) find(frame[0], AbstractButton.class, format)).doClick();
				((AbstractButton) find(frame[0], AbstractButton.class, "转换")).doClick();
			}
		});
		// Polls up to 600 times at 100 ms, about a minute, for any showing dialog. Its option pane
		// message is taken and the dialog is disposed so the next run starts clean.
		for (int i = 0; i < 600; i++) {
			final String[] message = new String[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing()) {
							message[0] = String.valueOf(((JOptionPane) find(w, JOptionPane.class, null)).getMessage());
							w.dispose();
						}
				}
			});
			if (message[0] != null)
				return message[0];
			Thread.sleep(100);
		}
		throw new AssertionError("no closing message");
	}

	private static Component find(Container c, Class type, String text) {
		for (Component child : c.getComponents()) {
			// When text is given the match is cast to AbstractButton, so text may only be used
			// with button types; the search is depth first and returns the first match.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * The elements' type ids as written (1 rectangle, 2 ellipse, 3 polyline, 4 polygon, 5 arc, 6
	 * image, 7 button, 8 text, 9 group, 101 point value, 102 time, 103 calculated point, 200 bar,
	 * 210 grid).
	 */
	private static String names(List<Element> elements) {
		// The ids are joined with single spaces in document order, so a comparison checks both the
		// kinds and their order.
		StringBuilder sb = new StringBuilder();
		for (Element e : elements)
			sb.append(e.getAttribute("class")).append(' ');
		return sb.toString().trim();
	}

	/**
	 * Returns the first element of that class id, or null when none is present.
	 */
	private static Element first(List<Element> elements, String type) {
		for (Element e : elements)
			if (type.equals(e.getAttribute("class")))
				return e;
		return null;
	}

	@Test
	public void serFolderBecomesZxmlAndXmlPages() throws Exception {
		// The folder name gives the output folders plant_zxml and plant_xml.
		File dir = new File(tmp.getRoot(), "plant");
		save(plant(), new File(dir, "plant.ser"));
		DCSDiagram page2 = new DCSDiagram();
		page2.addObject(new DCSText(page2, 2007, "page 2", 1600, 1600));
		// The upper-case extension in a subfolder is still converted (the count is 2), and the
		// subfolder is kept in the output path.
		save(page2, new File(dir, "sub/page2.SER"));
		Runnable main = new Runnable() {
			public void run() {
				Ser2XMLUIMain.main(new String[0]);
			}
		};

		assertEquals("转换完毕,共转换文件:2", convert(main, "ser2zxml转换工具", dir, null));
		assertEquals(1, elements(new File(tmp.getRoot(), "plant_zxml/sub/page2.zxml")).size());
		List<Element> elements = elements(new File(tmp.getRoot(), "plant_zxml/plant.zxml"));
		// The order follows the order in which plant() adds the objects, with the group's members
		// after the group.
		assertEquals("1 3 4 2 5 8 101 8 102 6 7 200 103 210 1 1 9 1 8", names(elements));

		Element rect = elements.get(0);
		assertEquals("100/150/200/120", property(rect, "base.bounds"));
		assertEquals("1/0/0xFF0000", property(rect, "shape.stroke"));
		assertEquals("0/0x00FF00/0xFFFFFF/0/0/0", property(rect, "shape.fill"));
		// The color script and the visibility script are joined by a literal backslash-n, as it
		// appears in the property text.
		assertEquals("if(av(\"W3.AAA.AX111\")>10.0){setline(\"0xFFFF00\");} else if(av(\"W3.AAA.AX111\")<0.0){setline(\"0x0000FF\");}\\n"
				+ "if(av(\"W3.AAA.DX001\")==1.0||av(\"W3.AAA.AX112\")!=5.0){setvisible(true);}else{setvisible(false);}",
				property(rect, "base.refresh.script"));
		assertEquals("changepage(\"page2.zxml\");", property(rect, "base.mouseevent.script"));
		assertEquals("if(av(\"W3.AAA.DX001\")==1.0){settext(\"运行\");}if(av(\"W3.AAA.DX001\")==0.0){settext(\"\\\"停\\\"\");}",
				property(elements.get(5), "base.refresh.script"));
		assertEquals("W3.AAA.AX111", property(elements.get(6), "dashpoint.pointname"));
		assertEquals("Feed", property(elements.get(7), "text.textcontext"));
		assertEquals("pump.gif", property(elements.get(9), "image.url"));
		assertEquals("changepage(\"page2.zxml\");", property(elements.get(9), "base.mouseevent.script"));
		assertEquals("av(\"W3.AAA.AX111\")*2+av(\"W3.AAA.AX112\")", property(first(elements, "103"), "calcpoint.expression"));
		// Element 14 is the OLRect, written as a rectangle (class 1) with rounded corners.
		Element rounded = elements.get(14);
		assertEquals("20.0", property(rounded, "rectangle.arcw"));
		assertEquals("12.0", property(rounded, "rectangle.arch"));
		assertEquals("800/0/100/60", property(elements.get(17), "base.bounds"));

		// The same folder is converted again with the XML radio button; the element count is
		// unchanged, and only the page extension in scripts differs.
		assertEquals("转换完毕,共转换文件:2", convert(main, "ser2zxml转换工具", dir, "XML格式"));
		elements = elements(new File(tmp.getRoot(), "plant_xml/plant.xml"));
		assertEquals(19, elements.size());
		assertEquals("changepage(\"page2.xml\");", property(elements.get(0), "base.mouseevent.script"));
	}

	@Test
	public void pointconverterWritesZxmlPages() throws Exception {
		File dir = new File(tmp.getRoot(), "unit");
		save(plant(), new File(dir, "plant.ser"));
		Runnable main = new Runnable() {
			public void run() {
				PointconverterMain.main(new String[0]);
			}
		};
		// One file converted; its output goes to unit_zxml and keeps all 19 elements, the image
		// (class 6) among them.
		assertEquals("转换完毕,共转换文件:1", convert(main, "正则匹配点名转换工具", dir, null));
		List<Element> elements = elements(new File(tmp.getRoot(), "unit_zxml/plant.zxml"));
		assertEquals(19, elements.size());
		assertNotNull(first(elements, "6"));
	}

	/**
	 * Root elements without z-indexes: a static rectangle, a point value over it and a static text
	 * over the value; the re-saved page gives them 1, 2 and 3.
	 */
	@Test
	public void zxmlAndXmlPagesAreResavedWithZIndexes() throws Exception {
		GDataContainer old = new GDataContainer();
		GRectangle rect = new GRectangle();
		rect.setBounds(new RectBounds(0, 0, 100, 100));
		GDasPoint value = new GDasPoint();
		value.setDasPointName("W3.AAA.AX111");
		value.setBounds(new RectBounds(50, 50, 100, 30));
		GText text = new GText();
		text.setBounds(new RectBounds(120, 60, 80, 30));
		IGElement[] elements = { rect, value, text };
		for (IGElement e : elements) {
			// All three start with z-index 0, so any 1, 2, 3 afterwards comes from the converter,
			// in the order the elements were added.
			e.setzIndex(0);
			old.addElement(e);
		}
		String xml = DataUtils.containerToXML(old, false, true, null);
		File dir = tmp.newFolder("pages");
		// The .ZXML page is the XML string written as a serialized Java String inside gzip; the
		// .xml page is the same string as plain text.
		ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(new File(dir, "old.ZXML"))));
		out.writeObject(xml);
		out.close();
		DataUtils.saveStringFile(new File(dir, "old.xml").getPath(), xml);
		Runnable main = new Runnable() {
			public void run() {
				Zxml2ZindexZxml.main(new String[0]);
			}
		};

		assertEquals("转换完毕,共转换文件:1", convert(main, "Zxml2ZindexZxml分层工具", dir, null));
		assertEquals("[1, 2, 3]", zIndexes(elements(new File(tmp.getRoot(), "pages_zxml/old.zxml"))));
		assertEquals("转换完毕,共转换文件:1", convert(main, "Zxml2ZindexZxml分层工具", dir, "转XML格式"));
		assertEquals("[1, 2, 3]", zIndexes(elements(new File(tmp.getRoot(), "pages_xml/old.xml"))));
	}

	private static String zIndexes(List<Element> elements) {
		List<Object> z = new ArrayList<Object>();
		for (Element e : elements)
			z.add(property(e, "base.z.index"));
		// Guards against an empty page, whose "[]" would otherwise reach the comparison instead of
		// failing here.
		assertFalse(z.isEmpty());
		return z.toString();
	}
}
