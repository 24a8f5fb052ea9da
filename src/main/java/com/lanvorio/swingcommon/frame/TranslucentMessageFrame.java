package com.lanvorio.swingcommon.frame;


import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * <p>渐显渐隐的消息提示框</p>
 *
 */
public class TranslucentMessageFrame implements Runnable {
	private static JDialog frame;                  //对话框
	private static JTextArea editorPane;           //文本框
	private static int sleep = 50;                 //每步暂停时间(单位毫秒)
	private static Thread current;                 //当前动画线程

	/**
	 * 主函数
	 * 
	 * @param args String[] 参数
	 */
	public static void main(String[] args) {
		try {
			//使用Windows风格
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception ex) {
		}
		showMessage("的撒丁岛我的订单\n\n\n\ndsacdc的撒旦撒ads");
	}

	/**
	 * 显示消息
	 * 
	 * @param msgtip String
	 */
	public static void showMessage(String msgtip) {
		// The dialog is static, built on the first call and reused by later ones.
		if (frame == null) {
			frame = new JDialog();
			editorPane = new JTextArea();
			editorPane.setEditable(false);            //文本框不可编辑
			frame.add(editorPane);                     //显示文本框
			frame.setTitle("message");                 //设置标题
			int w = 200, h = 100;                      //弹出对话框的尺寸
			// Places it 5 pixels inside the lower-right corner of the screen, leaving room for the
			// taskbar insets.
			int x = Toolkit.getDefaultToolkit().getScreenSize().width
					- Toolkit.getDefaultToolkit().getScreenInsets(
							frame.getGraphicsConfiguration()).right
					- w - 5;                              //弹出对话框的位置X
			int y = Toolkit.getDefaultToolkit().getScreenSize().height
					- Toolkit.getDefaultToolkit().getScreenInsets(
							frame.getGraphicsConfiguration()).bottom
					- h - 5;                            //弹出对话框的位置Y
			frame.setBounds(x, y, w, h);                //位置和尺寸
			// Window.setOpacity needs an undecorated window; the root pane draws the title bar.
			frame.setUndecorated(true);
			//设置窗体背景透明度为1%
			try {
				// Starts nearly invisible so the fade-in begins from close to zero.
				frame.setOpacity(0.01f);
			} catch (Exception ex2) {
			}
			frame.setAlwaysOnTop(true);               //窗体设置在最前端
			frame.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
		}
		editorPane.setText(msgtip);             //设置文本内容
		// Each call starts its own animation thread; only the latest one animates and hides the dialog.
		Thread thread = new Thread(new TranslucentMessageFrame()); //启动线程显示动画
		synchronized (TranslucentMessageFrame.class) {
			current = thread;
			frame.setVisible(true);                                //设置窗体可见
		}
		thread.start();

	}

	/**
	 * Frame显示动画
	 */
	public void run() {
		show();          //渐显
		hide();          //渐隐
		synchronized (TranslucentMessageFrame.class) {
			if (current == Thread.currentThread()) {
				frame.setVisible(false);  //隐藏窗体
			}
		}
	}

	private static synchronized boolean setOpacityIfCurrent(float opacity) {
		if (current != Thread.currentThread()) {
			return false;
		}
		frame.setOpacity(opacity);
		return true;
	}

	/**
	 *窗口渐显
	 */
	public void show() {
		// 50 steps of 50 ms take about 2.5 s and raise opacity from 0 to 0.98 in steps of 0.02.
		for (int i = 0; i < 50; i++) {     //通过循环逐渐增加透明度,越显示越清晰
			try {
				Thread.sleep(sleep);                             //暂停sleep毫秒
				if (!setOpacityIfCurrent(i * 0.02f)) { //逐渐增加透明度
					return;
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 窗口渐隐
	 */
	public void hide() {
		// Lowers opacity from 0.98 to 0 in steps of 0.02, which is 50 steps or about another 2.5
		// s.
		float x = 100;                                   //透明度基数
		while (true) {
			if (x < 2) {
				break;                                       //当窗体完全透明时中断循环
			}
			x -= 2;                                          //逐渐降低透明度,渐隐效果
			try {
				if (!setOpacityIfCurrent(x / 100.0f)) {
					return;
				}
				Thread.sleep(sleep);                             //暂停sleep毫秒
			} catch (Exception ex) {
			}
		}
	}

}
