/*
 * Drives the data snapshot window on the server's test data. Each test opens it through a login
 * and then acts on its tree, dialogs and tabs from the test thread. Dialog-opening actions are
 * posted with Dialogs.later, and the modal pane that follows is answered with Dialogs.answer.
 * Expected history values come from AX111's four-minute cycle, so times are taken as offsets from
 * a cycle start. The groups file, the CSV path file, the default locale and the window singletons
 * are shared state; they are saved before each test and restored or freed after it.
 */
package pellevel.db.datasnap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.csvreader.CsvReader;
import com.pellevel.swing.JDateChooser;
import com.pellevel.swing.JDateTimeChooser;
import com.pellevel.util.UtilFile;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pellevel.db.client.Dialogs;
import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.db.client.model.FavoriteDir;
import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.model.PointAccess;
import pellevel.db.client.ui.JPanelFavoriteDir;
import pellevel.db.client.ui.JPanelFavoriteGroup;
import pellevel.db.client.ui.JPanelHistoryPicker;
import pellevel.net.DBNode;
import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPNetwork;
import pellevel.net.PointHistory;
import pellevel.srd.common.gui.CommonContext;
import pellevel.util.LoginDriver;
import pellevel.util.UtilOpenPlant;
import snap.SnapFrame;

/**
 * The data snapshot window as its starts build it, on the stand-in's test data. W3.AAA.AX111
 * repeats the samples 10, 20, 30, 40, one a minute, so its history is known.
 */
public class DataSnapTest {
	/**
	 * Program argument that makes the working directory the home of the context.
	 */
	static final String HOME = "home=" + new File("").toURI();
	static final File GROUPS = new File(UtilFile.makeConfigFilePath("dataSnap", ".pg.xml"));
	static final File CSV_PATH = new File(UtilFile.getCSVPathPropertyFile());
	/**
	 * One AX111 cycle in ms: four samples a minute apart, 4 * 60000.
	 */
	static final long CYCLE = 240000;
	/**
	 * Taken when the class loads, so the teardown can undo the locales that tests set.
	 */
	static final Locale LOCALE = Locale.getDefault();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private byte[] savedGroups, savedCsvPath;

	@Before
	public void keepGroups() throws Exception {
		// The tests find buttons and radio buttons by their Chinese labels, so the default locale
		// is fixed before any window is built.
		Locale.setDefault(Locale.CHINA);
		savedGroups = GROUPS.exists() ? Files.readAllBytes(GROUPS.toPath()) : null;
		savedCsvPath = CSV_PATH.exists() ? Files.readAllBytes(CSV_PATH.toPath()) : null;
		// Without a groups file each test starts from a tree holding only the default group.
		GROUPS.delete();
	}

	@After
	public void restoreGroups() throws Exception {
		Dialogs.disposeAll();
		Locale.setDefault(LOCALE);
		// Frees the window singletons so the next test's start builds a new window instead of
		// reusing this one.
		JFrameDataSnap.freeInstance();
		SnapFrame.mySelf = null;
		// Drops the row-count limit that the span test puts into the shared arguments.
		CommonContext.argMap.remove("opsnap.warningRowCount");
		GROUPS.delete();
		if (savedGroups != null)
			Files.write(GROUPS.toPath(), savedGroups);
		CSV_PATH.delete();
		if (savedCsvPath != null)
			Files.write(CSV_PATH.toPath(), savedCsvPath);
	}

	/** Both starts open the window with the favourites tree and the three snapshot tabs. */
	@Test
	public void bothStartsOpenTreeAndThreeTabs() throws Exception {
		JPanelDataSnap panel = open();
		assertTrue(JFrameDataSnap.getInstance().isVisible());
		JTree tree = panel.jpanelDBPointGroups.jtreeDBPointGroup;
		assertEquals("Default", ((FavoriteGroup) tree.getModel().getChild(tree.getModel().getRoot(), 0)).getName());
		// Selecting the default group puts the snapshot tabs on the right of the split pane.
		Dialogs.now(() -> tree.setSelectionRow(1));
		assertEquals(panel.jpanelSnapShower, panel.jsplitPane.getRightComponent());
		assertEquals(3, panel.jpanelSnapShower.getTabCount());

		// The second start opens its own frame; a point added to it becomes its first point.
		SnapFrame.main(new String[] { HOME });
		Dialogs.now(() -> SnapFrame.mySelf.addSnapPoint("W3.TREND.NO1LINE"));
		assertTrue(SnapFrame.mySelf.isVisible());
		assertEquals("W3.TREND.NO1LINE", ((DBPoint) SnapFrame.mySelf.getPoints().get(0)).getGlobalName());
	}

