/*
 * Drives the data view window end to end through its three entry points (plain, Oil and Kns),
 * querying through the frame's default button and asserting on the point names the table model
 * holds. Each test opens a window through start, which logs in through LoginDriver and returns the
 * frame's JPanelDataView. Helpers then act on Swing components with synthetic mouse events and
 * popup item clicks, and use Dialogs to wait for results that arrive later. Around each test,
 * keepTree and restoreTree save and put back the user's navigation tree file and the default
 * locale, and free the singleton frames so the next start builds fresh windows.
 */
package pellevel.db.dataview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pellevel.kns.filesearch.FileSearchServer;
import com.pellevel.trend.JFrameTrend;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.WindowConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pellevel.db.client.Dialogs;
import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.model.PointAccess;
import pellevel.db.client.model.navigate.SerializerXml;
import pellevel.db.client.model.navigate.action.ActionDBPointRemove;
import pellevel.db.client.model.navigate.action.ActionDirAddGroup;
import pellevel.db.client.model.navigate.action.ActionGroupClear;
import pellevel.db.client.model.navigate.action.ActionGroupEdit;
import pellevel.db.client.model.navigate.action.ActionGroupRemove;
import pellevel.db.client.model.navigate.action.ActionGroupRename;
import pellevel.db.client.ui.FieldValidaterInteger;
import pellevel.db.client.ui.FieldValidaterIntegerRange;
import pellevel.db.client.ui.FieldValidaterWildcard;
import pellevel.db.client.ui.JPanelColumnChooser;
import pellevel.db.client.ui.JPanelDBPointFilterOil;
import pellevel.db.client.ui.JPanelDBPointTable;
import pellevel.db.client.ui.JPanelFavoriteGroup;
import pellevel.db.client.ui.JPanelFieldValidater;
import pellevel.db.client.ui.JTextSearchDBNodes;
import pellevel.db.client.ui.model.TableModel4DBPoints;
import pellevel.db.datasnap.ActionDataSnap;
import pellevel.db.datasnap.JFrameDataSnap;
import pellevel.db.dataview.kns.JFrameDataViewKns;
import com.pellevel.kns.diagram_associated.JMenuPoint2Diagram;
import pellevel.db.pointinfo.ActionPointInfo;
import pellevel.db.pointinfo.JFramePointInfo;
import pellevel.db.trend.ActionTrendAdd;
import pellevel.db.trend.ActionTrendRealtime;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.net.RdtField;
import pellevel.util.LoginDriver;

/**
 * The data view window as its three starts build it, on the stand-in's test data (node
 * W3.TREND: AX NO1LINE and NO6LINE, DX NO2LINE, R8 NO7LINE, I2 NOI2LINE, ids 1 to 5).
 */
public class DataViewTest {
	/**
	 * Passed to every main as its only argument: "home=" followed by the URI of the working
	 * directory, since new File("") resolves against it.
	 */
	static final String HOME = "home=" + new File("").toURI();
	/**
	 * The navigation tree file that closing the frame writes; the group test reads it back after
	 * closing. keepTree deletes it so every test starts with no saved groups.
	 */
	static final File TREE = new File(System.getProperty("user.home") + "/.pellevel/dataview/NavigateTree.xml");
	/**
	 * Captured when the class loads, before keepTree switches to the China locale, so restoreTree
	 * can put back the caller's locale.
	 */
	static final Locale LOCALE = Locale.getDefault();
	/**
	 * Null means no tree file existed before the test, so restoreTree leaves none behind.
	 */
	private byte[] savedTree;

	@Before
	public void keepTree() throws Exception {
		// The status line assertion expects Chinese text, and the language item check expects
		// English only after the switch.
		Locale.setDefault(Locale.CHINA);
		// The bytes are read before the delete below, so a user's own tree survives the test run.
		savedTree = TREE.exists() ? Files.readAllBytes(TREE.toPath()) : null;
		TREE.delete();
	}

