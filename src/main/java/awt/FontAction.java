package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

/**
 * Opens the font chooser for the active diagram frame.
 */

public class FontAction implements ActionListener {
	GBFrame gbFrame;

	Object source;

	public FontAction(GBFrame obj) {
		gbFrame = obj;
		source = null;
	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Kept so getSource can report the last trigger.
		source = e.getSource();

		// Get the current active frame
		DiagramFrame dframe = gbFrame.getActiveFrame();
		// Without an active diagram frame no chooser is opened.
		if (dframe == null) {
			return;
		}

		// Set and open the font chooser
		FontChooser fontChooser = new FontChooser(gbFrame);
		fontChooser.setSize(450, 400);
		GBToolkit.setToScreenCenter(fontChooser);
		fontChooser.show();
	}

	/**
	 * Returns null until the first action has been handled.
	 */
	public Object getSource() {
		if (source != null) {
			return source;
		} else {
			return null;
		}
	}
}
