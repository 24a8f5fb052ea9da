/*
 * Shifts the trend's time window by a fixed fraction of its length on each click, keeping its
 * width. Clicks that follow too closely are skipped. The model's from/to/interval and the date
 * pickers are updated at once, and the slow data fetch goes to a FetchThread that waits until
 * clicking settles. setJPanelTrend and setPercent must be called first.
 */
package com.pellevel.trend.action.time.cg;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ActionMove extends AbstractAction {
	
	private static final long serialVersionUID = -7481846617731186767L;
	private double percent; // 平移量占当前时间段的比例
	private JPanelTrend jpanelTrend;
	/**
	 * Holds the click timing shared by getClickSpan and getNewClickTime for this action only.
	 */
	private UtilAction utilAction = new UtilAction();
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		try {
			// The finally restores the cursor as soon as the thread starts; FetchThread sets its
			// own wait cursor while fetching.
			jpanelTrend.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Logger.getAnonymousLogger().info(getValue(Action.NAME)+" "+percent);
			long clickSpan = utilAction.getClickSpan();
			if (clickSpan > UtilAction.MINIMUM_SPAN) {        // 忽略间隔过短的连续点击
				CanvasTrend canvasTrend = jpanelTrend.getCanvasTrend(); 
				TrendModel trendModel = canvasTrend.getModel();
				Date from = trendModel.getFrom();
				Date to = trendModel.getTo();
				long span = to.getTime() - from.getTime();
				// Example: a 1-hour window (3600000 ms) with percent 0.25 moves 900000 ms, 15
				// minutes earlier. A negative percent moves it later.
				long tomove = (long)(span * percent);
				Date newFrom = new Date(from.getTime() - tomove);
				Date newTo = new Date(to.getTime() - tomove);
				// The canvas picks a new sampling interval for the window, even though its width
				// is unchanged.
				int newInterval = canvasTrend.getInterval(newFrom, newTo);
				//update JpaneTrend 
				this.jpanelTrend.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneFrom.setDate(newFrom);
				this.jpanelTrend.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.setDate(newTo);
				trendModel.setFrom(newFrom);
				trendModel.setTo(newTo);				
				trendModel.setInterval(newInterval);
				// The fetch is deferred, so quick repeat clicks only change the window before the
				// data is loaded.
				FetchThread fetchThread = new FetchThread(jpanelTrend, utilAction.getNewClickTime());
				fetchThread.start();
			} 
		} catch (Exception ex) {
			// The error is only printed; fields already set on the model stay changed.
			ex.printStackTrace();
		} finally {
			jpanelTrend.setCursor(Cursor.getDefaultCursor());
		}
		
		
		
	}
	
	public double getPercent() {
		return percent;
	}
	
	public void setPercent(double percent) {
		this.percent = percent;
	}
	
	public JPanelTrend getJPanelTrend() {
		return this.jpanelTrend;
	} 
	
	public void setJPanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}
}
