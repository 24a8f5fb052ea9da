/*
 * Toolbar action that writes the curves in the trend panel to a CSV file. On each call it reads
 * the canvas model of the panel and collects every point name that has curve data, along with the
 * model's from and to dates and its server. It hands these to an exporter and reports an I/O
 * failure in a dialog over the component that fired the event.
 */
package com.pellevel.trend.action.exp;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.tool.ExportCSV;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Export data CSV file.
 */
public class ActionExportData extends AbstractAction {
	private static final long serialVersionUID = 1371488485773356596L;

	private final ImageIcon iconExportCSV2 = new ImageIcon(getClass()
			.getClassLoader().getResource("image/exportCSV.gif"));

	private ResourceBundle rb = ResourceBundle.getBundle(ActionExportData.class
			.getName());

	private JPanelTrend jpanelTrend;

	/**
	 * Constructor.
	 */
	public ActionExportData() {
		putValue(NAME, rb.getString("labelName"));
		putValue(SHORT_DESCRIPTION, rb.getString("labelDesc"));
		putValue(SMALL_ICON, iconExportCSV2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		// setJPanelTrend must have been called before the action fires. The panel is read fresh on
		// each call, so the export follows the range the model holds at that moment.
		CanvasTrend canvasTrend = jpanelTrend.getCanvasTrend();
		TrendModel curvePlayer = canvasTrend.getModel();
		Set<String> set = curvePlayer.getMapPN2CurveData().keySet();
		// Point names come from the map's key set, so each name appears once, in the map's
		// iteration order.
		String pointNames[] = set.toArray(new String[0]);
		Date from = curvePlayer.getFrom();
		Date to = curvePlayer.getTo();
		ExportCSV exp = new ExportCSV(pointNames, from, to, 1, 7);
		exp.setOPServer(curvePlayer.getOPServer());
		try {
			exp.actionPerformed();
		} catch (IOException e1) {
			JOptionPane.showMessageDialog((Component) e.getSource(), rb
					.getString("msgExportFail")
					+ e1.getMessage());
			e1.printStackTrace();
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
