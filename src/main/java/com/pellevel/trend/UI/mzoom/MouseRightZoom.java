/*
 * Zooms the trend chart into a rectangle drawn with the right button alone. mousePressed starts a
 * selection and remembers whether the panel was playing. mouseDragged pauses playback and grows
 * the rectangle. mouseReleased turns the rectangle's start and end x into a time range, loads it
 * into the model and the date pickers, refetches and redraws, then restores playback. Only x sets
 * the range; the rectangle's height just has to be non-zero.
 */
package com.pellevel.trend.UI.mzoom;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.logging.Logger;

/**
 * 用鼠标右键点住，拖动进行区域标记，松开右键后放大显示
 */
public class MouseRightZoom extends MouseAdapter
{
    

    //放大区域左上角点
    private Point startPoint;
    //放大区域from 点
    private Point fromPoint;
    //放大区域to 点
    private Point toPoint;

    //放大区域
    public Rectangle current;
    
    private JPanelTrend jpanelTrend;
    
    //框选前的播放状态
    private boolean wasPlaying;
    
    
    public void mousePressed(MouseEvent e){
    	
    	// Exact mask match, so a right press with a modifier key held starts no selection.
    	if(e.getModifiers() == InputEvent.BUTTON3_MASK){
    		
			startPoint = e.getPoint();
			
			// fromPoint stays at the press point, so the range runs from where the drag began to
			// where it ended, in either direction.
			fromPoint = startPoint;
					
			current = new Rectangle();
			wasPlaying = jpanelTrend.isPlaying();
    	}
    }
    
    /**
     * 鼠标右键放开后进行区域显示
     * 
     * @param e  鼠标响应事件
     */
    public void mouseReleased(MouseEvent e){
    	
    	if(e.getModifiers() == InputEvent.BUTTON3_MASK){
    		
	        // 选中了提示图标或浮动窗口时不进行放大
    		if(!jpanelTrend.canvasTrend.drawTip.isSelected 
			&& !jpanelTrend.canvasTrend.floatPanel.isSelected){
				
				
	         	toPoint = e.getPoint();
	         	// A click without movement gives zero size and goes to the else branch, which only
	         	// restores playback.
	         	makeRectangle(startPoint, e.getPoint());
	        	
				CanvasTrend canvasTrend = (CanvasTrend)e.getSource();

				Date from = canvasTrend.getDate((int)fromPoint.getX());
				Date to = canvasTrend.getDate((int)toPoint.getX());
				
				if (current.width > 0 && current.height > 0) {
				    
				    // Clearing current ends the selection, so drags before the next right press
				    // are ignored.
				    current = null;
				    
				    Date change = null;
				    
				    try {
				        // A right-to-left drag gives a from later than to, so the two are swapped.
				        if (from.getTime() > to.getTime()) {
                            change = from;
                            from = to;
                            to= change;
                        }
                    } catch (Exception ex) {    
                        ex.printStackTrace();
                        Logger.getAnonymousLogger().warning("from or to is null!");
                    }
                    // Ranges under 60000 ms are widened by moving from back, so a 20-second
                    // selection becomes the minute ending at to.
                    long temp = to.getTime() - from.getTime();
                    
                    // 时间范围至少一分钟
                    if (temp< 1000 * 60 ) {
                        
                        from = new Date(to.getTime() -1000 * 60);
                    }
				    
				    // The interval is recomputed from the final range before the model refetches.
				    int newInterval = canvasTrend.getInterval(from, to);
				    
				  
					jpanelTrend.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneFrom.setDate(from);
					jpanelTrend.jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.setDate(to);
					
					canvasTrend.trendModel.setFrom(from);
					canvasTrend.trendModel.setTo(to);
					canvasTrend.trendModel.setInterval(newInterval);
					
					canvasTrend.trendModel.fetchData();
					// Playback returns to its state at the press, after the new data is loaded.
					jpanelTrend.setPlaying(wasPlaying);
					canvasTrend.updateCurves();
					canvasTrend.repaint();
					
				} else {
					jpanelTrend.setPlaying(wasPlaying);
				}
				
    		}
           
    	}
    	
    	
    }
    /**
     * 鼠标拖动进行区域标记
     * 
     * @param e  鼠标响应事件
     */
    public void mouseDragged(MouseEvent e){

    	if(e.getModifiers() == InputEvent.BUTTON3_MASK){
    		if(!jpanelTrend.canvasTrend.drawTip.isSelected 
			&& !jpanelTrend.canvasTrend.floatPanel.isSelected 
			&& current != null){
				
	    		// Pauses playback while the rectangle is drawn; the release restores the state
	    		// saved at the press.
	    		jpanelTrend.setPlaying(false);
	    		
	    		makeRectangle(startPoint, e.getPoint());
	    		
				CanvasTrend canvasTrend = (CanvasTrend)e.getSource();
				canvasTrend.repaint();
				
    		}
    	}
    	
    	
    }
	
    /**
     * 获取最新的放大区域
     * @param p1  鼠标的起始位置
     * @param p2  鼠标的结束位置
     */
    private void makeRectangle(Point p1, Point p2){
    
		// Normalises any corner order: p1 (50, 80) and p2 (20, 30) give x 20, y 30, width 30,
		// height 50.
		int x = Math.min(p1.x, p2.x);
		int y = Math.min(p1.y, p2.y);
		int w = Math.abs(p1.x - p2.x);
		int h = Math.abs(p1.y - p2.y);
		current.setBounds(x, y, w, h);

	}

    public JPanelTrend getJpanelTrend(){
		
		return jpanelTrend;
	}

	public void setJpanelTrend(JPanelTrend jpanelTrend){
		
		this.jpanelTrend = jpanelTrend;
	}


}
