/*
 * Handler that opens a TextPropertiesWindow for one DCSText, passing the byte value 1. It then
 * packs the window to its preferred size, centres it on screen and shows it.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TextPropertiesAction implements ActionListener {
	GBFrame gbFrame;

	DCSText dcsText;

	Object source;

	public TextPropertiesAction(GBFrame frm, DCSText txt) {
		source = null;
		gbFrame = frm;
		dcsText = txt;
	}

	public void actionPerformed(ActionEvent e) {
		TextPropertiesWindow tpw = new TextPropertiesWindow(gbFrame, dcsText,
				(byte) 1);
		tpw.pack();
		pellevel.srd.common.util.GBToolkit.setToScreenCenter(tpw);
		tpw.show();
	}

	public Object getSource() {
		return null;
	}
}
