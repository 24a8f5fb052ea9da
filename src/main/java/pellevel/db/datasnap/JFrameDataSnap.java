/*
 * Single data-snapshot window holding a JPanelDataSnap, which supplies the title, icon, menu bar
 * and favourite-directory panel. getInstance creates it lazily, and freeInstance only drops the
 * static reference, so the next getInstance builds a fresh frame. addDBPointByGlobalName resolves
 * a point through access control, adds it to the favourites, and points the snapshot view at the
 * default group. The main entry point runs it standalone and exits when the window closes.
 */
package pellevel.db.datasnap;

import java.awt.BorderLayout;
import java.net.MalformedURLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import pellevel.net.DBPoint;
import pellevel.srd.common.gui.CommonContext;
import pellevel.swing.PrintStreamCatchError;
import pellevel.util.Launcher;

/**
 * 数据快照窗口，单例模式
 */
public class JFrameDataSnap extends JFrame {

	private static final long serialVersionUID = 5262883368012419776L;
	
	// 单例模式，仅有一个快照对象
	private static JFrameDataSnap jframeDataSnap = null;
	
	public static void main(String[] args) throws MalformedURLException {
		// Launcher.init runs before the frame is built, so setup done there is in place when
		// createGUI runs.
		Launcher.init("opsnap", args);
		
		JFrameDataSnap dataSnap = getInstance();
		dataSnap.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		dataSnap.setVisible(true);
		
		PrintStreamCatchError.disposeError(dataSnap);
	}

	JPanelDataSnap jpanelDataSnap;
	
	private JFrameDataSnap() {
		super();
		createGUI();
		setSize(900, 600);
		setLocationRelativeTo(null);
	}
	
	public static JFrameDataSnap getInstance() {
		// The check and the assignment are not synchronized, so callers should reach this from one
		// thread, such as the Swing event thread.
		if (jframeDataSnap == null) {
			jframeDataSnap = new JFrameDataSnap();
		}
		return jframeDataSnap;
	}

	public static boolean hasInstance() {
		if (jframeDataSnap != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 释放单例
	 */
	public static void freeInstance() {
		jframeDataSnap = null;
	}
	
	/**
	 * 添加DBPoint到收藏夹
	 * @param pointGlobalName 点全局名
	 */
	public void addDBPointByGlobalName(String pointGlobalName) {
		DBPoint dbPoint = CommonContext.getAccessControl().getDBPoint(pointGlobalName);
		// A name that access control cannot resolve only shows a dialog; nothing is added.
		if (dbPoint == null) {
			JOptionPane.showMessageDialog(null, new StringBuilder("点'").append(pointGlobalName).append("'不存在，或无法访问。").toString());
		} else {
			jpanelDataSnap.getJPanelFavoriteDir().addDBPoint(dbPoint);
			// After the add, the snapshot view is re-bound to the default group, so it shows the
			// group that now holds the new point.
			jpanelDataSnap.getJPanelSnapShower().setDBPointGroup(jframeDataSnap.
					jpanelDataSnap.getJPanelFavoriteDir().getDefaultGroup());
		}
	}

	private void createGUI() {
		jpanelDataSnap = new JPanelDataSnap();
		setTitle(jpanelDataSnap.getApplicationName());
		setIconImage(jpanelDataSnap.getApplicationIcon().getImage());
		getContentPane().add(jpanelDataSnap, BorderLayout.CENTER);
		setJMenuBar(jpanelDataSnap.getJMenuBar());
		// The favourite-directory panel listens for window events, so opening and closing the
		// frame reach it.
		addWindowListener(jpanelDataSnap.getJPanelFavoriteDir());
	}

	/**
	 * 多语言设置
	 */
	public void i18n() {
		// Removing the old content first stops two panels from stacking in the frame. createGUI
		// then builds a new panel with current-language texts, and validate lays out the
		// replacement.
		getContentPane().removeAll();
		// 重新加载
		createGUI();
		validate();
	}
}
