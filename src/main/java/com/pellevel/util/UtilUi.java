/*
 * Swing helpers for setting the look and feel, showing a component in a centred frame that ends
 * the program when closed, and showing a modal error box.
 */
package com.pellevel.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class UtilUi {

	/**
	 * 设置系统外观及新建组件的语言；切换语言后再次调用
	 */
	public static void initUIManager() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only components created after this call take this locale.
		JComponent.setDefaultLocale(Locale.getDefault());
	}

	/**
	 * 将组件放入新窗口中，按指定大小居中显示
	 */
	public static JFrame show(Component c, int width, int height, String title) {
		JFrame frame = createFrame(c, title);
		frame.setSize(width, height);
		return showCentered(frame);
	}

	/**
	 * 将组件放入新窗口中，按组件的首选大小居中显示
	 */
	public static JFrame showPack(Component c, String title) {
		JFrame frame = createFrame(c, title);
		frame.pack();
		return showCentered(frame);
	}

	/**
	 * 显示错误对话框，消息后附异常信息
	 */
	public static void showErrorDlg(String msg, Throwable e) {
		String text = msg;
		if (e != null) {
			e.printStackTrace();
			// When the exception has no message, its toString is used instead.
			text += "\n" + (e.getMessage() != null ? e.getMessage() : e.toString());
		}
		// The title comes from the common resource bundle under the key dialogTitleError.
		JOptionPane.showMessageDialog(null, text,
				ResourceBundle.getBundle("common").getString("dialogTitleError"),
				JOptionPane.ERROR_MESSAGE);
	}

	private static JFrame createFrame(Component c, String title) {
		JFrame frame = new JFrame(title);
		// Closing any frame made here exits the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(c, BorderLayout.CENTER);
		return frame;
	}

	private static JFrame showCentered(JFrame frame) {
		// Called after the size is set or packed, so the centring uses the final size.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}
}
