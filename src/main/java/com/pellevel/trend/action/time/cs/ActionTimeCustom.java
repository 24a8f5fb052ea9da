/*
 * Re-queries the trend for a period the user picks: two date choosers hold the start and end, and
 * actionPerformed reads them, checks their order, gets a sampling interval from the canvas, then
 * loads data and redraws the curves. The choosers are public so a toolbar can place them, and
 * setJPanelTrend must supply the target panel before the action fires.
 */
package com.pellevel.trend.action.time.cs;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.swing.JDateTimeChooser;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pellevel.srd.common.gui.CommonContext;

/**
 * 时间处理Action，对于自定义显示时间段进行处理
 */
public class ActionTimeCustom extends AbstractAction {
	private static final long serialVersionUID = -3258571739299047253L;
	
	protected ResourceBundle rb = ResourceBundle.getBundle(ActionTimeCustom.class.getName());
	
	public final JDateTimeChooser dateChoosePaneFrom = new JDateTimeChooser();  //开始时间选取
	public final JDateTimeChooser dateChoosePaneTo = new JDateTimeChooser();    //结束时间选取
	
	JPanelTrend jpanelTrend;      // 父容器
		
    /** Creates a new instance of ActionTimeCustom */
    public ActionTimeCustom() {	
    	// 初始化多语言属性
		putValue(Action.NAME, rb.getString("labelName"));		
		putValue(Action.SHORT_DESCRIPTION, rb.getString("labelDesc"));	
    }

    /**
     * 按所选的开始、结束时间重新查询并刷新趋势
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    	// The wait cursor goes on the topmost component that holds the panel, so the whole window
    	// shows it while the query runs on the event thread.
    	Component root = SwingUtilities.getRoot(jpanelTrend);
    	try {
    		root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));		
    	    CanvasTrend canvasTrend = jpanelTrend.getCanvasTrend();
    	    TrendModel model = canvasTrend.getModel();
    	    
    	    int trendRealtimeInterval = CommonContext.getTrendRealtimeInterval();
    	    
    	    Date dateFrom = dateChoosePaneFrom.getChooseDate();
    	    Date dateTo = dateChoosePaneTo.getChooseDate();
    	    // 开始与结束相同时，向前扩展一个实时间隔（分钟）
    	    if (dateFrom.getTime() == dateTo.getTime()) {
				// With a 5-minute realtime interval and both dates at 10:00, the start becomes
				// 09:55; the long constant 60000L keeps the product in long arithmetic.
				dateFrom = new Date(dateFrom.getTime() - 60000L * trendRealtimeInterval);
			}
    	    if (dateFrom.getTime() > dateTo.getTime()) {
				// A reversed range only shows a message, so the model keeps its previous period
				// and data.
				JOptionPane.showMessageDialog(null, rb.getObject("msgDateError"));
			}else{
				
    	    // The interval is worked out from the final start, after any widening above.
    	    int interval =  canvasTrend.getInterval(dateFrom, dateTo);
    	        	   	   
    	    model.setFrom(dateFrom);	   
    	    model.setTo(dateTo);	   
    	    model.setInterval(interval);
    	    // Data must be fetched for the new range before updateCurves rebuilds the curves from
    	    // the model, and repaint then shows them.
    	    model.fetchData();
    	    canvasTrend.updateCurves();
    	    canvasTrend.repaint();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			// Any failure in the query or redraw ends here and is shown to the user, not thrown
			// on.
			JOptionPane.showMessageDialog(jpanelTrend, e2.toString(), null, JOptionPane.ERROR_MESSAGE);
		}finally{
		    // In finally so the normal cursor comes back even after an error or the date-order
		    // message.
		    root.setCursor(Cursor.getDefaultCursor());
		}	
    	
    }

    /**
     * @return the jpanelTrend
     */
    public JPanelTrend getJPanelTrend() {
        return jpanelTrend;
    }


    /**
     * @param jpanelTrend the jpanelTrend to set
     */
    public void setJPanelTrend(JPanelTrend jpanelTrend) {
        this.jpanelTrend = jpanelTrend;
    }

}
