package awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts the editor as its main does and plays the mouse and the dialogs for the tests.
 */
class EditorFixture
{
	static GBFrame start() throws Exception
	{
		GBFrame.main(new String[0]);
		idle();
		return GBFrame.getGBFrame();
	}

	static void stop() throws Exception
	{
		edt(new Runnable() {
			public void run() {
				// the frame is a singleton: the next test class starts without these diagrams
				for (javax.swing.JInternalFrame f : GBFrame.getGBFrame().getDesktop().getAllFrames())
					f.dispose();
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}

	/** File > New, returning the new diagram's panel */
	static DiagramPanel newDiagram(final GBFrame f) throws Exception
	{
		act(new NewAction(f));
		return f.getActiveFrame().getDiagramPanel();
	}

	/** runs a menu action on the event thread, as its menu item does */
	static void act(final java.awt.event.ActionListener a) throws Exception
	{
		edt(new Runnable() {
			public void run() {
				a.actionPerformed(new java.awt.event.ActionEvent(GBFrame.getGBFrame(), java.awt.event.ActionEvent.ACTION_PERFORMED, "menu"));
			}
		});
		idle();
	}

	/** posts a menu action that opens a modal dialog; does not wait */
	static void actLater(final java.awt.event.ActionListener a)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				a.actionPerformed(new java.awt.event.ActionEvent(GBFrame.getGBFrame(), java.awt.event.ActionEvent.ACTION_PERFORMED, "menu"));
			}
		});
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	static void idle() throws Exception
	{
		edt(new Runnable() {
			public void run() {
			}
		});
	}

	/** posts a mouse event to the panel as the mouse would; does not wait (dialogs may open) */
	static void mouse(final DiagramPanel p, final int id, final int x, final int y, final boolean right, final int clicks)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				int mods = right ? InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
				p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), mods, x, y, clicks, false,
					right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
			}
		});
	}

	static void drag(DiagramPanel p, Point a, Point b)
	{
		mouse(p, MouseEvent.MOUSE_PRESSED, a.x, a.y, false, 1);
		mouse(p, MouseEvent.MOUSE_DRAGGED, a.x + 1, a.y + 1, false, 0);
		mouse(p, MouseEvent.MOUSE_DRAGGED, b.x, b.y, false, 0);
		mouse(p, MouseEvent.MOUSE_RELEASED, b.x, b.y, false, 1);
	}

	static void click(DiagramPanel p, int x, int y, boolean right)
	{
		mouse(p, MouseEvent.MOUSE_MOVED, x, y, false, 0);
		mouse(p, MouseEvent.MOUSE_PRESSED, x, y, right, 1);
		mouse(p, MouseEvent.MOUSE_RELEASED, x, y, right, 1);
		mouse(p, MouseEvent.MOUSE_CLICKED, x, y, right, 1);
	}

	/** waits for a modal dialog to show and returns it (the newest, when dialogs are stacked) */
	static JDialog dialog() throws Exception
	{
		return dialog(null);
	}

	/** waits for a dialog other than parent to show on top of it */
	static JDialog dialog(JDialog parent) throws Exception
	{
		for (int i = 0; i < 100; i++) {
			JDialog found = null;
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && w != parent)
					found = (JDialog)w;
			}
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	/** a field of a dialog, by its name */
	static Object field(Object dlg, String name) throws Exception
	{
		Field f = dlg.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(dlg);
	}

	/** sets a text field of a dialog, found by its field name */
	static void set(final Object dlg, final String name, final String text) throws Exception
	{
		final Field f = dlg.getClass().getDeclaredField(name);
		f.setAccessible(true);
		edt(new Runnable() {
			public void run() {
				try {
					((JTextComponent)f.get(dlg)).setText(text);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/** selects a row of a list of a dialog, found by its field name */
	static void select(Object dlg, String name, final int index) throws Exception
	{
		final JList list = (JList)field(dlg, name);
		edt(new Runnable() {
			public void run() {
				list.setSelectedIndex(index);
			}
		});
	}

	/** presses the button showing text in the showing dialog */
	static void press(final JDialog dlg, final String text) throws Exception
	{
		edt(new Runnable() {
			public void run() {
				AbstractButton b = find(dlg.getContentPane(), text);
				if (b == null)
					throw new AssertionError("no button " + text);
				b.doClick();
			}
		});
		idle();
	}

	/** answers an option pane dialog with OK and, for an input dialog, input */
	static void answer(JDialog dlg, Object input) throws Exception
	{
		answer(dlg, input, javax.swing.JOptionPane.OK_OPTION);
	}

	static void answer(final JDialog dlg, final Object input, final int option) throws Exception
	{
		edt(new Runnable() {
			public void run() {
				javax.swing.JOptionPane pane = (javax.swing.JOptionPane)findType(dlg.getContentPane(), javax.swing.JOptionPane.class);
				if (input != null)
					pane.setInputValue(input);
				pane.setValue(option);
			}
		});
		idle();
	}

	/** presses a button that opens a modal dialog; does not wait */
	static void pressLater(final JDialog dlg, final String text)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(dlg.getContentPane(), text).doClick();
			}
		});
	}

	/** picks a file in the showing file chooser dialog */
	static void choose(final JDialog dlg, final File file) throws Exception
	{
		edt(new Runnable() {
			public void run() {
				JFileChooser fc = (JFileChooser)findType(dlg.getContentPane(), JFileChooser.class);
				fc.setSelectedFile(file);
				fc.approveSelection();
			}
		});
		idle();
	}

	private static AbstractButton find(Container c, String text)
	{
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText().trim()))
				return (AbstractButton)k;
			if (k instanceof Container) {
				AbstractButton b = find((Container)k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	static Component findType(Container c, Class type)
	{
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return k;
			if (k instanceof Container) {
				Component b = findType((Container)k, type);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
