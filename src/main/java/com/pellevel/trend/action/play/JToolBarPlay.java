/*
 * Toolbar holding one toggle button bound to an ActionPlayPause. setJPanelTrend passes the panel's
 * canvas to the action, and only then can the button be used.
 */
package com.pellevel.trend.action.play;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.swing.JToolBarArtful;

import java.awt.Insets;

import javax.swing.JToggleButton;

/**
 * 
 * Description: 播放/暂停工具条<br>
 *
 */
public class JToolBarPlay extends JToolBarArtful {
	
	private static final long serialVersionUID = 8182339745076664334L;
	/**
	 * Public so other components can reach the action and its button directly.
	 */
	public final ActionPlayPause actionPlay = new ActionPlayPause();
	public final JToggleButton jtoggleButtonPlay = new JToggleButton(actionPlay);
	private JPanelTrend jpanelTrend;
	
	public JToolBarPlay() {
		// The button was already built with this action; setting it again keeps the same binding.
		jtoggleButtonPlay.setAction(actionPlay);
		this.jtoggleButtonPlay.setMargin(new Insets(0, 0, 0, 0));
		this.add(jtoggleButtonPlay);
	}

	/**
	 * @return the jpanelTrend
	 */
	public JPanelTrend getJPanelTrend() {
		return jpanelTrend;
	}

	/**
	 * @param jpanelTrend the jpanelTrend to set
	 */
	public void setJPanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
		// jpanelTrend must be non-null. Attaching the canvas also refreshes the button's icon and
		// selected state.
		this.actionPlay.setCanvasTrend(jpanelTrend.getCanvasTrend());
	}
	

}
