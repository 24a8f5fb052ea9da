package com.lanvorio.graphcommon;

import com.pellevel.net.OPConnect;
import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.Handler;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graph.ui.GElementUI;
import com.lanvorio.graphcommon.action.UnitMenuAction;
import com.lanvorio.graphcommon.statusbar.StatusBarPane;
import com.lanvorio.graphcommon.unitmenu.UnitMenu;
import com.lanvorio.graphobfyscated.ser.DiagramToContainer;
import com.lanvorio.serconverter.Ser2XMLUIMain;
import com.lanvorio.swingcommon.dialog.ErrorDialog;

import javax.script.ScriptException;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import pellevel.srd.common.gui.OSUtil;

/**
 * 图形浏览窗口: the diagram viewer. Menu bar and toolbar come from their XML, the unit menu from
 * config/common.xml; each page opened is shown in a GViewer whose points DynamicDBServer
 * refreshes every second, and whose elements run their mouse scripts (changepage, openurl) when
 * clicked.
 */
public class GViewerWindow extends AbstractGraphWindow {

	public static final String MENU_URI = "com/lanvorio/graphcommon/resource/menu.xml";

	public static final String TOOLBAR_URI = "com/lanvorio/graphcommon/resource/toolbar.xml";

	/**
	 * The data server's poll interval in ms.
	 */
	private static final long INTERVAL = 1000;

	private static final List<String> MouseFunctions = Arrays.asList(
			"function changepage(page){Viewer.changePage(page);}",
			"function openurl(url){Viewer.openURL(url);}");

	private DynamicDBServer server;

	private JToolBar toolbar = new JToolBar();

	private StatusBarPane statusBar = new StatusBarPane();

	private BaseScriptsContext mouseScripts = new BaseScriptsContext(MouseFunctions);

	private boolean maxView = false;

	/**
	 * Runs the mouse script of the element clicked.
	 */
	private MouseInputAdapter mouseScriptHandler = new MouseInputAdapter() {
		public void mouseClicked(MouseEvent e) {
			GViewer viewer = getActiveViewer();
			if (!viewer.isEnableElementMouseScript() || !SwingUtilities.isLeftMouseButton(e)) return;
			GElementUI ui = viewer.getElementPhysicalAt(ObjectUtils.parsePoint(e.getPoint()));
			String script = (ui == null) ? null : ui.getElement().getMouseEventScript();
			if (StringUtils.isEmpty(script)) return;
			try {
				mouseScripts.put("self", ui.getElement());
				mouseScripts.eval(script);
			} catch (ScriptException ex) {
				OPLogger.error("\nscript error: " + script, ex);
			}
		}
	};

