/*
 * Opens the CalcPoint properties dialog centred on screen in state 1, so its OK button changes the
 * given point in place instead of adding it to a diagram.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import pellevel.srd.common.util.GBToolkit;

/**
 * Opens the properties dialog of a CalcPoint in change mode.
 */
public class CALCPointPropertiesAction implements ActionListener {
	GBFrame gbFrame;
	CalcPoint calcPoint;

	public CALCPointPropertiesAction(GBFrame frm, CalcPoint calcPoint) {
		gbFrame = frm;
		this.calcPoint = calcPoint;
	}

	public void actionPerformed(ActionEvent e) {
		JDialog dialog = new CALCPointPropertiesWindow(gbFrame, calcPoint, (byte)1);
		dialog.pack();
		GBToolkit.setToScreenCenter(dialog);
		dialog.setVisible(true);
	}
}
