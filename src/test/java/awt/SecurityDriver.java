package awt;

import java.awt.Window;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays the user of StartTest's Security check: starts the editor as its main does, in the folder it
 * is run in, prints the message of the dialog that shows (UTF-8) and whether the editor's window
 * shows, and presses its OK.
 */
public class SecurityDriver
{
	static final String MESSAGE = "message: ";
	static final String SHOWN = "editor shown";
	static final String STILL_RUNNING = "still running";

	public static void main(String[] args) throws Exception
	{
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		new Thread(new Runnable() {
			public void run() {
				GBFrame.main(new String[0]);
			}
		}).start();
		JOptionPane message = null;
		while (message == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					message = (JOptionPane)EditorFixture.findType((JDialog)w, JOptionPane.class);
		}
		out.println(MESSAGE + message.getMessage());
		final JOptionPane pane = message;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pane.setValue(JOptionPane.OK_OPTION);
			}
		});
		for (int i = 0; i < 200; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof GBFrame && w.isShowing())
					out.println(SHOWN);
		}
		out.println(STILL_RUNNING);
		System.exit(1);
	}
}
