/*
 * Action listener that opens a PlotPropertiesWindow for its plot, sizes it to 460x390, centres it
 * on screen and shows it.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import pellevel.srd.common.util.GBToolkit;

/**
 * Opens the properties dialog of a DCSXYPlot in change mode.
 */
public class XYPlotPropertiesAction implements ActionListener {
	GBFrame gbFrame;
	DCSXYPlot plot;

	public XYPlotPropertiesAction(GBFrame frm, DCSXYPlot plot) {
		gbFrame = frm;
		this.plot = plot;
	}

	public void actionPerformed(ActionEvent e) {
		JDialog dialog = new PlotPropertiesWindow(gbFrame, plot, 1);
		// pack runs first, so the fixed setSize that follows overrides the packed size.
		dialog.pack();
		dialog.setSize(460, 390);
		GBToolkit.setToScreenCenter(dialog);
		dialog.setVisible(true);
	}
}
