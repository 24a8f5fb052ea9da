/*
 * Drives the viewer window end to end: each test starts it through its main method, opens pages or
 * containers it builds, then polls on the event thread until the active viewer shows the expected
 * page or the data server's clock has moved on by enough reads. Navigation goes through menu items
 * found by their action listener class, and clicks are dispatched straight to the viewer's canvas.
 * The clock system property pins the time the data server reads at, so point statuses are known in
 * advance. The window found by start is state shared by every helper, so start or
 * showAfterTwoTicks must run before any of them.
 */
package com.lanvorio.graphcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import awt.DCSColor;
import awt.DCSConditionColor;
import awt.DCSConditionText;
import awt.DCSDasPoint;
import awt.DCSDiagram;
import awt.DCSEvent;
import awt.DCSRect;
import awt.DCSText;

import com.lanvorio.ext.GCalcPoint;
import com.lanvorio.ext.GDasPoint;
import com.lanvorio.ext.GTimeText;
import com.lanvorio.graph.GButton;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GGroup;
import com.lanvorio.graph.GRectangle;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphcommon.action.ExportPointAction;
import com.lanvorio.graphcommon.action.LastPageAction;
import com.lanvorio.graphcommon.action.MainPageAction;
import com.lanvorio.graphcommon.action.NextPageAction;
import com.lanvorio.graphcommon.action.UnitMenuAction;
import com.pellevel.net.OPConnect;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The viewer from its main, on the tests' stand-in data. Pages read from .xml/.zxml show the
 * licence error (no licence here), so live data is tried on containers the tests build and on
 * .ser pages.
 */
public class GViewerWindowTest {
	/**
	 * In an outage of W3.TREND.NO7LINE (status 0x8000) of the tests' data file.
	 */
	private static final String IN_OUTAGE = "2024-05-01T02:10:00Z";

	/**
	 * A fresh folder for each test holds the generated .xml, .zxml and .ser pages and the exported
	 * .csv file.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by start from the open frames and null until then, so every helper that reads it needs a
	 * start first.
	 */
	private GViewerWindow window;

