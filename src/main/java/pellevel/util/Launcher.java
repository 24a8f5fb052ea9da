/*
 * Starts a client application: it sets up the Swing look, loads the command-line parameters into
 * the shared context, and exits after an error dialog when the named application is not allowed.
 * It then opens either the network named by an http home path, with a session ping thread, or the
 * login panel's action. Finally it loads points on a low-priority background thread.
 */
package pellevel.util;

import com.pellevel.util.UtilUi;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;
import pellevel.swing.JPanelLogin;
import pellevel.utilsleo.PingThread;

public class Launcher {
	static ResourceBundle rb = ResourceBundle.getBundle(Launcher.class.getName());

	public static void init(String appName, String[]args) {
		UtilUi.initUIManager();
		Map params = OSUtil.parseArgs(args);
		CommonContext.loading(params);

		if (!CommonContext.getAccessControl().isValidAction(appName)) {
			String msgAccessDenied = MessageFormat.format(rb.getString("msgAccessDenied"),
			                                              new String[] {rb.getString(appName)});
			JOptionPane.showMessageDialog(null, msgAccessDenied, rb.getString("error"),
			                              JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		
		String homePath = OSUtil.getHomePath(params);
		// The check ignores case. A null home path, an https path or any other path takes the
		// login branch.
		if (homePath != null&&homePath.toLowerCase().startsWith("http://")) {
			OPNetwork.getNetworkByURL(homePath);
			new PingThread().start();
		} else {
			JPanelLogin jpanelLogin = new JPanelLogin();
			// The login action is called directly with a null event.
			jpanelLogin.getActionLogin().actionPerformed(null);
		}
		new Thread(){
			{
				setPriority(Thread.MIN_PRIORITY);
			}
			public void run(){
				OPNetwork.getNetwork().loadPoints();
			}
		}.start();
	}

}
