/*
 * Switches the trend canvas cursor between a hand and the default arrow on each click. The panel's
 * isMouseHand flag holds the current mode.
 */
package com.pellevel.trend.action.time.cg;

import com.pellevel.trend.JPanelTrend;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Description: 鼠标转到手型<br>
 *
 */
public class ActionMouseHand extends AbstractAction {

	private static final long serialVersionUID = -7481846617731186767L;
	private JPanelTrend jpanelTrend;
	
	/**
	 * @return the jpanelTrend
	 */
	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}
	
	/**
	 * @param jpanelTrend the jpanelTrend to set
	 */
	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		// The flag is public on the panel, so other code can read the current mode from it. The
		// cursor and the flag are always changed together.
		if (this.jpanelTrend.isMouseHand) {
			this.jpanelTrend.canvasTrend.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.jpanelTrend.isMouseHand = false;
		} else {
			this.jpanelTrend.canvasTrend.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.jpanelTrend.isMouseHand = true;
		}
	}
	
 
}