	/** Add (with the point picker), rename, edit and cancel, export, clear, remove, import; saved on close. */
	@Test
	public void favouriteGroupsAreEditedExportedAndSavedOnClose() throws Exception {
		// an unreadable groups file gives a new tree
		Files.write(GROUPS.toPath(), "<broken".getBytes());
		JPanelDataSnap panel = open();
		JPanelFavoriteDir dir = panel.jpanelDBPointGroups;
		JTree tree = dir.jtreeDBPointGroup;

		// Posted without waiting, because the action opens a modal input dialog that answer then
		// fills with the group name.
		Dialogs.later(() -> dir.actionGroupAdd.actionPerformed(null));
		Dialogs.answer("Pumps", JOptionPane.OK_OPTION);
		JPanelFavoriteGroup picker = Dialogs.inDialog(JPanelFavoriteGroup.class);
		Dialogs.now(() -> {
			// The node list is told apart from the point lists by holding DBNode items; choosing
			// W3.TREND fills the point list.
			JList nodes = Dialogs.find(picker, JList.class, l -> l.getModel().getElementAt(0) instanceof DBNode);
			nodes.setSelectedValue(OPNetwork.getNetwork().getNodeByGlobalName("W3.TREND"), false);
			// The first showing text field filters by name; pick then moves the single matching
			// point across.
			field(picker, 1).setText("NO1");
			pick(picker);
			field(picker, 1).setText("");
			// After the radio button is clicked, the second showing field filters on another text,
			// and its single match is picked as well.
			Dialogs.find(picker, JRadioButton.class, r -> r.getText().equals("全部")).doClick();
			field(picker, 2).setText("pump");
			pick(picker);
		});
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		// Two children: the default group and the new one.
		Dialogs.waitFor(() -> dir.getFavoriteDir().getChildCount() == 2);
		FavoriteGroup group = (FavoriteGroup) dir.getFavoriteDir().getChildAt(1);
		assertEquals("[W3.TREND.NO1LINE, W3.TREND.NO2LINE]", group.getDBPointNames().toString());

		Dialogs.now(() -> tree.setSelectionRow(2));
		Dialogs.later(() -> dir.actionGroupRename.actionPerformed(null));
		Dialogs.answer("Lines", JOptionPane.OK_OPTION);
		Dialogs.waitFor(() -> "Lines".equals(group.getName()));

		Dialogs.later(() -> dir.actionGroupEdit.actionPerformed(null));
		JPanelFavoriteGroup editor = Dialogs.inDialog(JPanelFavoriteGroup.class);
		Dialogs.now(() -> {
			Dialogs.find(editor, JList.class, l -> l.getModel().getSize() == 2
					&& l.getModel().getElementAt(0) instanceof FavoriteDBPoint).setSelectedIndex(0);
			Dialogs.find(editor, JButton.class, b -> b.getText().equals("<<")).doClick();
		});
		// The edit dialog has removed one point while it is still open; cancelling it brings the
		// group back to two points.
		assertEquals(1, group.getFavoriteDBPoints().size());
		Dialogs.answer(null, JOptionPane.CANCEL_OPTION);
		Dialogs.waitFor(() -> group.getFavoriteDBPoints().size() == 2);

		File exported = new File(tmp.getRoot(), "lines.pg.xml");
		Dialogs.later(() -> dir.actionGroupExport.actionPerformed(null));
		// The chosen name has no extension, and the file is written as lines.pg.xml.
		Dialogs.chooseFile(new File(tmp.getRoot(), "lines"));
		Dialogs.waitFor(() -> exported.length() > 0);

		Dialogs.now(() -> tree.setSelectionRow(2));
		Dialogs.later(() -> dir.actionGroupClear.actionPerformed(null));
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		// Clearing keeps the group but empties it; removing it afterwards leaves only the default
		// group.
		Dialogs.waitFor(() -> group.getChildCount() == 0);
		Dialogs.later(() -> dir.actionGroupRemove.actionPerformed(null));
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		Dialogs.waitFor(() -> dir.getFavoriteDir().getChildCount() == 1);

		Dialogs.later(() -> dir.actionGroupImport.actionPerformed(null));
		Dialogs.chooseFile(exported);
		// After the import the tree holds three groups, and the third is the one exported as
		// Lines.
		Dialogs.waitFor(() -> dir.getFavoriteDir().getChildCount() == 3);

		JFrameDataSnap frame = JFrameDataSnap.getInstance();
		Dialogs.now(() -> {
			// With dispose on close, the closing event disposes the frame, and the groups are then
			// saved and read back from the file.
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		});
		FavoriteDir saved = FavoriteDir.load(GROUPS);
		FavoriteGroup lines = (FavoriteGroup) saved.getChildAt(2);
		assertEquals("Lines", lines.getName());
		assertEquals("[W3.TREND.NO1LINE, W3.TREND.NO2LINE]", lines.getDBPointNames().toString());
	}

