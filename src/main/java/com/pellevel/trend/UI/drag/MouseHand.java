/*
 * Pans the trend chart sideways while the panel's hand mode is on and the mouse is dragged with
 * any button state other than right-button-only, which the zoom listener handles. mousePressed
 * records the start x. Each mouseDragged then turns the old and new x into times and shifts the
 * model's from/to window by their difference. It then copies the new range into the toolbar date
 * pickers, refetches the data and repaints. Both handlers read the panel, so setJpanelTrend must
 * be called before events arrive.
 */
package com.pellevel.trend.UI.drag;

import com.pellevel.trend.JPanelTrend;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;

/**
 * 用鼠标拖动平移趋势图
 */
public class MouseHand implements MouseMotionListener, MouseListener
{
	private JPanelTrend jpanelTrend;
	/**
	 * Pixel x of the previous drag point; it is advanced after each step, so each step shifts the
	 * range only by the movement since the last event.
	 */
	private int begin;
	private int over;
	
	public JPanelTrend getJpanelTrend(){
		
		return jpanelTrend;
	}

	public void setJpanelTrend(JPanelTrend jpanelTrend){
		
		this.jpanelTrend = jpanelTrend;
	}

	public void mouseClicked(MouseEvent e){
		
	}

	public void mouseReleased(MouseEvent e){
		
	}

	
	public void mouseEntered(MouseEvent e){
		
		
		
	}

	public void mouseExited(MouseEvent e) {

		
	}


	/**
	 * 拖动界面
	 * @param e  
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		
		// Exact mask match: a right drag with a modifier key held still pans.
		if (jpanelTrend.isMouseHand && e.getModifiers() != InputEvent.BUTTON3_MASK) {
			
			// Dragging right makes temp positive, so both ends move earlier. If the pixel gap
			// equals five minutes, from and to each move back five minutes, and the window keeps
			// its length.
			over = e.getX();
			
			// 差值
			long temp = this.getJpanelTrend().canvasTrend.getDate(over).getTime()
					- this.getJpanelTrend().canvasTrend.getDate(begin).getTime();
			
			//从新计算From 和To;
			Date from = new Date(this.getJpanelTrend().canvasTrend.getModel().getFrom().getTime() - temp);
			Date to = new Date(this.getJpanelTrend().canvasTrend.getModel().getTo().getTime() - temp);


			// The interval is recomputed from the shifted range before the model refetches.
			int newInterval = this.getJpanelTrend().canvasTrend.getInterval(from, to);

			jpanelTrend.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneFrom.setDate(from);
			jpanelTrend.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.setDate(to);

			this.getJpanelTrend().canvasTrend.getModel().setFrom(from);
			this.getJpanelTrend().canvasTrend.getModel().setTo(to);
			this.getJpanelTrend().canvasTrend.getModel().setInterval(newInterval);

			this.getJpanelTrend().canvasTrend.getModel().fetchData();
			this.getJpanelTrend().canvasTrend.updateCurves();
			this.getJpanelTrend().canvasTrend.repaint();
			// Without this, later events would measure from the press point and the shift would
			// grow on every event.
			begin = over;
		}

	}

	/**
	 * 记录拖动起点，右键留给区域缩放
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		
		
		// Only x is kept because panning is horizontal.
		if (jpanelTrend.isMouseHand && e.getModifiers() != InputEvent.BUTTON3_MASK) {
			begin = e.getX();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {


		
	}



}
