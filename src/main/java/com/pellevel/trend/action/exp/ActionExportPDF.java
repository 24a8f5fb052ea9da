/*
 * Action that writes the trend panel into a PDF file. A save dialog is set up from a PDF path
 * property file, and .pdf is appended to the chosen name when it is missing. If the file exists,
 * the user must confirm the overwrite. The panel is then rendered to an image, passed through
 * rotateImg with 90, and drawn centred on the current page of the PDF job before the job is ended.
 * Exceptions are printed and reported in a dialog over the root window.
 */
package com.pellevel.trend.action.exp;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.pdf.PDFJob;
import com.pellevel.trend.swing.JFileChooserRecall;
import com.pellevel.util.UtilFile;
import com.pellevel.util.UtilImage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Export to a PDF file.
 */
public class ActionExportPDF extends AbstractAction {
	
	private static final long serialVersionUID = 5424369266170039590L;

	/**
	 * substring(1) strips the dot for the chooser filter, because that filter compares the text
	 * after a file's last dot.
	 */
	private static final String IMAGE_EXTENSION_PDF = ".pdf";

	private final ImageIcon iconExportPDF = new ImageIcon(getClass().getClassLoader().getResource(
			"image/exportPDF.gif"));

	private ResourceBundle rb = ResourceBundle.getBundle(ActionExportPDF.class
			.getName());

	private JFileChooserRecall jfileChooser;

	private JPanelTrend jpanelTrend;

	/**
	 * Constructor.
	 */
	public ActionExportPDF() {
		putValue(NAME, rb.getString("labelName"));
		putValue(SHORT_DESCRIPTION, rb.getString("labelDesc"));
		putValue(SMALL_ICON, iconExportPDF);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		// The chooser is rebuilt on every call, and its config file path is set before the dialog
		// is shown.
		this.jfileChooser = new JFileChooserRecall();
		// read location
		String path = UtilFile.getPdfPathPropertyFile();
		this.jfileChooser.setConfigFile(path);
		this.jfileChooser.setFileFilter(new FileNameExtensionFilter("*.PDF",
				IMAGE_EXTENSION_PDF.substring(1)));
		Component comp = (Component) e.getSource();
		comp = SwingUtilities.getRoot(comp);
		int result = this.jfileChooser.showSaveDialog(comp);

		// Export to a PDF file.
		if (result == JFileChooser.APPROVE_OPTION) {
			try {
				File file = this.jfileChooser.getSelectedFile();
				String pathPDF = file.getPath();
				// The comparison is done in lower case, so "report.PDF" is kept as is and "report"
				// becomes "report.pdf".
				if (!pathPDF.toLowerCase().endsWith(IMAGE_EXTENSION_PDF)) {
					pathPDF += IMAGE_EXTENSION_PDF;
				}
				file = new File(pathPDF);
				if (file.exists()) {
					// A null parent centres the overwrite prompt on the screen. Closing the prompt
					// returns CLOSED_OPTION, which is handled the same as cancel.
					int fl = JOptionPane.showConfirmDialog(null, file
							.getName()
							+ " " + rb.getObject("msgFileExists"), rb
							.getString("msgTitle"), JOptionPane.OK_CANCEL_OPTION);
					// Cancel leaves the existing file unchanged.
					if (fl == JOptionPane.OK_OPTION) {
						OutputStream os = new FileOutputStream(pathPDF);
						try {
						PDFJob job = new PDFJob(os);
						Graphics pdfGraphics = job.getGraphics();
						BufferedImage img = this.jpanelTrend
								.createTrendImage();
						// The centring below uses the width and height of the image that rotateImg
						// returns, not those of the panel image.
						img = UtilImage.rotateImg(img, 90);
						Dimension dimension = job.getCurrentPage()
								.getDimension();
						// For example, on a 612x792 page an image 500 wide and 700 high lands at
						// x=(612-500)/2=56 and y=(792-700)/2=46. An image larger than the page
						// gives negative offsets and is drawn partly off the page.
						int x = (dimension.width - img.getWidth()) / 2;
						int y = (dimension.height - img.getHeight()) / 2;
						pdfGraphics.drawImage(img, x, y, null);
						if (pdfGraphics != null) {
							pdfGraphics.dispose();
							// The graphics are disposed before job.end(). The finally block closes
							// the stream afterwards, even when drawing throws.
							job.end();
						}
						} finally {
							os.close();
						}
					}
				} else {
					// When the file does not exist yet, the same rendering steps run as in the
					// overwrite branch, and the stream is closed in finally.
					OutputStream os = new FileOutputStream(pathPDF);
					try {
					PDFJob job = new PDFJob(os);
					Graphics pdfGraphics = job.getGraphics();
					BufferedImage img = this.jpanelTrend.createTrendImage();
					img = UtilImage.rotateImg(img, 90);
					Dimension dimension = job.getCurrentPage().getDimension();
					int x = (dimension.width - img.getWidth()) / 2;
					int y = (dimension.height - img.getHeight()) / 2;
					// Draw the image on the PDF page
					pdfGraphics.drawImage(img, x, y, null);
					if (pdfGraphics != null) {
						pdfGraphics.dispose();
						job.end();
					}
					} finally {
						os.close();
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
