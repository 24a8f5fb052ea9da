package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

/**
 * The dynamics of a recolourable image are its colour and conditional colours: this opens the
 * colour dialog for it (the image is the selection when the popup menu offers this).
 */
public class ImageDynamicAction implements ActionListener {
	GBFrame gbFrame;
	DCSXImage ximage;

	public ImageDynamicAction(GBFrame frm, DCSXImage ximg) {
		gbFrame = frm;
		ximage = ximg;
	}

	public void actionPerformed(ActionEvent e) {
		ColorPropertiesWindow cpw = new ColorPropertiesWindow(gbFrame);
		cpw.pack();
		GBToolkit.setToScreenCenter(cpw);
		cpw.setVisible(true);
	}
}
