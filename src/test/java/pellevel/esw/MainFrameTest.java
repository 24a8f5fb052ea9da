/*
 * Loads the equipment monitor from src/test/resources/esw through ESWContext, builds MainFrame on
 * the event thread, and checks its tree, its point table and the table's right-click trend. The
 * test selects the first leaf and waits for the value column to be filled. It then checks the row
 * colours through the table's own renderer, finds the popup among the open windows and opens a
 * 30-minute trend for the selected row. The helpers search component trees depth first and find
 * rows by the name column.
 */
package pellevel.esw;

import static org.junit.Assert.*;

import com.pellevel.trend.JFrameTrend;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.SplashFrame;

/**
 * The equipment monitor built from the tests' own esw.xml on the stand-in's test data.
 */
public class MainFrameTest {

	@After
	public void close() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test
	public void treeAndTableShowLiveValuesMarkBadPointsAndOpenTheTrend() throws Exception {
		Map<String, String> args = new HashMap<>();
		// The home is a file: URI of the resources folder; the path ESWContext reports must match
		// it once any trailing slash is removed from both.
		args.put("home", new File("src/test/resources/esw").toURI().toString());
		// The same splash is passed first to loading and then to MainFrame.
		SplashFrame splash = new SplashFrame(5, "loading ...");
		assertTrue(new ESWContext().loading(args, splash));
		assertEquals(args.get("home").replaceAll("/$", ""), ESWContext.getHomePath().replaceAll("/$", ""));
		// A one-element array lets the lambda hand the frame built on the event thread back to the
		// test thread.
		MainFrame[] f = new MainFrame[1];
		SwingUtilities.invokeAndWait(() -> f[0] = new MainFrame(splash));
		assertTrue(f[0].isShowing());

		JTree tree = find(f[0], JTree.class);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// getFirstLeaf walks depth first, so E1 is the first leaf found; level 3 means two nodes
		// lie between it and the root.
		DefaultMutableTreeNode leaf = root.getFirstLeaf();
		assertEquals("E1", leaf.getUserObject().toString());
		assertEquals(3, leaf.getLevel());
		// The selection is made on the event thread, and the table is checked only after it.
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(leaf.getPath())));

		JTable table = f[0].table;
		assertEquals(3, table.getRowCount());
		// Rows are found by the name in column 1, so the checks do not depend on row order; row
		// throws if a name is absent.
		int inRange = row(table, "W3.TREND.NO1LINE"), out = row(table, "W3.AAA.AX111"), missing = row(table, "W3.TREND.MISSING");
		assertEquals("AX", table.getValueAt(inRange, 2));
		assertEquals("t/h", table.getValueAt(inRange, 4));
		// the refresh thread clears the value column before it writes it again
		String text;
		while ((text = ((String) table.getValueAt(inRange, 3)).trim()).isEmpty())
			Thread.sleep(10);
		double v = Double.parseDouble(text);
		// The parsed text may differ from the live value by up to 1.0.
		assertEquals(OPNetwork.getPointByGlobalName("W3.TREND.NO1LINE").getValue(), v, 1.0);
		// WHITE for NO1LINE's row, and RED both for AX111 and for the name that has no point at
		// all.
		assertEquals(Color.WHITE, background(table, inRange));
		assertEquals(Color.RED, background(table, out));
		assertEquals(Color.RED, background(table, missing));

		// right-click on a selected row, then the 30-minute trend
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(inRange, inRange);
			// One BUTTON3 click with the meta modifier, dispatched straight to the table after its
			// row is selected.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.META_DOWN_MASK, 5, 5, 1, false,
					MouseEvent.BUTTON3));
		});
		JPopupMenu popup = null;
		// Every showing window is searched, and the loop stops at the first one that holds a
		// JPopupMenu.
		for (Window w : Window.getWindows())
			if (w.isShowing() && (popup = find(w, JPopupMenu.class)) != null)
				break;
		MenuElement[] items = popup.getSubElements();
		// The popup's first item opens the trend that is checked below.
		SwingUtilities.invokeAndWait(((JMenuItem) items[0])::doClick);
		JFrameTrend trend = JFrameTrend.getAddTrend(OPNetwork.getNetwork().getOPServer());
		assertTrue(trend.isShowing());
		FavoritePoint fp = trend.jpanelTrend.getJPanelFavoriteDir().getDefaultGroup().getFavoritePoints().get(0);
		assertEquals("W3.TREND.NO1LINE", fp.getGlobalName());
		// 30 * 60000 = 1,800,000 ms must separate the trend's from and to.
		assertEquals(30 * 60000L, trend.jpanelTrend.getTo().getTime() - trend.jpanelTrend.getFrom().getTime());
	}

	static int row(JTable t, String name) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (name.equals(t.getValueAt(i, 1)))
				return i;
		throw new AssertionError(name);
	}

	static Color background(JTable t, int row) {
		// The renderer is asked for column 1 unselected and unfocused, so the colour is the row's
		// own and not the selection colour.
		return t.getCellRenderer(row, 1).getTableCellRendererComponent(t, t.getValueAt(row, 1), false, false, row, 1).getBackground();
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container c, Class<T> type) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x))
				return (T) x;
			if (x instanceof Container) {
				T t = find((Container) x, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
