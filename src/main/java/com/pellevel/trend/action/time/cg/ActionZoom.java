/*
 * Narrows or widens the trend's time window about its centre by a fraction of its length.
 * Too-quick repeat clicks are skipped, the model and date pickers update at once, and the data is
 * loaded later by a FetchThread. setJPanelTrend and setPercent must be called first.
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

/**
 * 
 * Description: 缩放<br>
 *
 */
public class ActionZoom extends AbstractAction {

	private static final long serialVersionUID = 4558249783677424967L;
	private double percent; // 缩放比例，两端各收缩时间段的 percent/5
	private JPanelTrend jpanelTrend ;
	/**
	 * Click timing kept per action, so zooming and moving are timed separately.
	 */
	private UtilAction utilAction = new UtilAction(); 
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			// This cursor lasts only until the thread is started; FetchThread sets its own during
			// the fetch.
			jpanelTrend.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Logger.getAnonymousLogger().info(getValue(Action.NAME)+" "+percent);
			long clickSpan = utilAction.getClickSpan();
			if (clickSpan > UtilAction.MINIMUM_SPAN) {        // 忽略间隔过短的连续点击
				CanvasTrend canvasTrend = jpanelTrend.getCanvasTrend(); 
				TrendModel trendModel = canvasTrend.getModel();
				Date from = trendModel.getFrom();
				Date to = trendModel.getTo();
				long span = to.getTime() - from.getTime();
				// Example: a 1-hour window with percent 1 moves each end 720000 ms (12 minutes),
				// leaving 36 minutes. A negative percent widens it.
				long tomove = (long)(span * percent / 5);
				Date newFrom = new Date(from.getTime() + tomove);
				Date newTo = new Date(to.getTime() - tomove);
				// Compares the new end with the new start. If that gap is under 60000 ms (one
				// minute), the window is left unchanged.
				if((newTo.getTime()-newFrom.getTime())<60000){
					// Example: a 2-minute window with percent 2 gives 48000 ms per end and a 24000
					// ms gap, so the old window is kept and still refetched.
					newFrom=from;
					newTo=to;
				}
				int newInterval = canvasTrend.getInterval(newFrom, newTo);
				//update jpanelTrend
				this.jpanelTrend.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneFrom.setDate(newFrom);
				this.jpanelTrend.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.setDate(newTo);
				trendModel.setFrom(newFrom);
				trendModel.setTo(newTo);
				trendModel.setInterval(newInterval);
				// The fetch is deferred so rapid zoom clicks only adjust the window until clicking
				// stops.
				FetchThread fetchThread = new FetchThread(jpanelTrend, utilAction.getNewClickTime());
				fetchThread.start();
			} 
		} catch (Exception ex) {
			// The error is only printed; model fields already set stay changed.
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
