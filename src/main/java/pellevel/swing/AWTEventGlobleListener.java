/*
 * Exits the application after a long spell with no mouse or key input. register stamps
 * lastEventTime on every mouse and key event and starts a daemon thread that calls scan forever.
 * When idle time passes gapTime, scan shows a yes/no quit prompt and also starts a helper that
 * exits anyway if there is still no input 15 seconds later.
 */
package pellevel.swing;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

import javax.swing.JOptionPane;

public class AWTEventGlobleListener {
	// 30 min gap time
	private static long lastEventTime = System.currentTimeMillis();
	/**
	 * 1800 * 1000 ms is 30 minutes. scan also sleeps this long between checks, so idleness is
	 * noticed between 30 and 60 minutes after the last input.
	 */
	private static long gapTime = 1800 * 1000;
	// 15 second time for dialog show behind
	private static long leftTime = 15 * 1000;

	public final static void register() {
		AWTEventListener l = new AWTEventListener() {
			@Override
			public void eventDispatched(AWTEvent event) {
				lastEventTime = System.currentTimeMillis();
			}
		};
		Toolkit tk = Toolkit.getDefaultToolkit();
		tk.addAWTEventListener(l, AWTEvent.MOUSE_EVENT_MASK);
		tk.addAWTEventListener(l, AWTEvent.KEY_EVENT_MASK);
		Thread watcher = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					scan();
				}
			}
		});
		watcher.setDaemon(true);
		watcher.start();
	}

	protected static void scan() {
		long current = System.currentTimeMillis();
		if ((current - lastEventTime) > gapTime) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					runBehindDialog();
				}
			}).start();

			int response = JOptionPane.showConfirmDialog(null, "是否关闭程序?", "Confirm", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (response == JOptionPane.YES_OPTION) {
				System.exit(0);
			}
		}
		try {
			Thread.sleep(gapTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected static void runBehindDialog() {
		try {
			Thread.sleep(leftTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long current = System.currentTimeMillis();
		System.out.println("current - lastEventTime:" + (current - lastEventTime));
		if ((current - lastEventTime) > gapTime) {
			System.exit(0);
		}
	}
}
