package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import pellevel.srd.common.util.GBToolkit;

/**
 * Opens the properties dialog of a DCSTrend in change mode.
 */
public class TrendPropertiesAction implements ActionListener {
	GBFrame gbFrame;
	DCSTrend trend;

	public TrendPropertiesAction(GBFrame frm, DCSTrend trend) {
		gbFrame = frm;
		this.trend = trend;
	}

	public void actionPerformed(ActionEvent e) {
		JDialog dialog = new TrendPropertiesWindow(gbFrame, trend, (byte)1);
		// the dialog sets its own size
		GBToolkit.setToScreenCenter(dialog);
		dialog.setVisible(true);
	}
}
