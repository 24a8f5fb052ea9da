/*
 * Toolbar with one toggle button bound to an ActionRealTime. setJPanelTrend hands the panel's
 * canvas to that action, and the button works only after that call.
 */
package com.pellevel.trend.action.play;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.swing.JToolBarArtful;

import java.awt.Insets;

import javax.swing.JToggleButton;

/**
 * 
 * Description: 实时数据查询工具条<br>
 *
 */
public class JToolBarRealTime extends JToolBarArtful {
	
	private static final long serialVersionUID = 8182339745076664334L;
	/**
	 * Private, so the real-time action is reachable only through this toolbar.
	 */
	private final ActionRealTime realTime = new ActionRealTime();
	private final JToggleButton jtoggleButtonPlay = new JToggleButton(realTime);
	private JPanelTrend jpanelTrend;
	
	public JToolBarRealTime() {
		// The button was already built with this action; this repeats the same binding.
		jtoggleButtonPlay.setAction(realTime);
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
		// jpanelTrend must be non-null; the action keeps its canvas for later clicks.
		this.realTime.setCanvasTrend(jpanelTrend.getCanvasTrend());
	}
	

}
