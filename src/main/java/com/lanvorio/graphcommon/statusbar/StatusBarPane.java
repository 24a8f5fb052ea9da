/*
 * Builds the status bar, where one FreeStatusBar fills this BorderLayout panel. Its left pane
 * holds a message area, and its right pane a row holding the URL label, a FreeMemoryBar, server
 * and user labels with icons, the clock, the version label and a powered-by label, with
 * addSeparator calls between them. The URL, server, user and version labels start empty and are
 * filled later through setURL and setData. The powered-by text is fixed at construction from two
 * translated strings joined together.
 */
package com.lanvorio.graphcommon.statusbar;

import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class StatusBarPane extends JPanel {
	private FreeStatusBar statusBar = new FreeStatusBar();
	private FreeStatusBar lbStatusMessage = new FreeStatusBar();
	private FreeMemoryBar memoryBar = new FreeMemoryBar();
	private FreeStatusLabel lbGrapgURL;
	private FreeStatusLabel lbServer;
	private FreeStatusLabel lbUser;
	private FreeStatusLabel lbVersion;
	private FreeStatusTimeLabel lbStatusTime = new FreeStatusTimeLabel();

	public StatusBarPane() {

		setLayout(new BorderLayout());
		// It is added without a constraint, so it takes the BorderLayout center.
		add(statusBar);

		lbGrapgURL = createStatusLabel("", null);
		lbServer = createStatusLabel(
				"",
				"com/lanvorio/swingcommon/resource/images/server.png");
		lbUser = createStatusLabel("",
				"com/lanvorio/swingcommon/resource/images/user.png");
		lbVersion = createStatusLabel("", null);

		statusBar.getLeftPane().add(lbStatusMessage, BorderLayout.CENTER);

		statusBar.addSeparator();

	
		statusBar.getRightPane().add(lbGrapgURL);
		statusBar.addSeparator();
		statusBar.getRightPane().add(memoryBar);
		statusBar.addSeparator();
		statusBar.getRightPane().add(lbServer);
		statusBar.addSeparator();
		statusBar.getRightPane().add(lbUser);
		statusBar.addSeparator();
		statusBar.getRightPane().add(lbStatusTime);
		statusBar.addSeparator();
		statusBar.getRightPane().add(lbVersion);
		statusBar.addSeparator();
		statusBar.getRightPane().add(
				createStatusLabel(Core18NTranslator.getString("editer.poweredby")+Core18NTranslator.getString("editer.productname"), null));

	}

	public void setData(String server, String user, String version) {
		lbServer.setText(server);
		lbUser.setText(user);
		lbVersion.setText(version);

	}

	/**
	 * Returns an empty string until setData has been called.
	 */
	public String getServerText() {
		return lbServer.getText();
	}
	
	public void setURL(String url){
		lbGrapgURL.setText(url);
	}
	
	/**
	 * Attaches an icon only when a path is given; a null path gives a text-only label.
	 */
	private FreeStatusLabel createStatusLabel(String text, String iconPath) {
		if (iconPath != null) {
			return new FreeStatusLabel(text,
					ImageUtils.getImageIcon(iconPath));
		} else {
			return new FreeStatusLabel(text);
		}

	}

}
