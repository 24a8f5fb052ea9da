/*
 * Starts each of the three applets through AppletHost.run, waits on the event thread until its
 * panel shows server data, and closes the frame with a closing event. That event runs the applet's
 * stop and destroy. The favourite-groups file that the data snapshot applet writes on destroy is
 * read back to check what was saved. The user's own groups file is saved before the test and
 * restored after it.
 */
package pellevel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pellevel.util.UtilFile;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pellevel.db.client.Dialogs;
import pellevel.db.client.model.FavoriteDir;
import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.model.PointAccess;
import pellevel.db.client.ui.JPanelDBPointTable;
import pellevel.db.client.ui.JPanelFavoriteDir;
import pellevel.db.datasnap.JAppletDataSnap;
import pellevel.db.datasnap.JPanelDataSnap;
import pellevel.db.dataview.JAppletDataView;
import pellevel.db.dataview.JPanelDataView;
import pellevel.db.pointinfo.JAppletPointInfo;
import pellevel.db.pointinfo.JPanelPointInfo;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;

/**
 * The three applets, each run by the host example, show their panels on the stand-in's data.
 */
public class AppletHostTest {
	static final File GROUPS = new File(UtilFile.makeConfigFilePath("dataSnap", ".pg.xml"));
	private byte[] savedGroups;

	@Before
	public void keepGroups() throws Exception {
		// Null marks that no file existed, so the teardown then only deletes what the test wrote.
		savedGroups = GROUPS.exists() ? Files.readAllBytes(GROUPS.toPath()) : null;
	}

	@After
	public void dispose() throws Exception {
		Dialogs.disposeAll();
		// the data view applet's stop halts the live values of the shared network
		OPNetwork.getNetwork().startRefresher();
		// Deleting first means that a missing original stays missing, and an existing one is
		// written back byte for byte.
		GROUPS.delete();
		if (savedGroups != null)
			Files.write(GROUPS.toPath(), savedGroups);
	}

	@Test
	public void eachAppletShowsItsPanelWithTheStandInsData() throws Exception {
		// The code base is the working directory, the same default the host itself uses.
		String codeBase = "codebase=" + new File("").toURI();
		// the page's context: every node of the demo server (other tests leave theirs behind)
		CommonContext.loading(OSUtil.parseArgs(new String[] { "home=" + new File("").toURI() }));

		JFrame frame = AppletHost.run(JAppletPointInfo.class.getName(), codeBase);
		// The host adds the applet as the first component of the frame's content pane.
		JAppletPointInfo pointInfo = (JAppletPointInfo) frame.getContentPane().getComponent(0);
		Dialogs.now(() -> pointInfo.setPointName("NO1LINE"));
		JPanelPointInfo info = Dialogs.find(pointInfo, JPanelPointInfo.class, p -> true);
		JScrollPane page = Dialogs.find(info, JScrollPane.class, JScrollPane::isShowing);
		HTMLDocument doc = (HTMLDocument) ((JTextPane) page.getViewport().getView()).getDocument();
		// The AV text of the HTML page is compared on each poll with the point's current value,
		// since that value is live and may change between polls.
		Dialogs.waitFor(() -> {
			Element av = doc.getElement("AV");
			String shown = doc.getText(av.getStartOffset(), av.getEndOffset() - av.getStartOffset()).trim();
			return shown.equals(PointAccess.getFieldValueText("AV", OPNetwork.getPointByGlobalName("W3.TREND.NO1LINE")));
		});
		close(frame);

		frame = AppletHost.run(JAppletDataView.class.getName(), codeBase);
		JPanelDataView view = Dialogs.find(frame.getContentPane(), JPanelDataView.class, p -> true);
		// The query runs from the filter's button; the table fills later, so the row count is
		// polled rather than read at once.
		Dialogs.now(() -> view.getJPanelDBPointFilter().getJButtonQuery().doClick());
		JPanelDBPointTable table = view.getJPanelDBPointTable();
		Dialogs.waitFor(() -> table.getDBPoints().size() == 2);
		assertEquals("NO1LINE", table.getJTable().getModel().getValueAt(0, 1));
		close(frame);

		frame = AppletHost.run(JAppletDataSnap.class.getName(), codeBase);
		JPanelFavoriteDir groups = Dialogs.find(frame.getContentPane(), JPanelDataSnap.class, p -> true).getJPanelFavoriteDir();
		Dialogs.now(() -> groups.addDBPoint(OPNetwork.getPointByGlobalName("W3.AAA.AX111")));
		// Row 1 of the tree is the default group, whose label carries its point count in
		// parentheses.
		assertEquals("Default (1)", groups.jtreeDBPointGroup.getPathForRow(1).getLastPathComponent().toString());
		close(frame);
		// destroy saves the groups
		FavoriteGroup saved = (FavoriteGroup) FavoriteDir.load(GROUPS).getChildAt(0);
		assertEquals("[W3.AAA.AX111]", saved.getDBPointNames().toString());
	}

	private static void close(JFrame frame) throws Exception {
		// The closing event is dispatched on the event thread. The host's listener stops and
		// destroys the applet, and dispose on close makes the frame undisplayable, which is
		// asserted.
		Dialogs.now(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(!frame.isDisplayable());
	}
}
