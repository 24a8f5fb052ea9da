/*
 * Menu action that opens a diagram page with Java Web Start. setDiagram stores the diagram path
 * and uses its file name as the menu text. actionPerformed builds a javaws command from
 * configuration and the session id, then runs javaws with the URL part.
 */
package com.pellevel.kns.diagram_associated;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Logger;

import javax.swing.Action;

import pellevel.db.client.ui.AbstractActionDBPoint;
import pellevel.srd.common.gui.CommonContext;

public class ActionDiagramJNLP extends AbstractActionDBPoint {
	private static final long serialVersionUID = 7105811734755645548L;
	String diagram;

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			String urlJNLP = getUrlPattern();
			Logger.getAnonymousLogger().info(urlJNLP);
			// Strips the "javaws " prefix that getUrlPattern adds, so the URL is passed to javaws
			// as its own argument.
			String url = urlJNLP.substring("javaws ".length());
			Runtime.getRuntime().exec(new String[] { "javaws", url });
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public String getDiagram() {
		return diagram;
	}

	public void setDiagram(String diagram) {
		this.diagram = diagram;

		int idx = diagram.lastIndexOf("\\");
		// Keeps the text after the last backslash and drops its last four characters, e.g.
		// "x\\main.abc" gives "main".
		String name = diagram.substring(idx + 1, diagram.length() - 4);
		putValue(Action.NAME, name);
	}

	public String getUrlPattern() {
		// 生成以 javaws 打开图形页面的命令
		diagram = diagram.replace("\\graph\\diagram\\", "");
		String webIPPort = CommonContext.getConfig("common/WebIPPort");
		String gview = CommonContext.getConfig("common/gview");
		String command = "javaws " + webIPPort + gview + "?mainPage=" + diagram
				+ "&sessionID=" + CommonContext.SessionId;
		command = command.replace('\\', '/');
		return command;
	}
}
