package pellevel.db.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal option panes the data client windows show: the test thread waits for one and
 * sets its input and value, as the user's click would.
 */
public class Dialogs {

	/** Runs the action on the event thread without waiting, since it may open a modal dialog. */
	public static void later(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/**
	 * Waits for a showing option pane, gives it the input (for an input dialog, else null) and
	 * closes it with the value; returns the pane's message.
	 */
	public static Object answer(Object input, Object value) throws Exception {
		JOptionPane pane = waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane p = find(((JDialog) w).getContentPane());
					if (p != null)
						return p;
				}
			return null;
		});
		Object message = pane.getMessage();
		SwingUtilities.invokeAndWait(() -> {
			if (input != null)
				pane.setInputValue(input);
			pane.setValue(value);
		});
		return message;
	}

	private static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane)
				return (JOptionPane) child;
			if (child instanceof Container) {
				JOptionPane p = find((Container) child);
				if (p != null)
					return p;
			}
		}
		return null;
	}

	/** Polls the condition (on the event thread) until it gives a value, for at most 10 s. */
	public static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			Object[] result = new Object[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					Object r = condition.call();
					result[0] = Boolean.FALSE.equals(r) ? null : r;
				} catch (Exception e) {
					result[0] = null;
				}
			});
			if (result[0] != null) {
				@SuppressWarnings("unchecked")
				T t = (T) result[0];
				return t;
			}
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(50);
		}
	}

	public static void disposeAll() {
		for (Window w : Window.getWindows())
			w.dispose();
	}
}