	/**
	 * @param server shown in the status bar, as host:port
	 */
	public GViewerWindow(final OPConnect connect, String server, String user) {
		this.server = new DynamicDBServer(connect);
		enablePageManager();
		mouseScripts.put("Viewer", this);
		setTitle(Core18NTranslator.getString("editer.productname"));

		JMenuBar menuBar = new JMenuBar();
		MenuBarHelper.buildMenuBar(this, menuBar, MENU_URI);
		addUnitMenu(menuBar);
		setJMenuBar(menuBar);
		ToolbarHelper.buildToolbar(this, toolbar, TOOLBAR_URI);
		statusBar.setData(server, user, "");
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				GViewerWindow.this.server.stop();
			}
		});
	}

	/**
	 * One item a unit, opening its page.
	 */
	private void addUnitMenu(JMenuBar menuBar) {
		List<UnitMenu> units = GraphConfig.getUnits();
		if (units == null || units.isEmpty()) return;
		JMenu menu = new JMenu(GraphConfig.getUnitTile());
		for (UnitMenu unit : units) {
			JMenuItem item = new JMenuItem(unit.title);
			item.addActionListener(new UnitMenuAction(this, unit));
			menu.add(item);
		}
		menuBar.add(menu);
	}

	/**
	 * The page is added to the page history as it starts to open; going back or forward opens
	 * the page the history points at, which PageManager keeps as it is.
	 */
	public synchronized void openGDataContainer(String url, Handler handler) {
		if (!StringUtils.isEmpty(url)) {
			getPageManager().addPage(url);
		}
		super.openGDataContainer(url, handler);
	}

	/**
	 * Shows the page in a new viewer and has the data server refresh its points alone. Called on
	 * the loading thread too: the work is done on the event thread.
	 */
	public void openGDataContainer(final GDataContainer gdc, final String fileName) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						openGDataContainer(gdc, fileName);
					}
				});
			} catch (Exception e) {
				OPLogger.error(e);
			}
			return;
		}
		server.stop();
		if (activeViewer != null) {
			getContentPane().remove(activeViewer);
		}
		GViewer viewer = new GViewer(gdc);
		viewer.setElementMouseMovable(false);
		viewer.setElementMouseEditable(false);
		viewer.setEnableElementMouseScript(true);
		viewer.addCustomMouseHandle(mouseScriptHandler);
		getContentPane().add(viewer, BorderLayout.CENTER);
		setActiveViewer(viewer);
		setBarURL(fileName);
		validate();
		repaint();

		server.install(gdc);
		server.scheduleTask(INTERVAL);
	}

	public void setBarURL(String url) {
		statusBar.setURL(url);
	}

	/**
	 * Maximised view: the window fills the screen without menu bar and status bar; the toolbar
	 * stays to switch back.
	 */
	public void changStates() {
		maxView = !maxView;
		getJMenuBar().setVisible(!maxView);
		statusBar.setVisible(!maxView);
		setExtendedState(maxView ? MAXIMIZED_BOTH : NORMAL);
	}

	public OPDataServer getOPDataServer() {
		return server;
	}

	/**
	 * Mouse script changepage(page). On a .ser page the converter has named its linked .ser page
	 * with the converters' extension (.zxml or .xml): the link opens that .ser page.
	 */
	public void changePage(String page) {
		String shown = getActiveViewer().getDataContainer().getDataFilePath();
		if (shown != null && shown.toLowerCase().endsWith(".ser") && page.endsWith(Ser2XMLUIMain.getFileExtName())) {
			page = page.substring(0, page.lastIndexOf('.')) + ".ser";
		}
		openGDataContainer(page);
	}

	/**
	 * Mouse script openurl(url): the desktop's browser.
	 */
	public void openURL(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			ErrorDialog.showError("openurl: " + url, e);
		}
	}

	/**
	 * Arguments name=value: home (the folder or URL holding config/common.xml, by default the
	 * current folder) and mainPage (by default MainPage of config/common.xml), which JNLPContent
	 * hands on to GraphConfig; host, port, user and password of the real-time database server
	 * (by default localhost, 8200, guest and an empty password).
	 */
	public static void main(String[] args) throws IOException {
		Map argMap = OSUtil.parseArgs(args);
		// the images of .ser pages (and of the pages converted from them) are the editor's
		GUIManager.put("view.image.prefix", DiagramToContainer.getEditorImagePrefix());
		System.setProperty("home", OSUtil.getHomePath(argMap));
		String mainPage = (String) argMap.get("mainPage");
		if (mainPage != null) {
			System.setProperty("mainPage", mainPage);
		} else {
			System.clearProperty("mainPage");
		}
		String host = getArg(argMap, "host", "localhost");
		String port = getArg(argMap, "port", "8200");
		String user = getArg(argMap, "user", "guest");
		OPConnect connect = new OPConnect(host, Integer.parseInt(port), user, getArg(argMap, "password", ""));

		GViewerWindow window = new GViewerWindow(connect, host + ":" + port, user);
		window.setSize(1024, 768);
		window.setLocationRelativeTo(null);
		window.setVisible(true);
		window.openGDataContainer(GraphConfig.getMainPage());
	}

	private static String getArg(Map argMap, String key, String defaultValue) {
		String value = (String) argMap.get(key);
		return (value == null) ? defaultValue : value;
	}
}
