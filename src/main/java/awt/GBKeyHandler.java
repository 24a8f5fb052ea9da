/*
 * Intercepts each key event before normal delivery so that keys can edit the selection in the
 * active diagram. When a dialog holds focus, Escape closes it and no other key is handled.
 * Otherwise, key presses with no modifier keys move the selection, deselect it or repaint the
 * panel through its ActiveObject. It returns false in every case but that Escape, so the event
 * still reaches its usual target.
 */
package awt;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

/* This is a global key-handler. */
public class GBKeyHandler implements KeyEventDispatcher {

	public static final byte moveStep = 1;

	GBFrame gbFrame;

	public GBKeyHandler(GBFrame frm) {
		gbFrame = frm;
	}

	public boolean dispatchKeyEvent(KeyEvent e) {

		Container CurrentFocusContainer = KeyboardFocusManager
				.getCurrentKeyboardFocusManager().getCurrentFocusCycleRoot();

		int keyCode = e.getKeyCode();

		// Escape in a focused dialog is consumed by returning true; other keys in a dialog pass
		// through untouched.
		if (CurrentFocusContainer instanceof JDialog) {
			if (keyCode == KeyEvent.VK_ESCAPE) {
				((JDialog) CurrentFocusContainer).dispose();
				return true;
			}

			return false;
		}

		// Only key presses are handled past this point; releases and typed events pass through.
		if (e.getID() != KeyEvent.KEY_PRESSED)
			return false;

		DiagramFrame dframe = gbFrame.getActiveFrame();
		if (dframe == null)
			return false;

		DiagramPanel dpanel = dframe.getDiagramPanel();

		DCSDiagram diagram = dpanel.getDiagram();
		ActiveObject activeObject = diagram.getActiveObject();
		Graphics g = dpanel.getGraphics();
		Dimension d = dpanel.getSize();

		keyCode = e.getKeyCode();
		e.getKeyChar();
		int modifiers = e.getModifiers();

		if (modifiers == 0) { // no modifier keys held
			switch (keyCode) {
			case KeyEvent.VK_DOWN:
				// The step is 16384 divided by the panel size in pixels, so a 512-pixel-high panel
				// moves the selection by 32 per press, and a taller panel by less.
				activeObject.move(g, d, 0, 16384 / d.height);
				break;
			case KeyEvent.VK_UP:
				activeObject.move(g, d, 0, -16384 / d.height);
				break;
			case KeyEvent.VK_RIGHT:
				activeObject.move(g, d, 16384 / d.width, 0);
				break;
			case KeyEvent.VK_LEFT:
				activeObject.move(g, d, -16384 / d.width, 0);
				break;
			case KeyEvent.VK_ESCAPE:
				activeObject.mark(g, d);
				activeObject.clear();
				DrawHandle.setDefaultCursor(dpanel);
				break;
			case KeyEvent.VK_R:
				dpanel.repaint();
				break;
			default:
				break;
			}
			// An arrow key (VK_LEFT..VK_DOWN) that moved a selection changes the diagram.
			if (keyCode >= KeyEvent.VK_LEFT && keyCode <= KeyEvent.VK_DOWN && activeObject.getSize() > 0) {
				diagram.setModified(true);
				gbFrame.getMMIModel().update();
			}
		}

		// Releases the Graphics fetched above; returning false lets the key go on to the focused
		// component.
		if (g != null)
			g.dispose();
		return false;
	}
}
