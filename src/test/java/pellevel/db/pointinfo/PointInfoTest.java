/*
 * Drives the point info window from its two entry points: the typed-name chooser reached after a
 * login, and ActionPointInfo together with PntInfoWindow. Shown values are read out of the HTML
 * document of the selected tab, where each field has an element whose id is the field name. They
 * are compared with PointAccess's text for the live point. The probes give Dialogs.waitFor the
 * matched text, or null while the field does not yet match. After each test the dialogs Dialogs
 * tracks are closed and the window instance is released, so the next start builds its own window.
 */
package pellevel.db.pointinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

import org.junit.After;
import org.junit.Test;

import PI.PntInfoWindow;
import pellevel.db.client.Dialogs;
import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.util.LoginDriver;

/**
 * The point info window, from its two starts, on the stand-in's test data.
 */
public class PointInfoTest {
	/**
	 * A home argument that is the working directory as a file: URI, which only tells the start
	 * where config/ is.
	 */
	static final String HOME = "home=" + new File("").toURI();

	/**
	 * Runs after every test so that neither open dialogs nor the instance returned by getInstance
	 * carry over into the next test.
	 */
	@After
	public void dispose() {
		Dialogs.disposeAll();
		JFramePointInfo.freeInstance();
	}

	/**
	 * Typing an AX and a DX name and pressing Enter shows their tabs with the current values,
	 * refreshed every second; an unknown name is reported.
	 */
	@Test
	public void typedPointShowsItsLiveTabs() throws Exception {
		// main runs inside login on a thread of its own; login answers the login dialog as guest
		// and waits for main to return.
		LoginDriver.login(() -> JFramePointInfo.main(new String[] { HOME }));
		// The content pane's first child is taken as the point info panel, and its package-visible
		// fields are read directly below.
		JPanelPointInfo panel = (JPanelPointInfo) JFramePointInfo.getInstance().getContentPane().getComponent(0);

		// A short name is typed, while the live point is fetched by its full global name
		// W3.TREND.NO1LINE.
		Dialogs.now(() -> enter(panel, "NO1LINE"));
		assertArrayEquals(new FolderAx().getPageNames(), titles(panel.jtabbedPointInfoPanes));
		DBPoint ax = OPNetwork.getPointByGlobalName("W3.TREND.NO1LINE");
		String first = Dialogs.waitFor(() -> sameAsPoint(panel, "AV", ax));
		// Succeeds only once AV shows something other than the first match and again equals the
		// point, so a refresh is seen rather than the first display.
		Dialogs.waitFor(() -> !first.equals(fieldText(panel, "AV")) ? sameAsPoint(panel, "AV", ax) : null);
		assertEquals("t/h", fieldText(panel, "EU"));

		Dialogs.now(() -> enter(panel, "NO2LINE"));
		assertArrayEquals(new FolderDx().getPageNames(), titles(panel.jtabbedPointInfoPanes));
		Dialogs.waitFor(() -> sameAsPoint(panel, "AV", OPNetwork.getPointByGlobalName("W3.TREND.NO2LINE")));

		// Queued with later rather than now because an error dialog follows; whatever answer
		// returns after pressing OK must contain the typed name.
		Dialogs.later(() -> enter(panel, "NOSUCH"));
		assertTrue(Dialogs.answer(null, JOptionPane.OK_OPTION).toString().contains("NOSUCH"));
		// After the error the panel must be back to a single tab and an empty point name.
		Dialogs.waitFor(() -> panel.jtabbedPointInfoPanes.getTabCount() == 1 && "".equals(panel.getDBPointName()));
	}

	/** ActionPointInfo (data view, data snapshot, trend) and PntInfoWindow open the window for a point. */
	@Test
	public void actionAndPntInfoWindowShowThePoint() throws Exception {
		LoginDriver.login(() -> JFramePointInfo.main(new String[] { HOME }));
		ActionPointInfo action = new ActionPointInfo();
		action.setDBPointName("W3.AAA.AX111");
		// actionPerformed is run on the event thread with a null event; the window then reports
		// the name set just before.
		SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
		assertEquals("W3.AAA.AX111", JFramePointInfo.getInstance().getDBPointName());
		assertTrue(JFramePointInfo.getInstance().isVisible());

		PntInfoWindow.main(new String[] { HOME });
		// The window is looked up by the short name AX111, and its title must end with that name
		// in brackets.
		PntInfoWindow window = PntInfoWindow.getPIWindow("AX111");
		assertTrue(window.isVisible() && window.getTitle().endsWith("[AX111]"));
		JPanelPointInfo panel = (JPanelPointInfo) window.getContentPane().getComponent(0);
		Dialogs.waitFor(() -> sameAsPoint(panel, "AV", OPNetwork.getPointByGlobalName("W3.AAA.AX111")));
	}

	private static void enter(JPanelPointInfo panel, String name) {
		panel.jtextFieldPointChooser.setText(name);
		// Setting the text and posting an action event does what Enter in the field does; the
		// callers run this through Dialogs.
		panel.jtextFieldPointChooser.postActionEvent();
	}

	private static String[] titles(JTabbedPane tabs) {
		// Tab titles in tab order, for comparing with a folder's page names.
		String[] titles = new String[tabs.getTabCount()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = tabs.getTitleAt(i);
		return titles;
	}

	/** The text shown for the field on the selected tab, when it is the point's current value. */
	private static String sameAsPoint(JPanelPointInfo panel, String field, DBPoint point) throws Exception {
		String text = fieldText(panel, field);
		// Returning null means the value does not match yet, so a waitFor probe tries again; the
		// matched text is returned so that later values can be compared with it.
		return text.equals(PointAccess.getFieldValueText(field, point)) ? text : null;
	}

	private static String fieldText(JPanelPointInfo panel, String field) throws Exception {
		JScrollPane jsp = (JScrollPane) panel.jtabbedPointInfoPanes.getSelectedComponent();
		// The selected tab is a scroll pane over a text pane, and its document is an HTMLDocument.
		HTMLDocument doc = (HTMLDocument) ((JTextPane) jsp.getViewport().getView()).getDocument();
		// HTMLDocument.getElement(String) finds the element whose id attribute equals the field
		// name.
		Element el = doc.getElement(field);
		// The element's text runs from its start offset to its end offset and is trimmed of
		// surrounding whitespace.
		return doc.getText(el.getStartOffset(), el.getEndOffset() - el.getStartOffset()).trim();
	}
}
