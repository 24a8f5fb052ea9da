/*
 * Action that closes a frame: it ends the JVM with status 0 when the frame's default close
 * operation is EXIT_ON_CLOSE and otherwise only hides the frame.
 */
package com.pellevel.swing;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

public class ActionQuit extends AbstractAction {
	private static final long serialVersionUID = -1448692417734752536L;
	JFrame frame;

	public ActionQuit(JFrame frame) {
		this.frame = frame;
		// The label is picked once, at construction, from the default locale's language: Chinese
		// text for Chinese, English for any other language.
		if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
			putValue(Action.NAME, "退出");
			putValue(Action.SHORT_DESCRIPTION, "关闭此应用程序。");
		} else {
			putValue(Action.NAME, "exit");
			putValue(Action.SHORT_DESCRIPTION, "Close the application.");
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (frame.getDefaultCloseOperation() == JFrame.EXIT_ON_CLOSE) {
			System.exit(0);
		} else {
			frame.setVisible(false);
		}
	}

	public void i18n() {
	}
}