	/** Realtime values follow the server clock; history mode loads the values at the chosen time. */
	@Test
	public void valuesAtATimeRealtimeAndHistory() throws Exception {
		JPanelSnapShower shower = openWith("W3.AAA.AX111", "W3.TREND.NO1LINE", "W3.TREND.NO7LINE");
		TableModel model = shower.jpanelSnapHistoryTime.getJPanelDBPointTable().getJTable().getModel();
		DBPoint sine = OPNetwork.getPointByGlobalName("W3.TREND.NO1LINE");
		// Row 1 is NO1LINE; its live AV text is compared on each poll until the table has caught
		// up.
		Dialogs.waitFor(() -> PointAccess.getFieldValueText("AV", sine).equals(model.getValueAt(1, 2)));
		Dialogs.waitFor(() -> Math.abs(shower.jpanelSnapHistoryTime.getJDateTimeChooser().getDate().getTime()
				- OPNetwork.getNetwork().getDBServerTime()) < 2000);

		// Two cycles back plus 120000 ms is the third sample of that cycle, so the history value
		// is 30.
		long t = cycleStart() - 2 * CYCLE + 120000;
		Dialogs.now(() -> Dialogs.find(shower.jpanelSnapHistoryTime, JRadioButton.class, r -> r.getText().equals("历史")).doClick());
		Dialogs.now(() -> shower.jpanelSnapHistoryTime.getJDateTimeChooser().setDate(new Date(t)));
		Dialogs.later(() -> Dialogs.find(shower.jpanelSnapHistoryTime, JButton.class, b -> b.getText().equals("加载")).doClick());
		// Loading in history mode ends with a message pane, which is confirmed here.
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		TableModel history = shower.jpanelSnapHistoryTime.getJPanelDBPointTable().getJTable().getModel();
		assertEquals("30", history.getValueAt(0, 2));
		assertEquals("Good", history.getValueAt(0, 5));

		// a history status column shows the status of the record, not the live one: NO7LINE is out
		// every hour from minute 20 to 25, so the record is taken where the live status differs
		boolean outNow = PointAccess.isTimeOut(OPNetwork.getPointByGlobalName("W3.TREND.NO7LINE").getStatus());
		long hour = 3600000;
		// Start of the previous hour plus 22 minutes (inside the out window) when the point is in
		// status now, else plus 40 minutes. Either way the record's status differs from the live
		// one.
		long at = OPNetwork.getNetwork().getDBServerTime() / hour * hour - hour + (outNow ? 40 : 22) * 60000;
		Dialogs.now(() -> {
			// Adds the AS.HEX column, which becomes column 6, next to the status text in column 5.
			shower.jpanelSnapHistoryTime.getJPanelDBPointTable().addColumn("AS.HEX", null, 60);
			shower.jpanelSnapHistoryTime.getJDateTimeChooser().setDate(new Date(at));
		});
		Dialogs.later(() -> Dialogs.find(shower.jpanelSnapHistoryTime, JButton.class, b -> b.getText().equals("加载")).doClick());
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		assertEquals(outNow ? "Good" : "Timeout", history.getValueAt(2, 5));
		assertEquals(outNow ? "0H" : "8000H", history.getValueAt(2, 6));
	}

