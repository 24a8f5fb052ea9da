package com.pellevel.trend.action.time.st;

import com.pellevel.trend.JPanelTrend;

import javax.swing.JToolBar;

/**
 * Toolbar of fixed "last N" span buttons, all acting on one shared trend panel.
 */
public class JToolBarTimeShortcut extends JToolBar {

	private static final long serialVersionUID = -5365574102798347745L;

	JPanelTrend jpanelTrend;

	// ///////////////////////ActionTimespan////////////////////////////////////
	/**
	 * <p>
	 * Action for last ten minute.
	 * <p>
	 * 上十分钟aciton
	 */
	private final ActionTimeSpan actionTimespan10M = new ActionTimeSpan(10, "minute");

	/**
	 * <p>
	 * Action for last thirty minutes.
	 * <p>
	 * 上三十分钟action
	 */
	private final ActionTimeSpan actionTimespan30M = new ActionTimeSpan(30, "minute");

	/**
	 * <p>
	 * Action for last sixty minutes.
	 * <p>
	 * 上一小时action
	 */
	private final ActionTimeSpan actionTimespan60M = new ActionTimeSpan(60, "minute");

	/**
	 * <p>
	 * Action for last six hours.
	 * <p>
	 * 上六小时action
	 */
	private final ActionTimeSpan actionTimespan6H = new ActionTimeSpan(6, "hour");

	/**
	 * <p>
	 * Action for last one day.
	 * <p>
	 * 上一天action
	 */
	private final ActionTimeSpan actionTimespan1D = new ActionTimeSpan(1, "day");

	/**
	 * <p>
	 * Action for last seven days.
	 * <p>
	 * 上七天action
	 */
	private final ActionTimeSpan actionTimespan7D = new ActionTimeSpan(7, "day");


	/**
	 * Buttons appear shortest span first, 10M through 7D.
	 */
	public JToolBarTimeShortcut() {
		add(actionTimespan10M);
		add(actionTimespan30M);
		add(actionTimespan60M);
		add(actionTimespan6H);
		add(actionTimespan1D);
		add(actionTimespan7D);
	}
	
	public JPanelTrend getJPanelTrend() {
		return jpanelTrend;
	}

	/**
	 * The actions are built without a panel, so this must run before any button is pressed; each
	 * action gets the same panel.
	 */
	public void setJPanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
		actionTimespan10M.setJPanelTrend(jpanelTrend);
		actionTimespan30M.setJPanelTrend(jpanelTrend);
		actionTimespan60M.setJPanelTrend(jpanelTrend);
		actionTimespan6H.setJPanelTrend(jpanelTrend);
		actionTimespan1D.setJPanelTrend(jpanelTrend);
		actionTimespan7D.setJPanelTrend(jpanelTrend);
	}	
}
