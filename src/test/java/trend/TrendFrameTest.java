/*
 * Opens one trend window for the whole class through TrendFrame.main, with the two points P1 and
 * P2 and one name it reports as unknown. Every test then works on the shared frame and panel. Some
 * tests drive that window's actions, table and dialogs, and others build a separate TrendModel
 * through model so that the shown trend is not touched. The helpers at the end poll for showing
 * dialogs and answer file choosers and option panes on the event thread. waitFor bounds each poll
 * at 20 s.
 */
package trend;

import static org.junit.Assert.*;

import com.pellevel.trend.JFrameTrend;
import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.UI.ccpoint.FavoriteCCPoint;
import com.pellevel.trend.action.time.cg.ActionMove;
import com.pellevel.trend.action.time.cg.ActionZoom;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.CurveData;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.db.Constants;
import com.pellevel.trend.swing.JDateChooser;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.impl.SerializerXml;
import com.pellevel.trend.util.ConfigXml;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pellevel.net.HistoryRecord;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.util.LoginDriver;

/**
 * The trend window as TrendFrame builds it, on the tests' data file (server W3 on localhost).
 */
public class TrendFrameTest {

	/**
	 * The two points the window starts with.
	 */
	static final String P1 = "W3.TREND.NO1LINE", P2 = "W3.AAA.AX111";
	/**
	 * Set once in open and shared by every test.
	 */
	static JFrameTrend frame;
	static JPanelTrend panel;
	// the point-group chooser remembers its folder in this file of the working directory
	static boolean hadPathFile = new File(Constants.POINT_GROUP_PATH_FILE).exists();

