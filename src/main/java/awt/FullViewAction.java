/*
 * Action listener that keeps the main frame but does nothing when an action fires; source is never
 * assigned after construction in this class.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FullViewAction implements ActionListener {
	GBFrame gbFrame;
	Object source;

	public FullViewAction(GBFrame obj) {
		gbFrame = obj;
		source = null;
	}

	public void actionPerformed(ActionEvent e) {

	}

	public Object getSource() {
		if (source != null)
			return source;

		return null;
	}
}
