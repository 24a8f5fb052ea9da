package pellevel.db.datasnap;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.JApplet;

import pellevel.net.OPNetwork;

public class JAppletDataSnap extends JApplet {

	private static final long serialVersionUID = 5215913166402179269L;
	JPanelDataSnap jpanelDataSnap;
    Logger log = Logger.getLogger(getClass().getName());

	public JAppletDataSnap() {
		UtilUi.initUIManager();
	}

	/* (non-Javadoc)
	 * @see java.applet.Applet#init()
	 */
	public void init() {
		// The network is set up from the code base URL before the panel is built.
		String home = getCodeBase().toString();
		log.info(new StringBuilder("HOME=").append(home).toString());
		// 指定和初始化网络
		OPNetwork.getNetworkByURL(home);

		jpanelDataSnap = new JPanelDataSnap();
		getContentPane().add(jpanelDataSnap, BorderLayout.CENTER);
		setJMenuBar(jpanelDataSnap.getJMenuBar());
		// 模拟打开，启动查询等
		jpanelDataSnap.getJPanelFavoriteDir().windowOpened(null);
	}

	/* (non-Javadoc)
	 * @see java.applet.Applet#destroy()
	 */
	public void destroy() {
		super.destroy();
		// This pairs with the simulated open in init and relies on init having run; closing saves
		// the point groups.
		jpanelDataSnap.getJPanelFavoriteDir().windowClosing(null);
	}

	

}
