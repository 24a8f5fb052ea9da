/*
 * Check-box menu handler that shows or hides the frame's status bar. Unticking removes the bar
 * from the frame, ticking adds it to the south of the content pane, and then show is called again
 * on the frame.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

public class StatusBarAction implements ActionListener {
	GBFrame gbFrame;

	JCheckBoxMenuItem source;

	public StatusBarAction(GBFrame obj) {
		gbFrame = obj;
		source = null;
	}

	public void actionPerformed(ActionEvent e) {
		source = (JCheckBoxMenuItem) e.getSource();
		if (source.getState() == false) // valid when set it from selected to
										// Unselect.
		{
			gbFrame.remove(gbFrame.getStatusBar());
		} else {
			gbFrame.getContentPane().add(gbFrame.getStatusBar(),
					BorderLayout.SOUTH);
		}

		gbFrame.show();
	}

	public Object getSource() {
		return source;
	}
}
