/*
 * Builds a modal l2fprod dialog around a single component. The dialog is owned by the window that
 * holds the given parent and is centred on that parent.
 */
package com.lanvorio.swingcommon.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * l2fprod的BaseDialog(确定/取消，ask()在确定时返回true)，内容为一个组件
 */
public class BaseDialog extends com.l2fprod.common.swing.BaseDialog {

	private BaseDialog(Frame owner, String title) {
		super(owner, title, true);
	}

	private BaseDialog(Dialog owner, String title) {
		super(owner, title, true);
	}

	/**
	 * 以parent所在窗口为父窗口的模态对话框
	 */
	public static BaseDialog createDialog(Component parent, JComponent content, String title) {
		Window window = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		// A Dialog owner takes the Dialog constructor; any other window is cast to Frame.
		BaseDialog dialog = window instanceof Dialog ? new BaseDialog((Dialog) window, title)
				: new BaseDialog((Frame) window, title);
		// The banner is hidden, and pack runs only after the content is added, so the size fits
		// that content.
		dialog.getBanner().setVisible(false);
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(content, BorderLayout.CENTER);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		return dialog;
	}
}