	@After
	public void restoreTree() throws Exception {
		// The frame is freed only if one is still open.
		if (JFrameDataView.hasInstance())
			JFrameDataView.freeInstance();
		// The point info and data snapshot frames a popup may have opened are freed too, and stray
		// dialogs are disposed. Otherwise they would stay in Window.getWindows(), which popup
		// searches for visible menus.
		JFramePointInfo.freeInstance();
		JFrameDataSnap.freeInstance();
		Dialogs.disposeAll();
		Locale.setDefault(LOCALE);
		TREE.delete();
		if (savedTree != null)
			Files.write(TREE.toPath(), savedTree);
	}

	/** The three starts open the point table of the first node, and its values stay live. */
	@Test
	public void threeStartsShowTheLiveTableOfANode() throws Exception {
		// First start: the plain window. Its default query returns only the AX points of the node,
		// NO1LINE and NO6LINE.
		JPanelDataView view = start(() -> JFrameDataView.main(new String[] { HOME }));
		query(view);
		assertEquals("[NO1LINE, NO6LINE]", names(view).toString());
		DBPoint sine = OPNetwork.getPointByGlobalName("W3.TREND.NO1LINE");
		TableModel model = view.jpanelDBPointTable.getJTable().getModel();
		// Column 3 shows AV. waitFor polls until the shown value equals the point's current text.
		String first = Dialogs.waitFor(() -> valueIfLive(model, sine));
		// Waits for the shown value to change from the first one and match the point again, which
		// shows the table keeps refreshing rather than showing a one-time snapshot.
		Dialogs.waitFor(() -> !first.equals(model.getValueAt(0, 3)) ? valueIfLive(model, sine) : null);
		// All three starts share the JFrameDataView singleton, so the frame must be freed before
		// the next main.
		JFrameDataView.freeInstance();

		view = start(() -> JFrameDataViewOil.main(new String[] { HOME }));
		JTextSearchDBNodes node = Dialogs.find(view, JTextSearchDBNodes.class, c -> true);
		// The Oil start swaps in its own filter panel.
		assertTrue(view.getJPanelDBPointFilter() instanceof JPanelDBPointFilterOil);
		// the configuration names the nodes by their descriptions
		Dialogs.now(() -> node.setText("Test points"));
		query(view);
		assertEquals("[AX111]", names(view).toString());
		JFrameDataView.freeInstance();

		view = start(() -> JFrameDataViewKns.main(new String[] { HOME }));
		// The Kns filter has a CP combo whose first item is "All" and a KR combo whose second item
		// is "A-G"; its point popup also carries the related-diagrams menu.
		JComboBox channels = Dialogs.find(editor(view, "CP"), JComboBox.class, c -> true);
		assertEquals("All", channels.getItemAt(0));
		assertEquals("A-G", Dialogs.find(editor(view, "KR"), JComboBox.class, c -> true).getItemAt(1));
		assertNotNull(Dialogs.find(view.jpanelDBPointTable.getJPopupMenu4DBPoint(), JMenuPoint2Diagram.class, c -> true));
		Dialogs.now(() -> channels.setSelectedItem("1"));
		query(view);
		// Channel "1" yields no points and channel "0" yields both AX points, so the CP value
		// takes part in the query.
		assertEquals("[]", names(view).toString());
		Dialogs.now(() -> channels.setSelectedItem("0"));
		query(view);
		assertEquals("[NO1LINE, NO6LINE]", names(view).toString());
	}

