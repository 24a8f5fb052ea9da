/*
 * Loads the most recent stretch of trend data, ending at the OPC server's current time. Each click
 * reads the window length in minutes from CommonContext, sets the model's from/to/interval,
 * fetches on the calling thread, redraws, and copies the new range into the time-query date
 * pickers. setCanvasTrend must be called first.
 */
package com.pellevel.trend.action.play;

import com.pellevel.trend.canvas.CanvasTrend;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import pellevel.srd.common.gui.CommonContext;

/**
 * 
 * Description:  查询最近一段时间的实时数据
 *
 */
public class ActionRealTime extends AbstractAction {
	
	private static final long serialVersionUID = -833507993195543200L;
	private ResourceBundle rb = ResourceBundle.getBundle(ActionRealTime.class.getName());
	private CanvasTrend canvasTrend;
	/**
	 * Its own ActionPlayPause, separate from the toolbar's; it is only re-pointed at the canvas
	 * after each query.
	 */
	private final ActionPlayPause actionPlay = new ActionPlayPause();
	
	private ImageIcon iconReal = new ImageIcon(getClass().getClassLoader().getResource("image/server.png"));
	/**
	 * Starts at 10 but is replaced by the configured interval on every click.
	 */
	private int minute= 10;
	{
		putValue(Action.NAME, rb.getString("labelNameReal"));
		putValue(Action.SMALL_ICON, iconReal);
		putValue(Action.SHORT_DESCRIPTION, rb.getString("labelNameReal"));
		
	}
	
	public ActionRealTime() {
		
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		minute = CommonContext.getTrendRealtimeInterval();
		// Server time is used so the window lines up with the data source's clock, not the local
		// one.
		Date to = new Date(canvasTrend.getModel().getOPServer().
				getServerTime());
		// With minute = 10 the start is 10 × 60 × 1000 = 600000 ms before the end. The product is
		// int arithmetic, exact up to 35791 minutes.
		Date from = new Date(to.getTime() - minute * 60 * 1000);
		int interval = canvasTrend.getInterval(from, to);
		canvasTrend.trendModel.setFrom(from);
		canvasTrend.trendModel.setTo(to);
		canvasTrend.trendModel.setInterval(interval);
		// Unlike move and zoom, this fetch runs on the calling thread before the repaint.
		canvasTrend.trendModel.fetchData();
		canvasTrend.updateCurves();
		canvasTrend.repaint();
		//update JpanelTrend 
		this.canvasTrend.getJpanelTrend().jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneFrom.setDate(from);
		this.canvasTrend.getJpanelTrend().jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.setDate(to);
		// Sets the playing flag to its current value, so the playing state is kept as it was.
		canvasTrend.setPlaying(canvasTrend.isPlaying());
		actionPlay.setCanvasTrend(canvasTrend);
		
	}

	/**
	 * @return the canvasTrend
	 */
	public CanvasTrend getCanvasTrend() {
		return canvasTrend;
	}

	/**
	 * @param canvasTrend the canvasTrend to set
	 */
	public void setCanvasTrend(CanvasTrend canvasTrend) {
		this.canvasTrend = canvasTrend;
	}
	
	
}