	/** Span history with interval, unit and type; over the row-count limit the user is asked first. */
	@Test
	public void historyOverASpanWithRowCountWarning() throws Exception {
		JPanelSnapShower shower = openWith("W3.AAA.AX111");
		JPanelHistoryPicker picker = shower.jpanelSnapHistorySpan.getJpanelHistoryPicker();
		// Begin and end span samples 10 to 40 of one cycle; with unit index 1 and interval 1 this
		// gives four value rows after row 0.
		long t0 = cycleStart() - 2 * CYCLE;
		Dialogs.now(() -> {
			picker.getJdateTimePickerBegin().setDate(new Date(t0));
			picker.getJdateTimePickerEnd().setDate(new Date(t0 + 3 * 60000));
			picker.getJTextFieldInterval().setText("1");
			picker.getJComboBoxIntervalUnit().setSelectedIndex(1);
			// Asserts that the combo holds the item, since a non-editable combo ignores an item
			// that is not in its list.
			select(picker.getJComboTypes(), (short) 6);
			picker.getJButtonLoad().doClick();
		});
		TableModel model = shower.jpanelSnapHistorySpan.getJTableRowHeaded().getModel();
		Dialogs.waitFor(() -> model.getRowCount() == 5);
		assertEquals(new Date(t0), model.getValueAt(1, 0));
		assertArrayEquals(new Object[] { "10", "20", "30", "40" }, new Object[] { model.getValueAt(1, 1),
				model.getValueAt(2, 1), model.getValueAt(3, 1), model.getValueAt(4, 1) });

		CommonContext.argMap.put("opsnap.warningRowCount", "2");
		// With unit index 0 the same 3-minute span at interval 1 gives 3 * 60 = 180 rows, above
		// the limit of 2, so the question pane appears and cancelling keeps the old rows.
		Dialogs.now(() -> picker.getJComboBoxIntervalUnit().setSelectedIndex(0));
		Dialogs.later(() -> picker.getJButtonLoad().doClick());
		assertTrue(Dialogs.answer(null, JOptionPane.CANCEL_OPTION).toString().contains("180"));
		assertEquals(5, model.getRowCount());

		// an empty interval is reported, and the table keeps its rows
		Dialogs.now(() -> picker.getJTextFieldInterval().setText(""));
		Dialogs.later(() -> picker.getJButtonLoad().doClick());
		assertTrue(Dialogs.answer(null, JOptionPane.OK_OPTION).toString().contains("NumberFormatException"));
		assertEquals(5, model.getRowCount());
	}

	/** Per point the minimum and maximum with their times, average, flow and max-min. */
	@Test
	public void statisticsOverASpan() throws Exception {
		JPanelSnapShower shower = openWith("W3.AAA.AX111");
		long t0 = cycleStart() - 2 * CYCLE;
		Dialogs.now(() -> {
			shower.jpanelSnapHistoryState.getJdateTimePicker1().setDate(new Date(t0));
			// One cycle from t0: the minimum 10 is at t0, the maximum 40 at t0 + 3 minutes, the
			// average (10+20+30+40)/4 = 25 and max-min 40 - 10 = 30.
			shower.jpanelSnapHistoryState.getJdateTimePicker2().setDate(new Date(t0 + CYCLE));
			Dialogs.find(shower.jpanelSnapHistoryState, JButton.class, b -> b.getText().equals("统计")).doClick();
		});
		TableModel model = shower.jpanelSnapHistoryState.getJTable().getModel();
		// The time columns are formatted with the default locale's date-time format, here China's.
		DateFormat df = DateFormat.getDateTimeInstance();
		Object[] row = new Object[9];
		for (int i = 0; i < row.length; i++)
			row[i] = model.getValueAt(0, i);
		assertArrayEquals(new Object[] { "AX111", "AX test point", df.format(new Date(t0)), "10",
				df.format(new Date(t0 + 3 * 60000)), "40", "25", "1.67", "30" }, row);
	}

	/** The day grid of the time's date picker, where weeks start on Monday with four days in the first. */
	@Test
	public void dayGridOfADateInAGermanLocale() throws Exception {
		// Set before the window opens, so the date chooser is built with German week rules.
		Locale.setDefault(Locale.GERMANY);
		JPanelSnapShower shower = openWith("W3.AAA.AX111");
		JDateTimeChooser picker = shower.jpanelSnapHistoryTime.getJDateTimeChooser();
		Dialogs.now(() -> {
			// Clicks the radio button not selected yet, then sets a date in March 2024 for the
			// chooser's grid.
			Dialogs.find(shower.jpanelSnapHistoryTime, JRadioButton.class, r -> !r.isSelected()).doClick();
			picker.setDate(new GregorianCalendar(2024, Calendar.MARCH, 15).getTime());
		});
		Dialogs.later(() -> Dialogs.find(picker, JButton.class, b -> b.getText().equals("...")).doClick());
		JDateChooser days = Dialogs.inDialog(JDateChooser.class);
		// 1 March 2024 is a Friday; Sunday the 3rd opens the next row, which Monday the 4th shares
		JLabel fri1 = Dialogs.find(days, JLabel.class, l -> l.getText().equals("1"));
		JLabel sun3 = Dialogs.find(days, JLabel.class, l -> l.getText().equals("3"));
		JLabel mon4 = Dialogs.find(days, JLabel.class, l -> l.getText().equals("4"));
		assertTrue(sun3.getY() > fri1.getY() && sun3.getX() < fri1.getX());
		assertEquals(sun3.getY(), mon4.getY());
		// Closes the day grid's dialog so it is not left waiting.
		Dialogs.now(() -> SwingUtilities.getWindowAncestor(days).dispose());
	}

