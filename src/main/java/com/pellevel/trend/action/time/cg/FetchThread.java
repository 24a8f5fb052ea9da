/*
 * Background fetch that waits until a set minimum time has passed since the last click, then
 * reloads the trend data and redraws the canvas. Move and zoom start one per accepted click. The
 * fetch is synchronized on the trend model, so fetches from several threads run one at a time.
 */
package com.pellevel.trend.action.time.cg;

import com.pellevel.trend.JPanelTrend;

import java.awt.Cursor;

/**
 * 
 * Description: 点击停止后延迟获取数据<br>
 *
 */
public class FetchThread extends Thread { 
	private JPanelTrend jpanelTrend;
	private long newClickTime;
	/**
	 * True while the thread is waiting or fetching; set false once the fetch completes.
	 */
	private boolean needFetch = false;
	
	public FetchThread(JPanelTrend jpanelTrend, long newClickTime) {
		this.jpanelTrend = jpanelTrend;
		this.newClickTime = newClickTime;
	}
	
	public void run() { 
		needFetch = true;
		while (needFetch) {
			// The check uses newClickTime on each pass, so a later setNewClickTime can delay the
			// fetch further.
			if ((System.currentTimeMillis() - newClickTime)>UtilAction.MINIMUM_SPAN) {
				jpanelTrend.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Holding the model's lock means an overlapping thread waits instead of refetching
				// at the same time.
				synchronized (jpanelTrend.canvasTrend.trendModel) {
					jpanelTrend.canvasTrend.trendModel.fetchData();
					jpanelTrend.canvasTrend.updateCurves(); 
					jpanelTrend.canvasTrend.repaint();
				}
				needFetch = false;
				// The cursor returns only after a successful fetch; an exception ends the thread
				// with the wait cursor still set.
				jpanelTrend.setCursor(Cursor.getDefaultCursor());
			} else {
				try {
					// Checks the time every 300 ms until the quiet period has passed.
					sleep(300);
				} catch (InterruptedException e) { 
					// An interrupt is only printed; the loop keeps waiting.
					e.printStackTrace();
				} 
			}
		}
	}

	/**
	 * @param jpanelTrend the jpanelTrend to set
	 */
	public void setJPanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}

	/**
	 * @param newClickTime the newClickTime to set
	 */
	public void setNewClickTime(long newClickTime) {
		this.newClickTime = newClickTime;
	}

	/**
	 * @return the needFetch
	 */
	public boolean getNeedFetch() {
		return needFetch;
	}
	
}
