/*
 * Prints one diagram on a single page. print() lets the user pick a printer and then runs the job,
 * which calls back print(Graphics, PageFormat, int). That callback moves the origin to the
 * printable area and scales the diagram evenly so the whole diagram fits, then draws it.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/**
 * Prints a diagram on one page, as large as the page allows at the diagram's proportions.
 */
public class DcsPrinter implements Printable
{
	private DCSDiagram diagram;

	public DcsPrinter(DCSDiagram diagram)
	{
		this.diagram = diagram;
	}

	/**
	 * Asks for the printer and prints.
	 */
	public void print()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		if (!job.printDialog())
			return;
		try {
			job.print();
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}

	public int print(Graphics g, PageFormat pf, int page)
	{
		// Only page 0 exists, so the job stops after one page.
		if (page > 0)
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D)g;
		Dimension d = new Dimension(diagram.getWidth(), diagram.getHeight());
		// The smaller ratio keeps the proportions. For example, a 468x648 printable area and an
		// 800x600 diagram give min(0.585, 1.08) = 0.585.
		double scale = Math.min(pf.getImageableWidth() / d.width, pf.getImageableHeight() / d.height);
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.scale(scale, scale);
		// The clip is given in diagram units because the scale is already applied.
		g2.clipRect(0, 0, d.width, d.height);
		diagram.draw(g2, d, false);
		return PAGE_EXISTS;
	}
}
