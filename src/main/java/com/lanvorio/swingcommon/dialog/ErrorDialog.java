/*
 * Logs the message and the exception, then shows an error box with the message and the exception's
 * toString. The box is shown at once on the event thread, or queued there when called from any
 * other thread.
 */
package com.lanvorio.swingcommon.dialog;

import com.pellevel.net.log.OPLogger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 错误提示：记录日志并显示错误信息及异常；可在非事件线程调用
 */
public class ErrorDialog {

	public static void showError(final String message, final Throwable t) {
		OPLogger.error(message, t);
		Runnable show = new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(null, t == null ? message : message + "\n" + t,
						"错误", JOptionPane.ERROR_MESSAGE);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		} else {
			SwingUtilities.invokeLater(show);
		}
	}
}
