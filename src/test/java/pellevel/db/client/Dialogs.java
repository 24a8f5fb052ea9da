package pellevel.db.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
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
		return find(c, JOptionPane.class, p -> true);
	}

	/** The first component of that type under the container (depth first) that passes the test. */
	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type, test);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Waits for a showing dialog that holds a component of that type, and returns the component. */
	public static <T extends Component> T inDialog(Class<T> type) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					T t = find(((JDialog) w).getContentPane(), type, c -> true);
					if (t != null)
						return t;
				}
			return null;
		});
	}

	/** Waits for the file chooser dialog and approves the file. */
	public static void chooseFile(File file) throws Exception {
		JFileChooser chooser = inDialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Runs on the event thread and waits. */
	public static void now(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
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
