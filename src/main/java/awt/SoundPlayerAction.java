/*
 * Handler that opens a modal SoundPlayerCondition dialog for one object, sized 380 by 280 and
 * centred on screen; show returns once the dialog has been closed.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SoundPlayerAction implements ActionListener {
	GBFrame gbFrame;

	DCSObject dcsObject;

	Object source;

	public SoundPlayerAction(GBFrame frm, DCSObject obj) {
		source = null;
		gbFrame = frm;
		dcsObject = obj;
	}

	public void actionPerformed(ActionEvent e) {
		SoundPlayerCondition scw = new SoundPlayerCondition(gbFrame, dcsObject);
		scw.setSize(380, 280);
		pellevel.srd.common.util.GBToolkit.setToScreenCenter(scw);
		scw.show();
	}

	public Object getSource() {
		return null;
	}
}
