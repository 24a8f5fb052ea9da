/*
 * Handler that opens a modal ShowConditionWindow for one object, sized 320 by 280 and centred on
 * screen; show returns once the dialog has been closed.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ShowDynamicAction implements ActionListener {
	GBFrame gbFrame;

	DCSObject dcsObject;

	Object source;

	public ShowDynamicAction(GBFrame frm, DCSObject obj) {
		source = null;
		gbFrame = frm;
		dcsObject = obj;
	}

	public void actionPerformed(ActionEvent e) {
		ShowConditionWindow scw = new ShowConditionWindow(gbFrame, dcsObject);
		scw.setSize(320, 280);
		pellevel.srd.common.util.GBToolkit.setToScreenCenter(scw);
		scw.show();
	}

	public Object getSource() {
		return null;
	}
}
