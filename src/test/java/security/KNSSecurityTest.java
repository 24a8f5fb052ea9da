/*
 * Starts the encryption tool through its main, finds its frame by a title starting with KNS, and
 * runs it twice through convert. The first run uses the 加密 button on a plain folder, and the
 * second uses 解密 on the folder that run produced. Each run sets the tool's static path and
 * password fields on the event thread, clicks the mode button and then 转换, and presses OK on the
 * dialog that follows. The test then checks which files were carried over, that their text no
 * longer shows, and that decryption restores the original bytes.
 */
package security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The encryption tool encrypts a folder of .ser diagrams with a password into
 * folder_encrypt, and decrypts that with the same password back to the same bytes.
 */
public class KNSSecurityTest
{
	/**
	 * A fresh folder for each test, removed afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stop() throws Exception
	{
		// Disposed on the event thread, so neither the tool's frame nor a dialog left open reaches
		// later tests.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}

	/**
	 * Depth-first search for a button whose text matches exactly; null when none does.
	 */
	private static AbstractButton button(Container c, String text)
	{
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
				return (AbstractButton)k;
			if (k instanceof Container && button((Container)k, text) != null)
				return button((Container)k, text);
		}
		return null;
	}

	/** runs the tool on folder, as the user does, and waits for its closing message */
	private static void convert(final Frame tool, final File folder, final String mode) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// urlField and seedField are static on KNSSecurity; both runs use the same
				// password.
				KNSSecurity.urlField.setText(folder.getPath());
				KNSSecurity.seedField.setText("s3cret");
				// The mode button is clicked before 转换, so the conversion runs in that mode.
				button(tool, mode).doClick();
				button(tool, "转换").doClick();
			}
		});
		// Up to 100 tries, 100 ms apart, or about 10 s, for the closing message.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// The showing dialog's first content component is taken as its JOptionPane,
					// and setting OK on it answers the message.
					final JOptionPane pane = (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							pane.setValue(JOptionPane.OK_OPTION);
						}
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no end message");
	}

	@Test
	public void encryptsAndDecryptsAFolder() throws Exception
	{
		File plain = tmp.newFolder("plant");
		File sub = new File(plain, "unit1");
		sub.mkdir();
		// b is 3000 zero bytes with one byte set to 42, so a binary file sits beside a's short
		// text.
		byte[] a = "diagram A".getBytes(), b = new byte[3000];
		b[7] = 42;
		Files.write(new File(plain, "a.ser").toPath(), a);
		// An upper-case .SER in a subfolder, which the test expects back after decryption as
		// unit1/b.ser.
		Files.write(new File(sub, "b.SER").toPath(), b);
		// A .txt file beside them, which must not appear in the encrypted folder.
		Files.write(new File(plain, "notes.txt").toPath(), a);

		KNSSecurity.main(new String[0]);
		Frame tool = null;
		while (tool == null) {
			Thread.sleep(100);
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && f.getTitle().startsWith("KNS"))
					tool = f;
			}
		}
		convert(tool, plain, "加密");
		// The output is a sibling folder named after the input plus _encrypt.
		File enc = new File(plain.getPath() + "_encrypt");
		assertTrue(new File(enc, "a.ser").isFile());
		assertFalse(new File(enc, "notes.txt").exists());
		// The encrypted bytes must no longer contain the plain text.
		assertFalse(new String(Files.readAllBytes(new File(enc, "a.ser").toPath())).contains("diagram A"));

		convert(tool, enc, "解密");
		// Decryption adds _decrypt to the encrypted folder's name, giving plant_encrypt_decrypt.
		File dec = new File(enc.getPath() + "_decrypt");
		assertArrayEquals(a, Files.readAllBytes(new File(dec, "a.ser").toPath()));
		assertArrayEquals(b, Files.readAllBytes(new File(new File(dec, "unit1"), "b.ser").toPath()));
	}
}
