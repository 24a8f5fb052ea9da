/*
 * Keeps a play/pause toggle action's label, icon and selected state in line with whether the
 * attached CanvasTrend is playing. Each click flips the canvas's playing flag, then refreshUI
 * reads the flag back and swaps the name, tooltip and icon. setCanvasTrend must be called before
 * the action fires.
 */
package com.pellevel.trend.action.play;

import com.pellevel.trend.canvas.CanvasTrend;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * 
 * Description:  播放与暂停
 *
 */
public class ActionPlayPause extends AbstractAction {
	
	private static final long serialVersionUID = -833507993195543200L;
	/**
	 * Texts come from a bundle named after this class, so it needs the keys labelNamePlaying and
	 * lableNameStop exactly as spelled here.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(ActionPlayPause.class.getName());
	private CanvasTrend canvasTrend;
	private ImageIcon iconPlay = new ImageIcon(getClass().getClassLoader().getResource("image/play.gif"));
	private ImageIcon iconPause = new ImageIcon(getClass().getClassLoader().getResource("image/pause.gif"));
	{
		// The second group of putValue calls overwrites this one, so until a canvas is attached
		// the action shows the stop text and pause icon.
		putValue(Action.NAME, rb.getString("labelNamePlaying"));
		putValue(Action.SMALL_ICON, iconPlay);
		putValue(Action.SHORT_DESCRIPTION, rb.getString("labelNamePlaying"));
		
		putValue(Action.NAME,rb.getString("lableNameStop"));
		putValue(Action.SMALL_ICON, iconPause);
		putValue(Action.SHORT_DESCRIPTION, rb.getString("lableNameStop"));
	}
	
	public ActionPlayPause() {
		// canvasTrend is still null here, so this call changes nothing.
		refreshUI();
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Flips the canvas flag and then redraws from the canvas, so the UI shows the state the
		// canvas actually took.
		canvasTrend.setPlaying(!canvasTrend.isPlaying());
		refreshUI();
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
		// Refreshing on attach makes the button match a canvas that may already be playing.
		refreshUI();
	}
	/**
	 * 更新图标及勾选框状态
	 */
	public void refreshUI(){
		// With no canvas, the values set so far stay as they are.
		if(canvasTrend!=null){
			// SELECTED_KEY lets a bound JToggleButton show pressed while playing.
			putValue(Action.SELECTED_KEY, canvasTrend.isPlaying());
			if(canvasTrend.isPlaying()){
				putValue(Action.NAME, rb.getString("lableNameStop"));
				putValue(Action.SMALL_ICON, iconPause);
				putValue(Action.SHORT_DESCRIPTION, rb.getString("lableNameStop"));
				
			}else{
				putValue(Action.NAME,rb.getString("labelNamePlaying"));
				putValue(Action.SMALL_ICON, iconPlay);
				putValue(Action.SHORT_DESCRIPTION, rb.getString("labelNamePlaying"));
				
			}
		}
	}
	
}