	/** Field filters with wildcards and comma-or, header sort, column chooser, status line. */
	@Test
	public void filterSortColumnsAndStatus() throws Exception {
		JPanelDataView view = start(() -> JFrameDataView.main(new String[] { HOME }));
		JComboBox types = Dialogs.find(editor(view, "RT"), JComboBox.class, c -> true);
		JTextField name = Dialogs.find(editor(view, "PN"), JTextField.class, c -> true);
		// Index 0 of the type combo drops the AX-only default, so all five points are candidates.
		Dialogs.now(() -> types.setSelectedIndex(0));
		// ? stands for exactly one character and matching ignores case, so NOI2LINE, with two
		// characters between NO and LINE, is left out.
		filter(view, name, "no?line");
		assertEquals("[NO1LINE, NO2LINE, NO6LINE, NO7LINE]", names(view).toString());
		// A comma joins alternatives with "or". "i2" matches NOI2LINE because a term without
		// wildcards matches anywhere in the name (see "6L" in the validater test).
		filter(view, name, "no1*, i2");
		assertEquals("[NO1LINE, NOI2LINE]", names(view).toString());
		// value picks the combo entry whose description is DX, so only NO2LINE remains.
		Dialogs.now(() -> types.setSelectedItem(value(types, "DX")));
		filter(view, name, "");
		assertEquals("[NO2LINE]", names(view).toString());
		// Types and name are reset to match all five points for the sort and column checks below.
		Dialogs.now(() -> types.setSelectedIndex(0));
		filter(view, name, "");

		JPanelDBPointTable table = view.jpanelDBPointTable;
		JTable jtable = table.getJTable();
		// PN dragged behind KR keeps showing the names when KR is removed
		Dialogs.now(() -> jtable.moveColumn(1, jtable.getColumnCount() - 1));
		// The action opens the chooser dialog, so it runs through Dialogs.later while inDialog
		// fetches the chooser panel.
		Dialogs.later(() -> table.getActionColumnConfig().actionPerformed(null));
		JPanelColumnChooser chooser = Dialogs.inDialog(JPanelColumnChooser.class);
		Dialogs.now(() -> {
			TableModel fields = Dialogs.find(chooser, JTable.class, t -> true).getModel();
			for (int r = 0; r < fields.getRowCount(); r++)
				if (fields.getValueAt(r, 2).equals("[ID]") || fields.getValueAt(r, 2).equals("[KR]"))
					fields.setValueAt(fields.getValueAt(r, 2).equals("[ID]"), r, 0);
		});
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		Dialogs.waitFor(() -> table.getTableModel().getColumnFields().contains("ID"));
		assertFalse(table.getTableModel().getColumnFields().contains("KR"));
		// The table column is looked up by display name, and its first cell must still equal the
		// PN text of the first point.
		int pn = jtable.getColumnModel().getColumnIndex(PointAccess.getFieldName("PN"));
		assertEquals(PointAccess.getFieldValueText("PN", (DBPoint) table.getTableModel().getDBPoints().get(0)), jtable.getValueAt(0, pn));

		// Ids run NO1LINE 1, NO2LINE 2, NO6LINE 3, NO7LINE 4, NOI2LINE 5, so a first click on ID
		// sorts up and a second one sorts down.
		clickHeader(table.getJTable(), "ID");
		assertEquals("[NO1LINE, NO2LINE, NO6LINE, NO7LINE, NOI2LINE]", names(view).toString());
		clickHeader(table.getJTable(), "ID");
		assertEquals("[NOI2LINE, NO7LINE, NO6LINE, NO2LINE, NO1LINE]", names(view).toString());
		// Names sort by character, and 'I' comes after '7', so NOI2LINE is last.
		clickHeader(table.getJTable(), "PN");
		assertEquals("[NO1LINE, NO2LINE, NO6LINE, NO7LINE, NOI2LINE]", names(view).toString());

		// Row 2 after the PN sort is NO6LINE, whose id is 3.
		Dialogs.now(() -> table.getJTable().setRowSelectionInterval(2, 2));
		// The status line gives the point count (5), the node id (1) and the id of the selected
		// point (3).
		assertEquals("共5个点，节点ID：1，点ID：3", view.jlabelStatus.getText());

		// a new query clears the sort, and the next clicks on PN sort up, then down
		filter(view, name, "");
		// PN was last sorted up, so sorting up again on this click shows the new query reset the
		// sort state; otherwise the click would sort down.
		clickHeader(table.getJTable(), "PN");
		assertEquals("[NO1LINE, NO2LINE, NO6LINE, NO7LINE, NOI2LINE]", names(view).toString());
		clickHeader(table.getJTable(), "PN");
		assertEquals("[NOI2LINE, NO7LINE, NO6LINE, NO2LINE, NO1LINE]", names(view).toString());
	}

