/*
 * Lets the user pick a GIF from the image folder and assigns it to one image object of the active
 * diagram. The object is marked, renamed, redrawn and marked again, then the diagram is flagged
 * modified and the model refreshed. chooseImage is a static helper that returns the chosen file,
 * or null on cancel.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import pellevel.srd.common.util.GBFileFilter;

/**
 * Puts another picture of the image folder into an image object.
 */
public class ImageAction implements ActionListener {
	GBFrame gbFrame;
	DCSImage image;

	public ImageAction(GBFrame frm, DCSImage img) {
		gbFrame = frm;
		image = img;
	}

	public void actionPerformed(ActionEvent e) {
		File f = chooseImage(GBFrame.getImagePath(), image.getImageName());
		DiagramFrame dframe = gbFrame.getActiveFrame();
		// Nothing changes if the dialog was cancelled or no diagram window is active.
		if (f == null || dframe == null)
			return;
		DiagramPanel dpanel = dframe.getDiagramPanel();
		Graphics g = dpanel.getGraphics();
		Dimension d = dpanel.getSize();
		image.mark(g, d);
		// Only the file name is stored, so the picture must stay in the image folder.
		image.setImageName(f.getName());
		image.draw(g, d, false);
		image.mark(g, d);
		g.dispose();
		dpanel.getDiagram().setModified(true);
		gbFrame.getMMIModel().update();
	}

	/**
	 * Lets the user pick a picture of folder; null when cancelled.
	 */
	static File chooseImage(String folder, String current) {
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(folder == null ? "." : folder));
		// The current picture is preselected so the dialog opens on it.
		if (current != null && current.length() > 0)
			fc.setSelectedFile(new File(folder, current));
		fc.addChoosableFileFilter(new GBFileFilter("gif", "GIF Files,  (*.gif)"));
		// ImagePreview adds itself as a listener on the chooser to show thumbnails.
		fc.setAccessory(new ImagePreview(fc));
		fc.setPreferredSize(new Dimension(600, 350));
		if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
			return null;
		return fc.getSelectedFile();
	}
}
