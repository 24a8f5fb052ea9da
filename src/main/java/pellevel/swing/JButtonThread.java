/*
 * Button that runs its action listeners on a new thread for each click. The button stays disabled
 * and the root window shows a wait cursor until the listeners return.
 */
package pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * 在新线程中执行动作监听器的按钮，执行期间禁用按钮并显示等待光标。
 */
public class JButtonThread extends JButton {

	private static final long serialVersionUID = -9148264105080843048L;

	public static void main(String[] args) {
		JButton bt = new JButtonThread();
		bt.setText("线程按钮");
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		});
		UtilUi.show(bt, 400, 300, "");
	}

	public JButtonThread() {
		super();
	}

	public JButtonThread(String name) {
		super(name);
	}

	private void superFireActionPerformed(ActionEvent event) {
		super.fireActionPerformed(event);
	}

	protected void fireActionPerformed(final ActionEvent event) {
		// Disabling the button on the clicking thread, before the worker starts, stops a second
		// click from starting another run in between.
		setEnabled(false);
		Thread th = new Thread() {
			public void run() {
				Component root = SwingUtilities.getRoot(JButtonThread.this);
				JButtonThread.this.setEnabled(false);
				try {
					root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Listeners run on this worker thread, not the event thread. The finally block
					// restores the button and the cursor even when a listener throws.
					JButtonThread.this.superFireActionPerformed(event);
				} finally {
					JButtonThread.this.setEnabled(true);
					root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		};
		th.start();
	}
}
