package com.pellevel.trend.action.exp;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.swing.JToolBarArtful;

/**
 * Tool bar with the export and print actions.
 */
public class JToolBarExport extends JToolBarArtful {

	private static final long serialVersionUID = 6346117381237613514L;

	/**
	 * These are public so that callers can reach each action directly.
	 */
	public final ActionExportPDF actionExportPDF = new ActionExportPDF();

	public final ActionExportImage actionExportImage = new ActionExportImage();

	public final ActionPrint actionPrint = new ActionPrint();
	
	public final ActionExportData actionExportData = new ActionExportData();

	private JPanelTrend jpanelTrend;

	/**
	 * Constructor for the toolbar content.
	 */
	public JToolBarExport() {
		// Export CSV
		add(actionExportData);
		// Separators group the buttons as CSV export, then image and PDF export, then printing.
		this.addSeparator();

		// Export image
		add(actionExportImage);
		// Export pdf
		add(actionExportPDF);
		this.addSeparator();
		add(actionPrint);
	}

	/**
	 * @return the jpanelTrend
	 */
	public JPanelTrend getJPanelTrend() {
		return this.jpanelTrend;
	}

	/**
	 * @param jpanelTrend
	 *            the jpanelTrend to set
	 */
	public void setJPanelTrend(JPanelTrend jpanelTrend) {
		// This is the only place the four actions receive the panel, so it must run before any
		// button is used; calling it again replaces the panel on all of them.
		this.jpanelTrend = jpanelTrend;
		actionExportImage.setJPanelTrend(this.jpanelTrend);
		actionExportData.setJPanelTrend(this.jpanelTrend);
		actionExportPDF.setJPanelTrend(this.jpanelTrend);
		actionPrint.setJPanelTrend(this.jpanelTrend);
	}
}
