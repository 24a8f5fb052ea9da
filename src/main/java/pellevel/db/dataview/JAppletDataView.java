/*
 * Hosts the data-view panel in an applet and ties the shared network refresher and the point-info,
 * data-snap and trend windows to the applet lifecycle. init resolves the network from the code
 * base URL, then builds the panel and installs its menu bar. start and stop switch the refresher,
 * and destroy frees the secondary windows.
 */
package pellevel.db.dataview;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JApplet;

import pellevel.db.datasnap.JFrameDataSnap;
import pellevel.db.pointinfo.JFramePointInfo;
import pellevel.net.OPNetwork;

import trend.TrendFrame;

public class JAppletDataView extends JApplet {

	private static final long serialVersionUID = -3102980946669996950L;
	private Logger log = Logger.getLogger(JAppletDataView.class.getName());

	private static String home;

	private JPanelDataView jpanelMain;


	public JAppletDataView() {
		UtilUi.initUIManager();
	}


	public void start() {
		System.out.println("starting ");
		// Stopping first means a repeated start restarts the refresher rather than calling
		// startRefresher on one already running.
		OPNetwork.getNetwork().stopRefresher();
		OPNetwork.getNetwork().startRefresher();
	}

	public void stop() {
		System.out.println("stopping ");
		OPNetwork.getNetwork().stopRefresher();
	}

	/**
	 * called when a mapplet is unloaded, we use this to release all resource. There is two sources of resource wasted. One is
	 * REFRESHER, the other is all frale windows
	 */
	public void destroy() {
		System.out.println("preparing for unloading");
		JFramePointInfo.freeInstance();
		JFrameDataSnap.freeInstance();
		TrendFrame.setTrendFreeInstance();

	}

	public void init() {
		home = getCodeBase().toString();
		log.info("HOME=" + home);

		if (home != null) {
			OPNetwork.getNetworkByURL(home);
		}
		jpanelMain = new JPanelDataView();
		jpanelMain.setBorder(BorderFactory.createRaisedBevelBorder());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(jpanelMain, BorderLayout.CENTER);
		setJMenuBar(jpanelMain.getJMenuBar());

	}

}