	@After
	public void tearDown() throws Exception {
		// Tests that pin the clock would otherwise carry that time into the next test.
		System.clearProperty("pellevel.net.clock");
		// Disposing every window on the event thread, and waiting for it, closes the viewer and
		// any chooser dialog before the next test opens its own window.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
			}
		});
	}

	@Test
	public void opensPagesAndNavigatesThem() throws Exception {
		// Two pages in the two file formats, so navigation crosses both readers.
		String a = page("a.xml");
		String b = page("b.zxml");
		start("mainPage=" + a);
		waitForPage(a);
		// With no licence the page holds the licence error instead of its own text, so its first
		// element is checked for that error rather than for the file name.
		GText licence = (GText) window.getActiveViewer().getDataContainer().getAllElements().get(0);
		assertTrue(licence.getText(), licence.getText().contains("canvas"));

		window.openGDataContainer(b);
		waitForPage(b);
		// The history is a then b: going back reaches a, forward reaches b, the main page action
		// jumps to the start page a, and forward from there still reaches b.
		click(LastPageAction.class);
		waitForPage(a);
		click(NextPageAction.class);
		waitForPage(b);
		click(MainPageAction.class);
		waitForPage(a);
		click(NextPageAction.class);
		waitForPage(b);

		// The unit menu opens the bundled diagram/main.xml, which is not in this test's history.
		click(UnitMenuAction.class);
		waitForPage("diagram/main.xml");
	}

	@Test
	public void liveValuesAndScriptsReachTheElements() throws Exception {
		// Pins the data server's clock inside the outage, so the trend point reads with its
		// timeout status.
		System.setProperty("pellevel.net.clock", IN_OUTAGE);
		GDataContainer gdc = new GDataContainer();
		GDasPoint point = add(gdc, new GDasPoint(), 10);
		point.setDasPointName("W3.AAA.AX111");
		// The expression reads the same point as the point element, so its result is checked
		// against twice the value read from the server.
		GCalcPoint calc = add(gdc, new GCalcPoint(), 40);
		calc.setExpression("av(\"W3.AAA.AX111\")*2");
		GTimeText time = add(gdc, new GTimeText(), 70);
		GText text = add(gdc, new GText(), 100);
		// The script names the trend point in lowercase; the red fill and the text expected later
		// show that it still matches the point.
		text.setRefreshScript("if(asmask(\"w3.trend.no7line\", TIMEOUT)){setbg(\"#FF0000\");settext(\"timeout\");}");
		GButton link = add(gdc, new GButton(), 130);
		link.setMouseEventScript("changepage(\"main.xml\");");
		GGroup group = new GGroup();
		gdc.addElement(group);
		// The hidden text belongs to the group through setContainer but is still added to the
		// container itself.
		GText hidden = new GText();
		hidden.setContainer(group);
		add(gdc, hidden, 160).setRefreshScript("setvisible(false);");
		showAfterTwoTicks(gdc);

		// Reads the point straight from the data server, so the expected value is whatever the
		// server holds at the pinned time.
		double value = new OPConnect("localhost", 8200, "guest", "").getPointDynamicDatas(new String[] { "W3.AAA.AX111" })
				.get("W3.AAA.AX111").getAV();
		assertEquals(value, point.getValue(), 0);
		assertEquals(value * 2, calc.getExpressionResult(), 1e-4);
		long start = Instant.parse(IN_OUTAGE).toEpochMilli();
		// The time text must show a moment within the minute after the pinned clock, from 02:10:00
		// up to just before 02:11:00.
		assertTrue(time.getTimeValue().getTime() >= start && time.getTimeValue().getTime() < start + 60000);
		assertEquals(Color.RED, text.getStyleDrawFillValue("shape.fill").getColor());
		assertEquals("timeout", text.getText());
		// hidden by its script, inside a shown group
		assertFalse(window.getActiveViewer().getElementUI(hidden).isUIVisible());

		// The button's script changes to main.xml, which is expected to resolve to the bundled
		// diagram/main.xml page.
		clickOn(link);
		waitForPage("diagram/main.xml");
	}

	/**
	 * .ser pages (the editor's) are converted as they open, behind no licence; a page link of
	 * the editor opens the linked .ser page and enters the page history.
	 */
	@Test
	public void opensSerPagesAndFollowsTheirLinks() throws Exception {
		DCSDiagram second = new DCSDiagram();
		second.addObject(new DCSText(second, 2007, "second", 1600, 1600));
		String b = serPage(second, "b.ser");
		DCSDiagram first = new DCSDiagram();
		DCSRect link = new DCSRect(2007, 1600, 1600, 3200, 1600);
		// The rectangle carries an event pointing at b's URL; clicking it is expected to open b.
		link.setEvent(new DCSEvent((byte) 3, b));
		first.addObject(link);
		String a = serPage(first, "a.ser");
		start("mainPage=" + a);
		waitForPage(a);

		// The rectangle is the page's only object, so after conversion it is the first element.
		clickOn((IGElement) window.getActiveViewer().getDataContainer().getAllElements().get(0));
		waitForPage(b);
		assertEquals("second", ((GText) window.getActiveViewer().getDataContainer().getAllElements().get(0)).getText());
		// Going back from b returns to a, which shows that following the link entered b into the
		// history.
		click(LastPageAction.class);
		waitForPage(a);
	}

	@Test
	public void serPageShowsLiveValuesAndItsConditionsAct() throws Exception {
		System.setProperty("pellevel.net.clock", IN_OUTAGE);
		DCSDiagram d = new DCSDiagram();
		d.addObject(new DCSDasPoint(d, 2007, "W3.AAA.AX111", (short) 1600, (short) 1600, (byte) 7, (byte) 2));
		DCSRect rect = new DCSRect(2007, 1600, 3200, 3200, 1600);
		// The fill is green unless the condition on AV above 5 turns it red; expecting red relies
		// on the server value being above 5 at the pinned time.
		rect.setColor(new DCSColor(Color.white), new DCSColor(Color.green, new DCSConditionColor("W3.AAA.AX111 AV>5 red")));
		d.addObject(rect);
		DCSText text = new DCSText(d, 2007, "low", 1600, 6400);
		// Under the same condition the text "low" is expected to become "high".
		text.setConditionText(new DCSConditionText("W3.AAA.AX111 AV>5 high"));
		d.addObject(text);
		String page = serPage(d, "live.ser");
		start("mainPage=" + page);
		waitForPage(page);
		// Two reads after the page opens let the conditions act before the elements are checked.
		waitForTicks(2);

		// The converted elements are expected in the order their objects were added: point,
		// rectangle, text.
		List<IGElement> elements = window.getActiveViewer().getDataContainer().getAllElements();
		double value = new OPConnect("localhost", 8200, "guest", "").getPointDynamicDatas(new String[] { "W3.AAA.AX111" })
				.get("W3.AAA.AX111").getAV();
		assertEquals(value, ((GDasPoint) elements.get(0)).getValue(), 0);
		assertEquals(Color.RED, ((GRectangle) elements.get(1)).getStyleDrawFillValue("shape.fill").getColor());
		assertEquals("high", ((GText) elements.get(2)).getText());
	}

	@Test
	public void elementsTakeTheirOwnStyleBackWhenTheConditionEnds() throws Exception {
		System.setProperty("pellevel.net.clock", IN_OUTAGE);
		GDataContainer gdc = new GDataContainer();
		GDasPoint point = add(gdc, new GDasPoint(), 10);
		point.setDasPointName("w3.trend.no7line");
		GText text = add(gdc, new GText(), 40);
		text.setText("NO7");
		text.setRefreshScript("if(asmask('W3.TREND.NO7LINE', TIMEOUT)){setbg(\"#FF0000\");settext(\"timeout\");}");
		showAfterTwoTicks(gdc);
		assertEquals("timeout", text.getText());
		// During the outage the point's fill takes the configured timeout alarm colour.
		assertEquals(GraphConfig.getAlarm_Timeout(), point.getStyleDrawFillValue("shape.fill").getColor());
		assertTrue(point.isFillVisible());

		// Moves the clock thirty minutes on, past the outage, so the next reads see no timeout.
		System.setProperty("pellevel.net.clock", "2024-05-01T02:40:00Z");
		waitForTicks(2);
		assertEquals("NO7", text.getText());
		// The fill that setbg set is removed from the text's local style, not merely recoloured.
		assertNull(text.getLocalStyleValue("shape.fill"));
		assertFalse(point.isFillVisible());
	}

	@Test
	public void exportsThePointsOfTheDiagram() throws Exception {
		GDataContainer gdc = new GDataContainer();
		// One point comes from a point element and one from a script call, so the export must
		// collect both.
		add(gdc, new GDasPoint(), 10).setDasPointName("W3.AAA.AX111");
		add(gdc, new GText(), 40).setRefreshScript("settext(av('w3.trend.no1line'));");
		showAfterTwoTicks(gdc);

		final File csv = new File(folder.getRoot(), "points");
		// Uses invokeLater because the export opens a modal file chooser, which would keep
		// invokeAndWait from returning until it closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				menuItem(ExportPointAction.class).doClick();
			}
		});
		// Polls for the shown dialog and searches its component tree for the chooser inside it.
		final JFileChooser chooser = waitFor(new Callable<JFileChooser>() {
			public JFileChooser call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						return find((JDialog) w);
					}
				}
				return null;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				chooser.setSelectedFile(csv);
				chooser.approveSelection();
			}
		});
		// The export adds the .csv extension to the chosen name.
		final File written = new File(csv.getPath() + ".csv");
		List<String> lines = waitFor(new Callable<List<String>>() {
			public List<String> call() throws Exception {
				// Read as GBK; fewer than three lines means the file is not complete yet, so
				// polling goes on.
				List<String> lines = written.isFile() ? Files.readAllLines(written.toPath(), Charset.forName("GBK")) : null;
				return (lines == null || lines.size() < 3) ? null : lines;
			}
		});
		assertEquals("序号,点名,描述", lines.get(0));
		assertEquals(3, lines.size());
		// substring(2) cuts the leading number and comma of each row, so the two rows can be
		// matched in either order.
		List<String> points = Arrays.asList(lines.get(1).substring(2), lines.get(2).substring(2));
		assertTrue(lines.toString(), points.contains("AX111,AX test point"));
		assertTrue(lines.toString(), points.contains("NO1LINE,No.1 line flow"));
	}

	/**
	 * Takes the displayable viewer frame open once main returns; frames of earlier tests were
	 * already disposed by tearDown.
	 */
	private void start(String... args) throws Exception {
		GViewerWindow.main(args);
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof GViewerWindow && frame.isDisplayable()) {
				window = (GViewerWindow) frame;
			}
		}
	}

	/**
	 * Starts the viewer on its main page, then shows the container and waits for two reads.
	 */
	private void showAfterTwoTicks(GDataContainer gdc) throws Exception {
		// With no arguments the viewer opens its default main page.
		start();
		waitForPage("diagram/main.xml");
		window.openGDataContainer(gdc, "test");
		waitForTicks(2);
	}

	private void waitForTicks(int ticks) throws Exception {
		// The target is the data server's own time plus 1000 ms per tick, so the wait follows the
		// server's time rather than the wall clock.
		final long end = window.getOPDataServer().getCurrentTime() + ticks * 1000;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return window.getOPDataServer().getCurrentTime() >= end ? Boolean.TRUE : null;
			}
		});
		// the values of the last read are pushed to the elements on the event thread
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * The active viewer's file path must equal the given string exactly, so callers pass the same
	 * form the viewer stores.
	 */
	private void waitForPage(final String url) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GViewer viewer = window.getActiveViewer();
				return (viewer != null && url.equals(viewer.getDataContainer().getDataFilePath())) ? Boolean.TRUE : null;
			}
		});
	}

	/**
	 * Polls on the event thread until the answer is not null.
	 */
	private static <T> T waitFor(final Callable<T> check) throws Exception {
		// The array gives the runnable a slot to write into; at most 150 polls 100 ms apart give
		// about 15 seconds before failing.
		final Object[] answer = new Object[1];
		for (int i = 0; i < 150; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						// A failing check is wrapped and rethrown, so invokeAndWait reports it and
						// the test stops at once.
						answer[0] = check.call();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			if (answer[0] != null) {
				return (T) answer[0];
			}
			Thread.sleep(100);
		}
		// fail throws, so the return is only there for the compiler.
		fail("timed out");
		return null;
	}

	/**
	 * A left click on the element, as the viewer's canvas receives it.
	 */
	private void clickOn(IGElement element) throws Exception {
		final GViewer viewer = window.getActiveViewer();
		// Converts the element's centre from diagram to canvas coordinates before the event is
		// built.
		final Point at = viewer.getPhysicalPoint(element.getCenterPoint());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Component canvas = viewer.getCanvas();
				// A single MOUSE_CLICKED with a click count of 1, sent without a press or release.
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, at.x, at.y, 1,
						false, MouseEvent.BUTTON1));
			}
		});
	}

	private void click(final Class<? extends ActionListener> action) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				menuItem(action).doClick();
			}
		});
	}

	/**
	 * Searches only the direct items of each top-level menu and matches the first action listener
	 * of each against the class; null items, such as separators, are skipped.
	 */
	private JMenuItem menuItem(Class<? extends ActionListener> action) {
		JMenuBar menuBar = window.getJMenuBar();
		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			JMenu menu = menuBar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				JMenuItem item = menu.getItem(j);
				if (item != null && action.isInstance(item.getActionListeners()[0])) {
					return item;
				}
			}
		}
		throw new AssertionError("no menu item of " + action);
	}

	/**
	 * Depth-first, returning the first chooser found, or null when the tree holds none.
	 */
	private static JFileChooser find(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof JFileChooser) {
				return (JFileChooser) child;
			}
			if (child instanceof Container) {
				JFileChooser chooser = find((Container) child);
				if (chooser != null) {
					return chooser;
				}
			}
		}
		return null;
	}

	/**
	 * Every element gets x 10 and a 120 by 24 box, so tests stack them 30 apart by y; the generic
	 * type lets callers use the returned element's own setters.
	 */
	private static <E extends GText> E add(GDataContainer gdc, E element, int y) {
		element.setBounds(new RectBounds(10, y, 120, 24));
		gdc.addElement(element);
		return element;
	}

	/**
	 * A page with one text, saved as .xml or .zxml; its file: URL.
	 */
	private String page(String name) throws Exception {
		// The page's single text holds the file name, so a page shown with its own content could
		// be told apart from the others.
		GDataContainer gdc = new GDataContainer();
		add(gdc, new GText(), 10).setText(name);
		File file = new File(folder.getRoot(), name);
		if (name.endsWith(".xml")) {
			gdc.outputXML(file.getPath(), false, true);
		} else {
			gdc.outputZXML(file.getPath(), false, true);
		}
		return file.toURI().toString();
	}

	/**
	 * The diagram saved by the editor's model as a .ser page; its file: URL.
	 */
	private String serPage(DCSDiagram diagram, String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		// Written with the diagram's own write method, in the editor's format.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		diagram.write(out);
		out.close();
		return file.toURI().toString();
	}
}