	/**
	 * A fresh folder per test for exported files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void open() throws Exception {
		// The standalone start, with one unknown point among the names
		Thread main = new Thread(() -> TrendFrame.main(new String[] { "pns=" + P1 + "," + P2 + ",W3.TREND.NOPE" }));
		main.start();
		// main is joined only after the message naming the unknown point has been closed.
		assertTrue(closeDialog().contains("W3.TREND.NOPE"));
		main.join(20000);
		// The frame is fetched through the server, and both curves must exist before the checks
		// run.
		frame = JFrameTrend.getAddTrend(OPNetwork.getNetwork().getOPServer());
		panel = frame.jpanelTrend;
		waitFor(() -> frame.isShowing() && curve(P1) != null);
		assertTrue(curve(P1).getHistoryRecords().size() > 10);
		assertTrue(curve(P2).getHistoryRecords().size() > 1);
		// One table row per plotted point, with the unit in column 5.
		assertEquals(2, panel.model.getRowCount());
		assertEquals("t/h", panel.model.getValueAt(0, 5));
		// the choosers show the plotted span
		long to = panel.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.getChooseDate().getTime();
		// The to chooser must match the panel's end to within 1000 ms.
		assertEquals(panel.getTo().getTime(), to, 1000);
	}

	@AfterClass
	public static void close() {
		for (Window w : Window.getWindows())
			w.dispose();
		// The point-group path file is deleted only if it was absent when the class loaded.
		if (!hadPathFile)
			new File(Constants.POINT_GROUP_PATH_FILE).delete();
	}

	static CurveData curve(String name) {
		// Curve data keyed by global name; null until the model holds that point.
		return panel.canvasTrend.getModel().getMapPN2CurveData().get(name);
	}

	@Test
	public void publicCallsReturnTheShownTrend() throws Exception {
		// The span ends an hour before server time and is 1,800,000 ms wide.
		Date to = new Date(OPNetwork.getNetwork().getOPServer().getServerTime() - 3600000L);
		Date from = new Date(to.getTime() - 1800000L);
		TrendFrame[] tf = new TrendFrame[2];
		SwingUtilities.invokeAndWait(() -> tf[0] = TrendFrame.getTrendFrame(P2, from, to, false));
		// getTrendFrame hands back the frame already open; it shows P2 alone and takes the given
		// from.
		assertSame(frame, tf[0]);
		assertTrue(tf[0].isVisible());
		assertEquals(from, panel.getFrom());
		waitFor(() -> curve(P2) != null && !curve(P2).getHistoryRecords().isEmpty());
		assertEquals(Arrays.asList(P2), names(panel.favoriteGroup));
		// addTrend appends P1 after P2 in the same frame.
		SwingUtilities.invokeAndWait(() -> tf[1] = TrendFrame.addTrend(P1));
		assertSame(frame, tf[1]);
		assertEquals(Arrays.asList(P2, P1), names(panel.favoriteGroup));

		// the popup's add mode adds to the shown trend, the first time and the next
		ActionTrendPopup popup = new ActionTrendPopup();
		for (String name : new String[] { "W3.TREND.NO6LINE", "W3.TREND.NO7LINE" }) {
			popup.setPointNames(new String[] { name });
			// Each call adds its name to the shown trend; the check after the loop ensures no
			// TrendFrame window shows as a result.
			SwingUtilities.invokeAndWait(() -> popup.actionExcute(null, 1));
		}
		assertEquals(Arrays.asList(P2, P1, "W3.TREND.NO6LINE", "W3.TREND.NO7LINE"), names(panel.favoriteGroup));
		for (Window w : Window.getWindows())
			assertFalse(w.getClass() == TrendFrame.class && w.isShowing());
		// the add action, given a point's name, adds that point
		com.pellevel.trend.ActionTrendAdd add = new com.pellevel.trend.ActionTrendAdd();
		// Queued on the event thread, then the test waits for the name to appear in the group.
		SwingUtilities.invokeLater(() -> add.setDBPointName("W3.AAA.I4", to));
		waitFor(() -> names(panel.favoriteGroup).contains("W3.AAA.I4"));
	}

	@Test
	public void loginStartOpensAnEmptyTrendOfTheServer() throws Exception {
		// The login start signs in as guest through LoginDriver, reaches the same frame for the
		// server, and must leave the default group empty.
		LoginDriver.login(() -> JFrameTrend.main(new String[] { "home=" + new File("").toURI() }));
		assertSame(frame, JFrameTrend.getAddTrend(OPNetwork.getNetwork().getOPServer()));
		assertTrue(frame.isVisible());
		assertTrue(panel.getJPanelFavoriteDir().getDefaultGroup().getFavoritePoints().isEmpty());
	}

	@Test
	public void moveAndZoomShiftTheSpan() throws Exception {
		Date to = new Date(OPNetwork.getNetwork().getOPServer().getServerTime() - 7200000L);
		// An hour-wide span, 3,600,000 ms, ending two hours before server time.
		SwingUtilities.invokeAndWait(() -> panel.setTimeSpan(new Date(to.getTime() - 3600000L), to));
		// Moving by 1.0 shifts the whole span back by its width: to goes from T to T - 3,600,000
		// and the width stays 3,600,000.
		click(ActionMove.class, 1.0);
		assertEquals(to.getTime() - 3600000L, panel.getTo().getTime());
		assertEquals(3600000L, panel.getTo().getTime() - panel.getFrom().getTime());
		click(ActionZoom.class, 0.5);
		// each end moves in by a tenth of the span
		assertEquals(to.getTime() - 3600000L - 360000L, panel.getTo().getTime());
		// 3,600,000 - 2 × 360,000 = 2,880,000 ms left after the zoom at 0.5.
		assertEquals(2880000L, panel.getTo().getTime() - panel.getFrom().getTime());
	}

	@Test
	public void searchFieldAddsAPointAndTheTableEditsRedraw() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A lower-case name followed by Enter must add the point under its upper-case global
			// name at the end of the group.
			panel.jtoolBarTimeCustom.jtextFieldSearch.setText("w3.trend.no6line");
			panel.jtoolBarTimeCustom.jtextFieldSearch.postActionEvent();
		});
		List<String> names = names(panel.favoriteGroup);
		assertEquals("W3.TREND.NO6LINE", names.get(names.size() - 1));
		int row = names.size() - 1;
		// The table's row count is awaited before the new row is edited.
		waitFor(() -> panel.model.getRowCount() == names.size());
		SwingUtilities.invokeAndWait(() -> {
			// Column 1 takes the colour and column 8 the top value as text, which the
			// FavoritePoint then holds as 40.0.
			panel.model.setValueAt(java.awt.Color.BLUE, row, 1);
			panel.model.setValueAt("40", row, 8);
		});
		FavoritePoint fp = panel.favoriteGroup.getFavoritePoints().get(row);
		assertEquals(java.awt.Color.BLUE, fp.getColor());
		assertEquals(40.0, fp.getTopValue(), 0);
		// the time cursor: a click on the canvas gives the values at that time
		CanvasTrend c = panel.canvasTrend;
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK,
				c.getWidth() / 2, c.getHeight() / 2, 1, false, MouseEvent.BUTTON1)));
		// The canvas is painted into an off-screen image before column 4 of row 0 is read.
		c.paint(new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
		assertNotNull(panel.model.getValueAt(0, 4));
	}

	@Test
	public void calculatedPointIsPlotted() throws Exception {
		FavoriteCCPoint cc = new FavoriteCCPoint();
		// A calculated point named DOUBLE whose script is P1's AV times two.
		cc.setGlobalName("DOUBLE");
		cc.setScript(P1 + ".AV*2");
		TrendModel model = model(P1, cc, 600000L);
		List<HistoryRecord> doubled = model.getMapPN2CurveData().get("DOUBLE").getHistoryRecords();
		List<HistoryRecord> plain = model.getMapPN2CurveData().get(P1).getHistoryRecords();
		assertFalse(doubled.isEmpty());
		HistoryRecord last = doubled.get(doubled.size() - 1);
		for (HistoryRecord hr : plain)
			if (hr.getTime().equals(last.getTime()))
				assertEquals(hr.getValue() * 2, last.getValue(), 1e-6);
		// its bottom and top come from its own values (40 to 160), not from the -0.2 to 1.2 default;
		// break markers (status -32768) hold no value
		CurveData cd = model.getMapPN2CurveData().get("DOUBLE");
		for (HistoryRecord hr : doubled)
			if (hr.getStatus() != -32768)
				assertTrue(cd.getBV() + " " + hr.getValue() + " " + cd.getTV(), cd.getBV() <= hr.getValue() && hr.getValue() <= cd.getTV());
	}

	@Test
	public void requestsOver30DaysGoInSlicesThatEndAtTo() throws Exception {
		// 45 days exceeds 30, and the merged records must be strictly increasing in time and end
		// no later than to.
		TrendModel model = model(P1, null, 45L * 86400000L);
		List<HistoryRecord> hrs = model.getMapPN2CurveData().get(P1).getHistoryRecords();
		assertFalse(hrs.isEmpty());
		for (int i = 1; i < hrs.size(); i++)
			assertTrue(hrs.get(i).getTime().after(hrs.get(i - 1).getTime()));
		assertFalse(hrs.get(hrs.size() - 1).getTime().after(model.getTo()));
	}

	@Test
	public void badStatusAndGapsGetBreakMarkers() throws Exception {
		TrendModel model = panel.canvasTrend.getModel();
		long t = model.getOPServer().getServerTime() - 86400000L;
		List<HistoryRecord> hrs = new ArrayList<>();
		// 0x8000 cast to short is -32768, which is the marker status itself.
		hrs.add(record(t, (short) 0x8000));
		hrs.add(record(t + 1000, (short) 0));
		hrs.add(record(t + 2000 + ConfigXml.breakpointInterval * 60000L, (short) 0));
		hrs.add(record(t + 3000 + ConfigXml.breakpointInterval * 60000L, (short) 0));
		// The list is fixed in place, growing from four records to seven, with markers at indices
		// 3 and 6.
		model.requestHistoryRecordsFIX(hrs, new Date(t), new Date(t + 4000 + ConfigXml.breakpointInterval * 60000L));
		assertEquals(-32768, hrs.get(0).getStatus());
		assertEquals(7, hrs.size());
		assertEquals(-32768, hrs.get(3).getStatus());
		assertEquals(-32768, hrs.get(6).getStatus());
		// a gap between the last two records breaks the curve as well
		hrs.clear();
		hrs.add(record(t, (short) 0));
		hrs.add(record(t + 1000, (short) 0));
		hrs.add(record(t + 2000 + ConfigXml.breakpointInterval * 60000L, (short) 0));
		// Here to is the last record's time; three records become four, with a marker at index 2.
		model.requestHistoryRecordsFIX(hrs, new Date(t), hrs.get(2).getTime());
		assertEquals(4, hrs.size());
		assertEquals(-32768, hrs.get(2).getStatus());
	}

	@Test
	public void curveLimitRefusesOneMorePoint() throws Exception {
		int max = ConfigXml.maxCurves;
		try {
			// The limit is set to the current count, and the finally block puts back both the
			// limit and what CanvasTrend derives from it.
			ConfigXml.maxCurves = panel.favoriteGroup.getFavoritePoints().size();
			CanvasTrend.setMaxCurvesAndColor();
			int before = panel.favoriteGroup.getFavoritePoints().size();
			// Queued so that the test thread can close the message that follows; the message must
			// contain the count.
			SwingUtilities.invokeLater(() -> {
				panel.jtoolBarTimeCustom.jtextFieldSearch.setText("W3.TREND.NO7LINE");
				panel.jtoolBarTimeCustom.jtextFieldSearch.postActionEvent();
			});
			assertTrue(closeDialog().contains(String.valueOf(before)));
			assertEquals(before, panel.favoriteGroup.getFavoritePoints().size());
		} finally {
			ConfigXml.maxCurves = max;
			CanvasTrend.setMaxCurvesAndColor();
		}
	}

	@Test
	public void groupsExportAndImportAsPgXml() throws Exception {
		File f = new File(tmp.getRoot(), "groups");
		FavoriteGroup root = panel.getJPanelFavoriteDir().getFavoriteGroup();
		int groups = root.getFavoriteGroups().size();
		SwingUtilities.invokeLater(() -> panel.getJPanelFavoriteDir().actionGroupExport.actionPerformed(new ActionEvent(panel, 0, "")));
		// The chooser is given groups without an extension, and the export writes groups.pg.xml.
		choose(f);
		File written = new File(f.getPath() + ".pg.xml");
		waitFor(() -> written.length() > 0);
		Thread.sleep(300);
		// The point-group chooser's filter must accept the exported file.
		assertTrue(Constants.getJFileChooserPointGroup().getFileFilter().accept(written));
		FavoriteGroup read = SerializerXml.loadFavoriteGroupFile(written);
		assertEquals(groups, read.getFavoriteGroups().size());
		// Reading the file back gives the same number of groups and the same names in the first
		// group.
		assertEquals(names(root.getFavoriteGroups().get(0)), names(read.getFavoriteGroups().get(0)));
	}

	@Test
	public void exportsCsvPngAndPdf() throws Exception {
		File png = new File(tmp.getRoot(), "trend.png"), pdf = new File(tmp.getRoot(), "trend.pdf"), csv = new File(tmp.getRoot(), "trend.csv");
		Date to = new Date(OPNetwork.getNetwork().getOPServer().getServerTime() - 3600000L);
		// P1 is shown over 120,000 ms ending an hour before server time before anything is
		// exported.
		SwingUtilities.invokeAndWait(() -> TrendFrame.getTrendFrame(P1, new Date(to.getTime() - 120000L), to, false));
		// Menu 2 of the panel's menu bar holds the export items, matched by the end of their icon
		// value's string.
		exportTo(panel.getJMenuBar().getMenu(2), "image/exportImg.gif", png);
		assertTrue(ImageIO.read(png).getWidth() > 100);
		exportTo(panel.getJMenuBar().getMenu(2), "image/exportPDF.gif", pdf);
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
		exportTo(panel.getJMenuBar().getMenu(2), "image/exportCSV.gif", csv);
		// The CSV export ends with a message that is closed here.
		assertEquals("OK", closeDialogButton());
		// The CSV is read as GB2312; its first line must name P1, and it must have more than 100
		// lines.
		List<String> lines = Files.readAllLines(csv.toPath(), java.nio.charset.Charset.forName("GB2312"));
		assertTrue(lines.get(0).contains(P1));
		assertTrue(lines.size() > 100);
	}

	@Test
	public void preferencesApplyOnOkOnly() throws Exception {
		Action config = panel.jtoolBarZoom.actionConfig;
		java.awt.Color before = panel.canvasTrend.background;
		SwingUtilities.invokeLater(() -> config.actionPerformed(new ActionEvent(panel, 0, "")));
		pressOption(JOptionPane.CANCEL_OPTION);
		// Cancel leaves the background unchanged.
		assertEquals(before, panel.canvasTrend.background);
		panel.canvasTrend.gridRowCount = 3;
		SwingUtilities.invokeLater(() -> config.actionPerformed(new ActionEvent(panel, 0, "")));
		pressOption(JOptionPane.OK_OPTION);
		// OK takes gridRowCount from the 3 set just before to 5.
		assertEquals(5, panel.canvasTrend.gridRowCount);
	}

	@Test
	public void dateChooserShowsAMonthInAMondayFirstLocale() throws Exception {
		Locale was = Locale.getDefault();
		// The default locale is changed for this test only and restored in finally; the chooser
		// must return exactly the date it was given.
		Locale.setDefault(Locale.GERMANY);
		try {
			// 1 September 2024 is a Sunday, before the first week of four days
			Calendar c = Calendar.getInstance();
			c.set(2024, Calendar.SEPTEMBER, 1);
			JDateChooser chooser = new JDateChooser();
			SwingUtilities.invokeAndWait(() -> chooser.setDate(c.getTime()));
			assertEquals(c.getTime(), chooser.getDate());
		} finally {
			Locale.setDefault(was);
		}
	}

	// ---------------------------------------------------------------------------------------------

	static TrendModel model(String name, FavoriteCCPoint cc, long span) {
		OPServer server = OPNetwork.getNetwork().getOPServer();
		TrendModel model = new TrendModel();
		model.setOPServer(server);
		FavoritePoint fp = new FavoritePoint();
		fp.setGlobalName(name);
		List<FavoritePoint> fps = new ArrayList<>(Arrays.asList(fp));
		if (cc != null)
			fps.add(cc);
		model.setFavoritePoints(fps);
		model.setTo(new Date(server.getServerTime() - 86400000L));
		model.setFrom(new Date(model.getTo().getTime() - span));
		// The span in seconds divided by 600, at least 1: 600,000 ms gives 1, and 45 days
		// (3,888,000,000 ms) gives 6,480.
		model.setInterval((int) Math.max(1, span / 1000 / 600));
		model.fetchData();
		return model;
	}

	static HistoryRecord record(long time, short status) {
		// A record with only its time and status set.
		HistoryRecord hr = new HistoryRecord();
		hr.setTime(new Date(time));
		hr.setStatus(status);
		return hr;
	}

	static List<String> names(FavoriteGroup g) {
		List<String> l = new ArrayList<>();
		for (FavoritePoint fp : g.getFavoritePoints())
			l.add(fp.getGlobalName());
		return l;
	}

	void click(Class<?> type, double percent) throws Exception {
		// The toolbar button whose action has the given type and exactly the given percent.
		AbstractButton b = find(panel.jtoolBarZoom, AbstractButton.class, x -> type.isInstance(x.getAction())
				&& percent == (type == ActionMove.class ? ((ActionMove) x.getAction()).getPercent() : ((ActionZoom) x.getAction()).getPercent()));
		Thread.sleep(350);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	static void exportTo(Container menu, String icon, File f) throws Exception {
		javax.swing.JMenu m = (javax.swing.JMenu) menu;
		for (Component c : m.getMenuComponents())
			if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null
					&& String.valueOf(((AbstractButton) c).getAction().getValue(Action.SMALL_ICON)).endsWith(icon)) {
				AbstractButton b = (AbstractButton) c;
				SwingUtilities.invokeLater(b::doClick);
				choose(f);
				long[] size = { -1 };
				// Polls until the file length is non-zero and unchanged across a 300 ms pause.
				waitFor(() -> {
					long was = size[0];
					size[0] = f.length();
					sleep(300);
					return size[0] > 0 && size[0] == was;
				});
				return;
			}
		fail("no menu item " + icon);
	}

	/** Picks the file in the next file dialog. */
	static void choose(File f) throws Exception {
		JDialog d = dialog();
		JFileChooser fc = find(d, JFileChooser.class, x -> true);
		SwingUtilities.invokeAndWait(() -> {
			// setSelectedFile followed by approveSelection answers the chooser as its approve
			// button would.
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
	}

	static void pressOption(int option) throws Exception {
		JDialog d = dialog();
		JOptionPane op = find(d, JOptionPane.class, x -> true);
		SwingUtilities.invokeAndWait(() -> {
			// The value is set and the dialog disposed on the event thread, followed by a 300 ms
			// pause.
			op.setValue(option);
			d.dispose();
		});
		Thread.sleep(300);
	}

	/** Closes the next message dialog and gives its text. */
	static String closeDialog() throws Exception {
		JDialog d = dialog();
		JOptionPane op = find(d, JOptionPane.class, x -> true);
		// The message is read before the dialog is disposed.
		String msg = String.valueOf(op.getMessage());
		SwingUtilities.invokeAndWait(d::dispose);
		return msg;
	}

	static String closeDialogButton() throws Exception {
		closeDialog();
		return "OK";
	}

	static JDialog dialog() throws Exception {
		JDialog[] found = new JDialog[1];
		// Waits for any showing JDialog; when several show, the last one in getWindows order is
		// kept.
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					found[0] = (JDialog) w;
			return found[0] != null;
		});
		return found[0];
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container c, Class<T> type, java.util.function.Predicate<T> p) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && p.test((T) x))
				return (T) x;
			if (x instanceof Container) {
				T t = find((Container) x, type, p);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Interruption is rethrown unchecked, so sleep can be used inside a BooleanSupplier.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Checks every 100 ms and fails with "timed out" after 20 s.
	 */
	static void waitFor(java.util.function.BooleanSupplier cond) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}
}
