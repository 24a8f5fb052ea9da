/*
 * Action that saves the trend panel as a PNG file. It opens a save dialog whose config file path
 * comes from an image path property file, and it adds a .png suffix to the chosen name when the
 * suffix is missing. Before overwriting an existing file it asks for confirmation. It then renders
 * the panel to an image and writes it with ImageIO. Any exception is printed and shown in a dialog
 * over the window that holds the event source.
 */
package com.pellevel.trend.action.exp;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.swing.JFileChooserRecall;
import com.pellevel.util.UtilFile;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Export the image.
 */
public class ActionExportImage extends AbstractAction {
	private static final long serialVersionUID = -8288226177072408601L;
	private final String IMAGE_EXTENSION_PNG = ".png";
	private final ImageIcon iconExportIMG = new ImageIcon(getClass()
			.getClassLoader().getResource("image/exportImg.gif"));
	private ResourceBundle rb = ResourceBundle
			.getBundle(ActionExportImage.class.getName());
	private JFileChooserRecall jfileChooser;
	private JPanelTrend jpanelTrend;

	/**
	 * Constructor.
	 */
	public ActionExportImage() {
		putValue(NAME, rb.getString("labelName"));
		putValue(SHORT_DESCRIPTION, rb.getString("labelDesc"));
		putValue(SMALL_ICON, iconExportIMG);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		// A new chooser is created on each call and stored in the field, and its config file is
		// set before the dialog opens.
		jfileChooser = new JFileChooserRecall();
		// read location
		String path = UtilFile.getImagePathPropertyFile();
		jfileChooser.setConfigFile(path);
		jfileChooser.setFileFilter(new FileNameExtensionFilter("*.png",
				IMAGE_EXTENSION_PNG.substring(1)));
		Component comp = (Component) e.getSource();
		// The root window of the button becomes the parent of the dialogs, so they centre on the
		// application window rather than on the toolbar button.
		comp = SwingUtilities.getRoot(comp);
		int result = jfileChooser.showSaveDialog(comp);
		if (result == JFileChooser.APPROVE_OPTION) {
			try {
				File file = jfileChooser.getSelectedFile();
				String pathImg = file.getPath();
				// The suffix check ignores case: "chart.PNG" is kept as is, while "chart" becomes
				// "chart.png".
				if (!pathImg.toLowerCase().endsWith(IMAGE_EXTENSION_PNG))
					pathImg += IMAGE_EXTENSION_PNG;
				file = new File(pathImg);
				if (file.exists()) {
					// The prompt text is the bare file name, a space, then the bundle's
					// msgFileExists value.
					int fl = JOptionPane
							.showConfirmDialog(
									null,
									new StringBuilder(file.getName()).append(" ")
											.append(rb
													.getObject("msgFileExists"))
											.toString(), rb
											.getString("msgTitle"),
									JOptionPane.OK_CANCEL_OPTION);
					// Cancel or closing the dialog leaves the file untouched.
					if (fl == JOptionPane.OK_OPTION) {
						// Opening the stream truncates the existing file. The finally block closes
						// it even when rendering or writing throws.
						FileOutputStream output = new FileOutputStream(pathImg);
						try {
							BufferedImage img = jpanelTrend.createTrendImage();
							ImageIO.write(img, "png", output);
						} finally {
							output.close();
						}
					}
				} else {
					FileOutputStream output = new FileOutputStream(pathImg);
					try {
						BufferedImage img = jpanelTrend.createTrendImage();
						ImageIO.write(img, "png", output);
					} finally {
						output.close();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(comp, rb
						.getString("msgExportFail")
						+ e1.getMessage());
			}

		}
	}

	/**
	 * @return the jpanelTrend
	 */
	public JPanelTrend getJPanelTrend() {
		return jpanelTrend;
	}

	/**
	 * @param jpanelTrend
	 *            the jpanelTrend to set
	 */
	public void setJPanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}

}