	/**
	 * The shown table goes to a CSV file in GBK, with the snapshot's title line; under an
	 * English locale, whose texts are English and whose dates hold commas, every row keeps the
	 * header's number of fields.
	 */
	@Test
	public void exportShownTableToCsvInGbk() throws Exception {
		Locale.setDefault(Locale.US);
		JPanelSnapShower shower = openWith("W3.AAA.AX111");
		// Tab 2 is the statistics tab, whose button label is English under this locale.
		Dialogs.now(() -> shower.setSelectedIndex(2));
		long t0 = cycleStart() - 2 * CYCLE;
		Dialogs.now(() -> {
			shower.jpanelSnapHistoryState.getJdateTimePicker1().setDate(new Date(t0));
			shower.jpanelSnapHistoryState.getJdateTimePicker2().setDate(new Date(t0 + CYCLE));
			Dialogs.find(shower.jpanelSnapHistoryState, JButton.class, b -> b.getText().equals("Statistics")).doClick();
		});
		assertTrue(shower.getActionExportCSV().isEnabled());
		Dialogs.later(() -> shower.getActionExportCSV().actionPerformed(new ActionEvent(shower, 0, null)));
		File csv = new File(tmp.getRoot(), "state.csv");
		// The chosen name gets the .csv extension; the pane shown after writing is confirmed.
		Dialogs.chooseFile(new File(tmp.getRoot(), "state"));
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		List<String> lines = Files.readAllLines(csv.toPath(), Charset.forName("GBK"));
		assertTrue(lines.get(0), lines.get(0).startsWith("快照类型：历史统计导出"));
		assertEquals("Point name,Description,Minimum time,Minimum,Maximum time,Maximum,Average,Total,Maximum-Minimum", lines.get(1));
		assertTrue(lines.get(2), lines.get(2).startsWith("AX111,AX test point,") && lines.get(2).endsWith(",40,25,1.67,30"));
		// Skips the title line; every following record, the header included, must have 9 fields,
		// so date fields holding commas must be quoted.
		CsvReader rows = new CsvReader(csv.getPath(), ',', Charset.forName("GBK"));
		rows.skipLine();
		while (rows.readRecord()) {
			assertEquals(rows.getRawRecord(), 9, rows.getColumnCount());
			if (rows.get(0).equals("AX111"))
				assertEquals(DateFormat.getDateTimeInstance().format(new Date(t0)), rows.get(2));
		}
		rows.close();
	}

	/** Where the popedom does not permit exportData, the export is refused (its action is off). */
	@Test
	public void exportIsRefusedWithoutExportData() throws Exception {
		String home = new File("src/test/resources/access").toURI().toString();
		// A home with its own access settings and job number op1; the finally block loads the
		// normal home again so later tests keep their rights.
		CommonContext.loading(pellevel.srd.common.gui.OSUtil.parseArgs(new String[] { "home=" + home, "jobNo=op1" }));
		try {
			assertFalse(new JPanelSnapShower().getActionExportCSV().isEnabled());
		} finally {
			CommonContext.loading(pellevel.srd.common.gui.OSUtil.parseArgs(new String[] { HOME }));
		}
	}

