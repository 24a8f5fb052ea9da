package pellevel.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pellevel.swing.JPanelLogin;

/**
 * Plays the user of LauncherTest: starts the trend through Launcher without a home, logs in as
 * args[0] with password args[1], prints the message of the error dialog that follows (UTF-8) and
 * presses its OK. The tests of the other programs that start through Launcher sign in with login.
 */
public class LoginDriver {
	static final String MESSAGE = "message: ";
	static final String STILL_RUNNING = "still running";

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		new Thread(() -> Launcher.init("trend", new String[0])).start();
		JPanelLogin login = waitForLogin();
		submit(login, args[0], args[1]);
		JOptionPane error = null;
		while (error == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, JPanelLogin.class) == null && find(w, JOptionPane.class) != null)
					error = find(w, JOptionPane.class);
		}
		out.println(MESSAGE + error.getMessage());
		JOptionPane pane = error;
		SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
		Thread.sleep(20000);
		out.println(STILL_RUNNING);
		System.exit(1);
	}

	public interface Start {
		void run() throws Exception;
	}

	/**
	 * Runs a start that goes through Launcher (a file: home only says where config/ is), signs in at
	 * its login dialog as guest with no password and waits for the start to return. The last login,
	 * which the dialog keeps in the working directory, is put back.
	 */
	public static void login(Start start) throws Exception {
		File config = new File("dataEditor.config");
		byte[] saved = config.exists() ? Files.readAllBytes(config.toPath()) : null;
		Throwable[] failure = new Throwable[1];
		Thread main = new Thread(() -> {
			try {
				start.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		main.start();
		try {
			submit(waitForLogin(), "guest", "");
			main.join(30000);
		} finally {
			if (saved != null)
				Files.write(config.toPath(), saved);
			else
				config.delete();
		}
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		if (main.isAlive())
			throw new AssertionError("the start did not return after the login");
	}

	/** The login panel of the first login dialog that shows. */
	static JPanelLogin waitForLogin() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, JPanelLogin.class) != null) {
					// show() queues the dialog's shown event, on which the option pane resets its value,
					// under the tree lock; taking it puts the answer behind that event
					synchronized (w.getTreeLock()) {
					}
					return find(w, JPanelLogin.class);
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no login dialog");
	}

	/** Fills in the user and password and presses OK. */
	static void submit(JPanelLogin login, String user, String password) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			login.setDBServer("localhost");
			login.setPort("8200");
			login.setUser(user);
			login.setPassword(password);
			find(SwingUtilities.getWindowAncestor(login), JOptionPane.class).setValue(JOptionPane.OK_OPTION);
		});
	}

	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
