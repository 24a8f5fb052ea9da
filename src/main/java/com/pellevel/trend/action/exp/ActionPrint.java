package com.pellevel.trend.action.exp;

import com.pellevel.trend.JPanelTrend;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Print function
 */
public class ActionPrint extends AbstractAction {
	private static final long serialVersionUID = 5643245562432292515L;

	private final ImageIcon iconPrint = new ImageIcon(getClass().getClassLoader()
			.getResource("image/print.gif"));

	private ResourceBundle rb = ResourceBundle
			.getBundle(ActionPrint.class.getName());

	private JPanelTrend jpanelTrend;

	/**
	 * Constructor
	 */
	public ActionPrint() {
		putValue(NAME, rb.getString("labelName"));
		putValue(SHORT_DESCRIPTION, rb.getString("labelDesc"));
		putValue(SMALL_ICON, iconPrint);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		Component comp = (Component) e.getSource();
		comp = SwingUtilities.getRoot(comp);
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.cancel();
		// A PageFormat contain a Paper object that describes the physical size
		// of the page and the printable area of the Paper
		PageFormat pf = printJob.defaultPage();
		// Create a Paper object
		Paper paper = new Paper();

		// Associate the Paper with the PageFormat.
		pf.setPaper(paper);
		// The trend is printed landscape on that paper.
		pf.setOrientation(PageFormat.LANDSCAPE);
		// printDialog returns false when the user cancels, and then nothing is printed.
		if (printJob.printDialog()) {
			// The panel is the Printable, so setJPanelTrend must have been called first.
			printJob.setPrintable(this.jpanelTrend, pf);
			// Print the trend panel
			try {
				printJob.print();
			} catch (PrinterException ex) {
				// On failure the job is cancelled and the user is shown the error.
				printJob.cancel();
				ex.printStackTrace();
				JOptionPane.showMessageDialog(comp, ex.getLocalizedMessage(),
						rb.getString("labelName"), JOptionPane.ERROR_MESSAGE);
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
