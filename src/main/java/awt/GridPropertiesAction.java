/*
 * Opens a GridPropertiesWindow in edit mode (state 1) for the DCSGrid given at construction and
 * centres it on screen; the dialog is modal, so show returns only after it closes.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

public class GridPropertiesAction implements ActionListener {
    GBFrame gbFrame;
    DCSGrid dcsGrid;
    Object  source;

    public GridPropertiesAction(GBFrame frm, DCSGrid grid) {
	source  = null;
        gbFrame = frm;
        dcsGrid = grid;
    }

    public void actionPerformed(ActionEvent e) {
        GridPropertiesWindow gpw = 
	    new GridPropertiesWindow(gbFrame, dcsGrid, (byte)1);
        gpw.pack();
        GBToolkit.setToScreenCenter(gpw);
        gpw.show();
    }

    public Object getSource() {
	return null;
    }

}
