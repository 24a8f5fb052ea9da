/*
 * Single point info window shared across the application. getInstance creates it lazily with a
 * JPanelPointInfo. The panel is held in a static field so the static setDBPointName can reach it,
 * which means getInstance must run first. i18n rebuilds the panel and carries over the point name
 * being shown.
 */
package pellevel.db.pointinfo;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.net.MalformedURLException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import pellevel.net.OPServer;
import pellevel.util.Launcher;

public class JFramePointInfo extends JFrame {

	private static final long serialVersionUID = -7876745730645248159L;

	private static JFramePointInfo frame = null;

	/**
	 * Static so setDBPointName works without an instance reference; freeInstance clears only the
	 * frame, not this panel.
	 */
	private static JPanelPointInfo jpanelPointInfo;

	public static void main(String[] args) throws MalformedURLException {
		Launcher.init("pntinfo", args);

		JFrame pointInfo = JFramePointInfo.getInstance();
		pointInfo.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pointInfo.setVisible(true);
	}

	private JFramePointInfo() {
		ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource(
				"image/pntinfo.gif"));
		this.setIconImage(icon.getImage());

		createGUI();
		pack();
		setLocationRelativeTo(null);
	}

	public static JFramePointInfo getInstance() {
		if (frame == null) {
			frame = new JFramePointInfo();
		}

		return frame;
	}

	public static boolean hasInstance() {
		if (frame != null) {
			return true;
		}
		else {
			return false;
		}
	}

	public static void freeInstance() {
		frame = null;
	}

	public static void setDBPointName(String pointGlobalName) {
		jpanelPointInfo.setDBPointName(pointGlobalName);
	}

	public String getDBPointName() {
		return jpanelPointInfo.getDBPointName();
	}

	public void i18n() {
		getContentPane().removeAll();

		createGUI();
		validate();
	}

	private void createGUI() {
		// Kept so that a non-blank point name can be restored on the new panel.
		JPanelPointInfo oldPanel = jpanelPointInfo;
		
		jpanelPointInfo = new JPanelPointInfo();
		setTitle(jpanelPointInfo.getTitle());
		getContentPane().add(jpanelPointInfo, BorderLayout.CENTER);
		
		if (oldPanel != null) {
			if (oldPanel.getDBPointName() != null && !oldPanel.getDBPointName().trim().equals("")) {
				setDBPointName(oldPanel.getDBPointName());
			}
		}
	}

	public OPServer getOPServer() {
		return jpanelPointInfo.getOpserver();
	}

	public void setOPServer(OPServer server) {
		jpanelPointInfo.setOpserver(server);
	}

	/**
	 * Creates or reuses the window, selects the point and shows the window.
	 */
	public static void getPointInfo(String pointName) {
		UtilUi.initUIManager();

		JFrame pointInfo = getInstance();
		JFramePointInfo.setDBPointName(pointName);
		pointInfo.setVisible(true);
	}

}