	/**
	 * The history request rules the tabs rest on: each bad request is refused with its message; a
	 * span is fetched one day at a time.
	 */
	@Test
	public void historyRequestsAreCheckedAndFetchedByTheDay() throws Exception {
		open();
		List ax = Collections.singletonList(OPNetwork.getPointByGlobalName("W3.AAA.AX111"));
		List dx = Collections.singletonList(OPNetwork.getPointByGlobalName("W3.TREND.NO2LINE"));
		Date now = new Date(OPNetwork.getNetwork().getDBServerTime());
		Date before = new Date(now.getTime() - 3600000);
		// Each row: begin, end, interval, type, points and the bundle key of the message expected.
		// The rows are, in turn, begin after end, a zero interval, type 5 with an interval other
		// than 1, type 0 with interval 1, and a DX point with type 0.
		Object[][] refused = { { now, before, 60, 6, ax, "msgBeginningMustLessEnd" },
				{ before, now, 0, 6, ax, "msgIntervalMustGreatThanZero" },
				{ before, now, 60, 5, ax, "msgSampleValueIntervalMustBeOne" },
				{ before, now, 1, 0, ax, "msgStateIntervalMustGreatThanOne" },
				{ before, now, 60, 0, dx, "msgDXCanNotFatchState" } };
		ResourceBundle rb = ResourceBundle.getBundle(UtilOpenPlant.class.getName());
		for (Object[] c : refused) {
			boolean[] ok = { true };
			// Posted without waiting because a refused request shows a modal message; the result
			// is kept in an array so the lambda can set it, and it is polled until false.
			Dialogs.later(() -> ok[0] = UtilOpenPlant.validateHistoryRequest((Date) c[0], (Date) c[1], (Integer) c[2],
					((Integer) c[3]).shortValue(), (List) c[4], null));
			assertEquals(rb.getString((String) c[5]), Dialogs.answer(null, JOptionPane.OK_OPTION));
			Dialogs.waitFor(() -> !ok[0]);
		}
		// The same DX point passes with type 6 and a 60 s interval, so only type 0 is refused for
		// it.
		assertTrue(UtilOpenPlant.validateHistoryRequest(before, now, 60, (short) 6, dx, null));

		long day = 86400000L;
		// Two days and an hour back at a 3600 s interval gives three day chunks: two full days of
		// 25 hourly records (both ends included) and a last hour of 2, each chunk starting a whole
		// day after the previous one.
		Date from = new Date(now.getTime() - 2 * day - 3600000);
		List phs = UtilOpenPlant.fatchData(from, now, 3600, (short) 6, ax);
		assertEquals(3, phs.size());
		int[] sizes = { 25, 25, 2 };
		for (int i = 0; i < 3; i++) {
			List records = ((PointHistory) phs.get(i)).getRecords();
			assertEquals(sizes[i], records.size());
			assertEquals(new Date(from.getTime() + i * day), ((HistoryRecord) records.get(0)).getTime());
		}
	}

	private static JPanelDataSnap open() throws Exception {
		// The window is started inside the login helper, and its data snapshot panel is returned.
		LoginDriver.login(() -> JFrameDataSnap.main(new String[] { HOME }));
		return JFrameDataSnap.getInstance().jpanelDataSnap;
	}

	/** Opens the window, adds the points to the default group and shows it. */
	private static JPanelSnapShower openWith(String... points) throws Exception {
		JPanelDataSnap panel = open();
		Dialogs.now(() -> {
			for (String p : points)
				JFrameDataSnap.getInstance().addDBPointByGlobalName(p);
		});
		// Adding points shows the snapshot tabs on the right, so the method waits for that before
		// returning them.
		Dialogs.waitFor(() -> panel.jsplitPane.getRightComponent() == panel.jpanelSnapShower);
		return panel.jpanelSnapShower;
	}

	/** Start of the stand-in's current 4-minute cycle of AX111's samples (10 at its start). */
	private static long cycleStart() {
		// Rounds the server time down to a multiple of CYCLE, where AX111's sample is 10.
		return OPNetwork.getNetwork().getDBServerTime() / CYCLE * CYCLE;
	}

	private static JTextField field(JPanelFavoriteGroup picker, int n) {
		// Counts the showing text fields in depth-first order and returns the nth; the counter
		// lives in an array so the lambda can change it.
		int[] seen = { 0 };
		return Dialogs.find(picker, JTextField.class, f -> f.isShowing() && ++seen[0] == n);
	}

	private static void pick(JPanelFavoriteGroup picker) {
		// After filtering, the list with exactly one DBPoint is the match list; its point is
		// selected and moved across with >>.
		JList left = Dialogs.find(picker, JList.class, l -> l.getModel().getSize() == 1 && l.getModel().getElementAt(0) instanceof DBPoint);
		left.setSelectedIndex(0);
		Dialogs.find(picker, JButton.class, b -> b.getText().equals(">>")).doClick();
	}

	private static void select(JComboBox combo, Object item) {
		combo.setSelectedItem(item);
		assertEquals(item, combo.getSelectedItem());
	}
}