	/** Groups of the navigation tree: add, select, rename, edit and cancel, remove a point, save, clear, remove. */
	@Test
	public void navigationTreeGroupsAreEditedAndSaved() throws Exception {
		JPanelDataView view = start(() -> JFrameDataView.main(new String[] { HOME }));
		JTree tree = Dialogs.find(JFrameDataView.getInstance().navigate, JTree.class, t -> true);

		// Row 0 is the tree root. Its add-group item asks for a name, then opens a picker listing
		// the node's two AX points.
		popup(tree, 0, ActionDirAddGroup.class);
		Dialogs.answer("Lines", JOptionPane.OK_OPTION);
		JPanelFavoriteGroup picker = Dialogs.inDialog(JPanelFavoriteGroup.class);
		Dialogs.now(() -> {
			pellevel.db.client.ui.JPanelFavoriteGroup p = picker;
			javax.swing.JList left = Dialogs.find(p, javax.swing.JList.class, l -> l.getModel().getSize() == 2
					&& l.getModel().getElementAt(0) instanceof DBPoint);
			left.setSelectionInterval(0, 1);
			// Both points are moved to the group with ">>".
			Dialogs.find(p, JButton.class, b -> b.getText().equals(">>")).doClick();
		});
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		// Two rows now: the root and the new group. Selecting the group fills the table with its
		// points.
		Dialogs.waitFor(() -> tree.getRowCount() == 2);
		Dialogs.now(() -> tree.setSelectionRow(1));
		Dialogs.waitFor(() -> names(view).toString().equals("[NO1LINE, NO6LINE]"));

		popup(tree, 1, ActionGroupRename.class);
		Dialogs.answer("Pumps", JOptionPane.OK_OPTION);
		// Group labels show the name followed by the point count.
		Dialogs.waitFor(() -> tree.getPathForRow(1).getLastPathComponent().toString().equals("Pumps (2)"));

		popup(tree, 1, ActionGroupEdit.class);
		JPanelFavoriteGroup editor = Dialogs.inDialog(JPanelFavoriteGroup.class);
		Dialogs.now(() -> {
			Dialogs.find(editor, javax.swing.JList.class, l -> l.getModel().getSize() == 2
					&& l.getModel().getElementAt(0) instanceof FavoriteDBPoint).setSelectedIndex(0);
			// One point is moved back out with "<<", but the dialog is cancelled, so the count
			// must stay at 2.
			Dialogs.find(editor, JButton.class, b -> b.getText().equals("<<")).doClick();
		});
		Dialogs.answer(null, JOptionPane.CANCEL_OPTION);
		Dialogs.waitFor(() -> tree.getPathForRow(1).getLastPathComponent().toString().equals("Pumps (2)"));

		// Expanding the group puts its points at rows 2 and 3. Row 3 is NO6LINE, as the saved
		// names below confirm.
		Dialogs.now(() -> tree.expandRow(1));
		popup(tree, 3, ActionDBPointRemove.class);
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		Dialogs.waitFor(() -> tree.getPathForRow(1).getLastPathComponent().toString().equals("Pumps (1)"));

		JFrameDataView frame = JFrameDataView.getInstance();
		Dialogs.now(() -> {
			// With DISPOSE_ON_CLOSE, the closing event only disposes the frame. The close writes
			// TREE, which is read right after.
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		});
		FavoriteGroup saved = (FavoriteGroup) SerializerXml.loadFavoriteGroupFile(TREE).getFavoriteGroups().get(0);
		assertEquals("Pumps", saved.getName());
		assertEquals("[W3.TREND.NO1LINE]", saved.getDBPointNames().toString());

		JFrameDataView.freeInstance();
		// A fresh start loads the saved tree, so the root's first child is the renamed group with
		// one point.
		start(() -> JFrameDataView.main(new String[] { HOME }));
		JTree reopened = Dialogs.find(JFrameDataView.getInstance().navigate, JTree.class, t -> true);
		assertEquals("Pumps (1)", reopened.getModel().getChild(reopened.getModel().getRoot(), 0).toString());
		popup(reopened, 1, ActionGroupClear.class);
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		Dialogs.waitFor(() -> reopened.getPathForRow(1).getLastPathComponent().toString().equals("Pumps (0)"));
		popup(reopened, 1, ActionGroupRemove.class);
		Dialogs.answer(null, JOptionPane.OK_OPTION);
		// After removal only the root row is left.
		Dialogs.waitFor(() -> reopened.getRowCount() == 1);
	}

