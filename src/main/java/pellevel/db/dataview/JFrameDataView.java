/*
 * Runs the data view as a desktop window held in one shared instance. main initialises the
 * launcher for "dataview", then creates and shows the frame through getInstance. The constructor
 * puts a navigation panel and the data-view panel side by side in a split pane and installs the
 * panel's menu bar. It also makes the filter's query button the default button, so Enter in the
 * window runs a query. freeInstance disposes the frame and clears the instance, so the next
 * getInstance builds a new one.
 */
package pellevel.db.dataview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.MalformedURLException;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

import pellevel.db.client.ui.PanelNavigate;
import pellevel.swing.PrintStreamCatchError;
import pellevel.util.Launcher;

public class JFrameDataView extends JFrame {

	private static final long serialVersionUID = -4299460496586051246L;

	private static JFrameDataView jframeDataView;

	protected JPanelDataView jpanelDataView;
	PanelNavigate navigate;

	public static void main(String[] args) throws MalformedURLException {
		Launcher.init("dataview", args);
		JFrameDataView frame = getInstance();
		frame.setVisible(true);
		PrintStreamCatchError.disposeError(frame);
	}

	private JFrameDataView() {
		getContentPane().setLayout(new BorderLayout());
		setSize(new Dimension(1050, 600));
		setLocationRelativeTo(null);
		getContentPane().removeAll();
		jpanelDataView = new JPanelDataView();
		jpanelDataView.setName("jpanelDataView");
		setIconImage(jpanelDataView.getApplicationIcon().getImage());
		setJMenuBar(jpanelDataView.getJMenuBar());
		
		navigate = new PanelNavigate();
		JSplitPane splitPane = new JSplitPane();
		splitPane.setDividerLocation(150);
		splitPane.setDividerSize(10);
		splitPane.setOneTouchExpandable(true);
		navigate.setSplitPane(splitPane);
		addWindowListener(navigate);
		splitPane.setLeftComponent(navigate);
		splitPane.setRightComponent(jpanelDataView);
		getContentPane().add(splitPane, BorderLayout.CENTER);

		getRootPane().setDefaultButton(jpanelDataView.getJPanelDBPointFilter().getJButtonQuery());
		setTitle(jpanelDataView.getTitle());

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		validate();

	}

	public JPanelDataView getJPanelDataView() {
		return jpanelDataView;
	}

	public static JFrameDataView getInstance() {
		if (jframeDataView == null) {
			jframeDataView = new JFrameDataView();
		}
		return jframeDataView;
	}

	/**
	 * An instance must exist, or the dispose call throws NullPointerException;
	 * JMenuItemI18nDataView checks hasInstance before calling this.
	 */
	public static void freeInstance() {
		jframeDataView.dispose();
		jframeDataView = null;
	}

	public static boolean hasInstance() {
		if (jframeDataView != null) return true;
		else return false;
	}
}
