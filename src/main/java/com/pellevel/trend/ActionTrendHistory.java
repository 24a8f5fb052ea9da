/*
 * Opens the shared per-server trend window on a from/to span and playing flag that callers set
 * beforehand. When both bounds are present it applies them, empties the default favourite group
 * and adds the configured points. Otherwise it only shows a localized prompt asking for a time to
 * be set.
 */
package com.pellevel.trend;

import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fd.JPanelFavoriteDir;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pellevel.net.OPNetwork;

public class ActionTrendHistory extends AbstractActionTrend {
	private static final long serialVersionUID = -8799281832929401462L;
	
	public final ImageIcon iconTrend = new ImageIcon(this.getClass().getClassLoader().getResource("image/trend.gif"));
	
	protected ResourceBundle rb = ResourceBundle.getBundle(ActionTrendHistory.class.getName());
	
	/**
	 * from, to and playing stay null/false until the setters run; actionPerformed requires both
	 * dates.
	 */
	Date from;
	Date to;
	boolean playing;

	public ActionTrendHistory() {
		this.putValue(AbstractAction.NAME, rb.getString("labelName"));
		this.putValue(AbstractAction.SMALL_ICON,iconTrend);
	}
	

	
	@Override
	public void actionPerformed(ActionEvent e) {
		Logger.getAnonymousLogger().info("ActionTrendHistory");
		if(opserver==null)
			opserver=OPNetwork.getNetwork().getOPServer();
		JFrameTrend jframeTrend = JFrameTrend.getAddTrend(opserver);
		JPanelTrend jpanelTrend = jframeTrend.jpanelTrend;
		
		if(from!=null && to!=null){
			jpanelTrend.setTimeSpan(from, to);
			jpanelTrend.setPlaying(playing);
			
			JPanelFavoriteDir jpanelFavoriteDir = jpanelTrend.getJPanelFavoriteDir();
			FavoriteGroup fg = jpanelFavoriteDir.getDefaultGroup();
			
			// Emptying the default group first makes the window show only this action's points,
			// not those left from an earlier call.
			fg.getFavoritePoints().clear();
			
			addPoints(jframeTrend);
			
			jframeTrend.setVisible(true);
		}else{
			String msg = rb.getString("msgSetTime");
			JOptionPane.showMessageDialog(jframeTrend,msg);
		}
				
		
	}

	public Date getFrom() {
		return from;
	}

	public void setFrom(Date from) {
		this.from = from;
	}

	public Date getTo() {
		return to;
	}

	public void setTo(Date to) {
		this.to = to;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
	
	@Override
	public void setDBPointName(String pn){
		// Clearing pointNames forces addPoints into its single-name branch, so a name set here is
		// not ignored in favour of an earlier array.
		pointNames = null;
		super.setDBPointName(pn);
	}
		
}