	/** The point popup opens point info, the realtime trend, adds to the trend and to the data snapshot; double-click opens the trend; the language item rebuilds the window in English. */
	@Test
	public void pointPopupAndDoubleClick() throws Exception {
		JPanelDataView view = start(() -> JFrameDataView.main(new String[] { HOME }));
		query(view);
		JTable table = view.jpanelDBPointTable.getJTable();

		// Point info opens for the point in row 0 (NO1LINE).
		popup(table, 0, ActionPointInfo.class);
		Dialogs.waitFor(() -> JFramePointInfo.hasInstance() && JFramePointInfo.getInstance().isShowing()
				&& "W3.TREND.NO1LINE".equals(JFramePointInfo.getInstance().getDBPointName()));

		popup(table, 0, ActionTrendRealtime.class);
		JFrameTrend trend = Dialogs.waitFor(() -> {
			// getAddTrend returns the trend window of the server. The wait ends once it is showing
			// and holds exactly NO1LINE.
			JFrameTrend t = JFrameTrend.getAddTrend(OPNetwork.getNetwork().getOPServer());
			return t.isShowing() && trendPoints(t).equals(Arrays.asList("W3.TREND.NO1LINE")) ? t : null;
		});
		// Adding row 1 appends NO6LINE to the same trend.
		popup(table, 1, ActionTrendAdd.class);
		Dialogs.waitFor(() -> trendPoints(trend).equals(Arrays.asList("W3.TREND.NO1LINE", "W3.TREND.NO6LINE")));

		popup(table, 1, ActionDataSnap.class);
		Dialogs.waitFor(() -> JFrameDataSnap.hasInstance() && JFrameDataSnap.getInstance().isShowing());

		Dialogs.now(() -> {
			table.setRowSelectionInterval(1, 1);
			Rectangle r = table.getCellRect(1, 1, true);
			// A click count of 2 on row 1 makes a double-click. It replaces the trend's points
			// with NO6LINE instead of adding it.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
		});
		Dialogs.waitFor(() -> trendPoints(trend).equals(Arrays.asList("W3.TREND.NO6LINE")));

		// The language item rebuilds the window, so the frame is fetched again through getInstance
		// before its menu is checked.
		Dialogs.now(() -> JPanelDataView.jmenuItemI18n.doClick());
		assertEquals("File", JFrameDataView.getInstance().getJMenuBar().getMenu(0).getText());
	}

