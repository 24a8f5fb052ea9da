/*
 * Applet that hosts a point info panel and lets the page set and read the shown point name through
 * setPointName and getPointName.
 */
package pellevel.db.pointinfo;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.JApplet;

import pellevel.net.OPNetwork;

public class JAppletPointInfo extends JApplet {
	private static final long serialVersionUID = 6723779998295317802L;

	private Logger log = Logger.getLogger(JAppletPointInfo.class.getName());

	private JPanelPointInfo jpanelPointInfo;

	public JAppletPointInfo() {
		UtilUi.initUIManager();
	}

	public void init() {
		String home = getCodeBase().toString();
		log.info("HOME=" + home);
		// The code base URL is handed to OPNetwork.getNetworkByURL before the panel is built.
		if (home != null) {
			OPNetwork.getNetworkByURL(home);
		}

		jpanelPointInfo = new JPanelPointInfo();
		getContentPane().add(jpanelPointInfo, BorderLayout.CENTER);
	}

	public void setPointName(String pn) {
		// Valid only after init, which creates the panel.
		jpanelPointInfo.setDBPointName(pn);
	}

	public String getPointName() {
		return jpanelPointInfo.getDBPointName();
	}

}
