/*
 * Adds an enhanced observation tip to the trend canvas. A new TrendTip is drawn once at the
 * canvas's tip position and size, then put first in the canvas's tip list and the canvas repaints.
 */
package com.pellevel.trend.action.time.cg;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.UI.tip.TrendTip;
import com.pellevel.trend.canvas.CanvasTrend;

import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Description: 添加增强观察板<br>
 *
 */
public class ActionTip extends AbstractAction {

	private static final long serialVersionUID = -7481846617731186767L;
	private JPanelTrend jpanelTrend ;
		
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
		CanvasTrend canvas = jpanelTrend.canvasTrend;
		TrendTip tipModel = new TrendTip(canvas);
		// getGraphics returns null while the canvas is not displayable; the finally checks for
		// null before dispose.
		Graphics g = canvas.getGraphics();
		try {
			// The frame height is passed so the tip can size itself against the window.
			tipModel.drawTip(g, canvas.tipX, canvas.tipY, canvas.tipWidth, canvas.tipHeight, jpanelTrend.getFrameHeight());
		} finally {
			if (g != null) {
				g.dispose();
			}
		}
		// Inserted at index 0, so the newest tip is first in the list.
		canvas.getTrendTips().add(0, tipModel);
		jpanelTrend.canvasTrend.repaint();
	}
	
}
