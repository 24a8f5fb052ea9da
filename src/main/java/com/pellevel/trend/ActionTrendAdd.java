/*
 * Adds points to the shared per-server trend window from getAddTrend rather than opening a new
 * one. Both entry points set the model's time span only while its start is still null, so a span
 * already chosen by the user is kept. The span covers CommonContext's realtime interval in minutes
 * and ends either at a date given by the caller or at the server time. After that, addPoints fills
 * the panel and the frame is shown.
 */
package com.pellevel.trend;

import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.util.ConfigXml;
import com.pellevel.util.UtilDate;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;

public class ActionTrendAdd extends AbstractActionTrend {
	private static final long serialVersionUID = -3527142662262858837L;
	
	/**
	 * This field hides the superclass bundle, so addPoints keeps reading its messages from
	 * AbstractActionTrend's bundle while this class reads its label from its own.
	 */
	protected ResourceBundle rb = ResourceBundle.getBundle(ActionTrendAdd.class.getName());
	public final ImageIcon iconTrendAdd = new ImageIcon(this.getClass().getClassLoader().getResource("image/trendAdd.gif"));;
	public ActionTrendAdd() {
		this.putValue(AbstractAction.NAME, rb.getString("labelName"));
		this.putValue(AbstractAction.SMALL_ICON,iconTrendAdd);
	}
	
	/**
	 * The name is stored through the superclass and picked up by addPoints only when pointNames is
	 * null.
	 */
	public void setDBPointName(String name,Date endDate){
		super.setDBPointName(name);
		if(opserver==null)
			opserver =  OPNetwork.getNetwork().getOPServer();
		JFrameTrend jframeTrend = JFrameTrend.getAddTrend(opserver);
		JPanelTrend jpanelTrend = jframeTrend.jpanelTrend;
		jpanelTrend.setOPServer(opserver);
		
		if(jpanelTrend.getCanvasTrend().getModel().getFrom() == null){
			int minute = CommonContext.getTrendRealtimeInterval();
			// The interval is converted to milliseconds; with an interval of 10, from is endDate
			// minus 600000 ms.
			Date from = new Date(endDate.getTime()-minute * 60 * 1000);
			TrendModel player = jpanelTrend.getCanvasTrend().getModel();
			player.setFrom(from);
			player.setTo(endDate);
		}
		addPoints(jframeTrend);
		
		jframeTrend.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Logger.getAnonymousLogger().info("ActionTrendAdd");
		if(opserver==null)
			opserver =  OPNetwork.getNetwork().getOPServer();
		JFrameTrend jframeTrend = JFrameTrend.getAddTrend(opserver);
		JPanelTrend jpanelTrend = jframeTrend.jpanelTrend;
		
		if(jpanelTrend.getCanvasTrend().getModel().getFrom() == null){
			int minute = CommonContext.getTrendRealtimeInterval();
			Date to = new Date(opserver.getServerTime());
			// The server clock, not the local one, sets the end, and UtilDate.getTheWholePoint
			// with Calendar.MINUTE adjusts it before the start is derived.
			to = UtilDate.getTheWholePoint(to, Calendar.MINUTE);
			Date from = new Date(to.getTime()-minute * 60 * 1000);
			TrendModel player = jpanelTrend.getCanvasTrend().getModel();
			player.setFrom(from);
			player.setTo(to);
		}
		
		addPoints(jframeTrend);
		
		jframeTrend.setVisible(true);
	}
	
	public void setTrendTitle(){
		// getJFrameTrend builds a new frame when ConfigXml.isShowMoreTrend is set, so the title
		// may land on a different window than the one the other methods use.
		JFrameTrend jframeTrend = JFrameTrend.getJFrameTrend(opserver);
		jframeTrend.setTitle(ConfigXml.trendTitle);
	}

}
