/*
 * Opens a trend for one point over the last N minutes, where N is CommonContext's realtime
 * interval. A click applies that span through ActionTimeSpan, empties the default favourite group,
 * adds the point named by getDBPointName and sets the panel playing. The constructor builds the
 * menu label from N followed by a localized suffix.
 */
package com.pellevel.trend;

import com.pellevel.trend.action.time.st.ActionTimeSpan;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fd.JPanelFavoriteDir;
import com.pellevel.trend.util.UtilOpenPlant;
import com.pellevel.util.UtilZh;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;

import trend.TrendFrame;

public class ActionTrendRealtime extends AbstractActionTrend {

	private static final long serialVersionUID = 5764762256902172133L;

	public final ImageIcon iconTrend = new ImageIcon(this.getClass().getClassLoader().getResource("image/trend.gif"));
	
	protected ResourceBundle rb = ResourceBundle.getBundle(ActionTrendRealtime.class.getName());
	/**
	 * Overwritten in the constructor and again on every click, so 10 is only a placeholder until
	 * CommonContext is read.
	 */
	int minute = 10;
	
	public ActionTrendRealtime() {
		minute = CommonContext.getTrendRealtimeInterval();
		String actionName = String.valueOf(minute);
		// With an interval of 10 the label starts with "10"; under a Chinese default locale
		// UtilZh.num2zh(10) produces the number text instead.
		if(Locale.getDefault().getLanguage() == Locale.CHINESE.getLanguage()){
			actionName = UtilZh.num2zh(minute);
		}
		actionName += rb.getString("labelName");
		this.putValue(AbstractAction.NAME, actionName);
		this.putValue(AbstractAction.SMALL_ICON,iconTrend);
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(opserver==null)
			opserver=OPNetwork.getNetwork().getOPServer();
		// Depending on ConfigXml.isShowMoreTrend this is a fresh window or the cached one with its
		// default group already emptied.
		JFrameTrend jframeTrend = JFrameTrend.getJFrameTrend(opserver);
		JPanelTrend jpanelTrend = jframeTrend.jpanelTrend;
		
		// The interval is read again here, so a change after construction affects the span but not
		// the label.
		minute = CommonContext.getTrendRealtimeInterval();
		ActionTimeSpan actionTimeSpan = new ActionTimeSpan(minute,"minute");
		actionTimeSpan.setJPanelTrend(jpanelTrend);
		actionTimeSpan.actionPerformed(e);
		
		JPanelFavoriteDir jpanelFavoriteDir = jpanelTrend.getJPanelFavoriteDir();
		FavoriteGroup fg = jpanelFavoriteDir.getDefaultGroup();
		
		
		fg.getFavoritePoints().clear();

		// Any exception from the lookup or the add is swallowed, so the window still opens,
		// possibly with no curve; pointNames is not consulted here.
		try{
			DBPoint point=null;
			
			point = UtilOpenPlant.getPoint(opserver, getDBPointName());
			jpanelFavoriteDir.addDBPoint(point,TrendFrame.argsMap);
		}catch(Exception e1){
			
		}
		
		jpanelFavoriteDir.jtreeDBPointGroup.clearSelection();
		jpanelFavoriteDir.jtreeDBPointGroup.setSelectionRow(1);
		jpanelTrend.setPlaying(true);
		jframeTrend.setVisible(true);
		
	}
}