	/** Kns variant: the related-diagrams menu of a point lists the diagrams that name it, from the file search stand-in. */
	@Test
	public void relatedDiagramsMenuListsTheDiagramsNamingThePoint() throws Exception {
		// The file search server answers the related-diagrams menu, and the finally block stops it
		// even when an assertion fails.
		HttpServer search = FileSearchServer.start();
		try {
			JPanelDataView view = start(() -> JFrameDataViewKns.main(new String[] { HOME }));
			query(view);
			JTable table = view.jpanelDBPointTable.getJTable();
			JPopupMenu menu = view.jpanelDBPointTable.getJPopupMenu4DBPoint();
			Dialogs.now(() -> {
				Rectangle r = table.getCellRect(0, 1, true);
				// A right-button press marked as a popup trigger opens the point popup for row 0.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
			});
			JMenuPoint2Diagram diagrams = Dialogs.waitFor(() -> menu.isVisible() ? Dialogs.find(menu, JMenuPoint2Diagram.class, c -> true) : null);
			// pointing at the menu selects it, which asks the file search
			Dialogs.now(() -> MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] { menu, diagrams }));
			List<String> labels = new ArrayList<>();
			for (Component item : diagrams.getMenuComponents())
				labels.add(((JMenuItem) item).getText());
			// The labels are the diagram names the file search returns for NO1LINE.
			assertEquals("[demo, main]", labels.toString());
		} finally {
			search.stop(0);
		}
	}

	/** The filter rules: wildcards (* and ?), comma for "or", integer values and ranges (both ends included). */
	@Test
	public void fieldValidatersMatchWildcardsListsAndRanges() throws Exception {
		// The window is started only so that login fills OPNetwork, whose node holds the points
		// filtered below.
		start(() -> JFrameDataView.main(new String[] { HOME }));
		List points = OPNetwork.getNetwork().getNodeByGlobalName("W3.TREND").getPoints();

		FieldValidaterWildcard wildcard = new FieldValidaterWildcard();
		wildcard.setFieldName("PN");
		// An empty keyword matches all five names.
		assertEquals("[NO1LINE, NO2LINE, NO6LINE, NO7LINE, NOI2LINE]", matching(points, wildcard, "").toString());
		assertEquals("[NO1LINE, NO2LINE, NO6LINE, NO7LINE]", matching(points, wildcard, "no?line").toString());
		assertEquals("[NO1LINE, NOI2LINE]", matching(points, wildcard, "NO1*,I2").toString());
		assertEquals("[NO6LINE]", matching(points, wildcard, "6L").toString());
		// With a backslash before the star, no name matches.
		assertEquals("[]", matching(points, wildcard, "LINE\\*").toString());

		FieldValidaterIntegerRange range = new FieldValidaterIntegerRange();
		range.setFieldName("ID");
		// Both ends of the range are included, so ids 2, 3 and 4 match.
		assertEquals("[NO2LINE, NO6LINE, NO7LINE]", matching(points, range, "2-4").toString());
		assertEquals("[NO2LINE]", matching(points, range, "2").toString());
		// "All" matches every id.
		assertEquals(5, matching(points, range, "All").size());

		FieldValidaterInteger type = new FieldValidaterInteger();
		type.setFieldName("RT");
		// The chosen RT range value matches only NO7LINE. A null keyword, checked next, matches
		// all five.
		RdtField.Value r8 = OPNetwork.getNetwork().getMetaData().getCoalitionHiberarchy(3).get("RT").getRangeValue()[4];
		assertEquals("[NO7LINE]", matching(points, type, r8).toString());
		assertEquals(5, matching(points, type, null).size());
	}

	/**
	 * Unlike Runnable, run may throw checked exceptions, so each main can be passed as a method
	 * reference.
	 */
	interface Start {
		void run() throws Exception;
	}

	/**
	 * Logs in around main, checks the singleton frame is visible and returns its view panel for
	 * the helpers below.
	 */
	private static JPanelDataView start(Start main) throws Exception {
		LoginDriver.login(main::run);
		assertTrue(JFrameDataView.getInstance().isVisible());
		return JFrameDataView.getInstance().getJPanelDataView();
	}

	private static void query(JPanelDataView view) throws Exception {
		TableModel4DBPoints model = view.jpanelDBPointTable.getTableModel();
		// The wait below compares list identity, so it ends only if the query puts a new list in
		// the model rather than refilling the old one.
		List before = model.getDBPoints();
		// the Oil start puts its own filter in, whose button is the frame's default button
		Dialogs.now(() -> JFrameDataView.getInstance().getRootPane().getDefaultButton().doClick());
		Dialogs.waitFor(() -> model.getDBPoints() != before);
	}

	private static void filter(JPanelDataView view, JTextField field, String text) throws Exception {
		Dialogs.now(() -> field.setText(text));
		query(view);
	}

	/**
	 * Names come in the model's list order, so header sorts show up as reordered lists.
	 */
	private static List<String> names(JPanelDataView view) {
		List<String> names = new ArrayList<>();
		for (Object p : view.jpanelDBPointTable.getTableModel().getDBPoints())
			names.add(((DBPoint) p).getName());
		return names;
	}

	/**
	 * Finds the filter editor whose field code equals field, such as PN, RT or CP.
	 */
	private static JPanelFieldValidater editor(JPanelDataView view, String field) {
		return Dialogs.find(view.getJPanelDBPointFilter(), JPanelFieldValidater.class, p -> field.equals(p.getFieldName()));
	}

	/**
	 * Items that are not RdtField.Value, such as the "All" entry, are skipped; null is returned if
	 * no description matches.
	 */
	private static Object value(JComboBox combo, String desc) {
		for (int i = 0; i < combo.getItemCount(); i++)
			if (combo.getItemAt(i) instanceof RdtField.Value && ((RdtField.Value) combo.getItemAt(i)).getDesc().equals(desc))
				return combo.getItemAt(i);
		return null;
	}

	/** The shown AV of the first row when it is the point's current value. */
	private static String valueIfLive(TableModel model, DBPoint point) {
		Object shown = model.getValueAt(0, 3);
		return PointAccess.getFieldValueText("AV", point).equals(shown) ? (String) shown : null;
	}

	private static void clickHeader(JTable table, String field) throws Exception {
		Dialogs.now(() -> {
			JTableHeader header = table.getTableHeader();
			// Header columns are named by display name, so the field code is mapped through
			// PointAccess first. getColumnIndex throws if that column is not shown.
			Rectangle r = header.getHeaderRect(table.getColumnModel().getColumnIndex(PointAccess.getFieldName(field)));
			// A left press at the centre of the header cell is enough to change the sort.
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** Right-clicks the row (a popup trigger) and clicks the popup item of that action. */
	private static void popup(Component c, int row, Class<? extends Action> action) throws Exception {
		Dialogs.now(() -> {
			// Tables are hit in column 1 and trees on the row's bounds, 5 pixels in from the left
			// at the vertical middle.
			Rectangle r = c instanceof JTree ? ((JTree) c).getRowBounds(row) : ((JTable) c).getCellRect(row, 1, true);
			Point p = new Point(r.x + 5, r.y + r.height / 2);
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, p.x, p.y, 1, true, MouseEvent.BUTTON3));
		});
		// Matches a visible item whose action is of the given class. The search covers all
		// windows, since a popup may sit in its own window.
		Predicate<JMenuItem> item = i -> i.isShowing() && action.isInstance(i.getAction());
		JMenuItem menuItem = Dialogs.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				JPopupMenu menu = Dialogs.find(w, JPopupMenu.class, JPopupMenu::isVisible);
				JMenuItem i = menu == null ? null : Dialogs.find(menu, JMenuItem.class, item);
				if (i != null)
					return i;
			}
			return null;
		});
		// Hides the popup first, then clicks with no press delay. It runs through later because
		// the action may open a dialog that would otherwise block.
		Dialogs.later(() -> {
			menuItem.getParent().setVisible(false);
			menuItem.doClick(0);
		});
	}

	/**
	 * Global names of the points in the trend's favorite group, in group order.
	 */
	private static List<String> trendPoints(JFrameTrend trend) {
		List<String> names = new ArrayList<>();
		for (FavoritePoint p : trend.jpanelTrend.favoriteGroup.getFavoritePoints())
			names.add(p.getGlobalName());
		return names;
	}

	/**
	 * Sets the keyword once, then validates each point in list order and keeps the names of the
	 * matches.
	 */
	private static List<String> matching(List points, pellevel.db.client.model.IFieldValidater v, Object keyWord) {
		v.setKeyWord(keyWord);
		List<String> names = new ArrayList<>();
		for (Object p : points)
			if (v.validate((DBPoint) p))
				names.add(((DBPoint) p).getName());
		return names;
	}
}
