/*
 * Opens a trend window for a configured set of point names, either replacing its points (mode 0)
 * or adding them to the add-trend group (mode 1). Callers set the names and an optional begin/end
 * range through the setters before calling actionExcute. The frame last returned by TrendFrame is
 * kept and made visible.
 */
package trend;

import com.pellevel.trend.AbstractActionTrend;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.ImageIcon;

import pellevel.exception.TimeIntervalException;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.util.DCSLocale;

/**
 * 趋势弹出菜单动作
 */
public class ActionTrendPopup extends AbstractActionTrend {

    private static final long serialVersionUID = 1L;
    private TrendFrame trendFrame;
    private String[] pointNames;
    private Date begin;
    private Date end;
    private int intervalTime = 10;
    //Locale strings。
    public static DCSLocale localeStrings = new DCSLocale("config/trend");
    public ImageIcon iconTrend = new ImageIcon(getClass().getClassLoader().getResource("images/trend.gif"));

    /**
     * 构造函数
     *
     */
    public ActionTrendPopup() {
        // Labels, icons and descriptions for the two menu choices are stored under custom keys,
        // with text from the config/trend locale bundle.
        putValue("ten_Minutes", localeStrings.getString("Minutes10"));
        putValue("ten_Icon", iconTrend);
        putValue("ten_Description", localeStrings.getString("DisplayPointInNewTrend"));
        
        putValue("add_Trend", localeStrings.getString("AddTrend"));
        putValue("add_Icon", iconTrend);
        putValue("add_Description", localeStrings.getString("AddPointToTrendGroup"));
        
        // The action is enabled only when access control allows the "trend" action.
        setEnabled(CommonContext.getAccessControl().isValidAction("trend"));
    }

    public void actionPerformed(ActionEvent e) {
    	
    }

    /**
     * 按模式执行趋势动作：0 为显示，1 为添加
     */
    public void actionExcute(ActionEvent e,int model) {
    	// A frame that has been disposed is replaced.
    	if (trendFrame == null || !trendFrame.isDisplayable()) {
            trendFrame = new TrendFrame();
        }
        // A range where both dates are set and end is not after begin is rejected, for example
        // begin and end both at 10:00. A single date passes this check.
        if ( end != null && begin != null && end.getTime() <= begin.getTime()) {
            throw new TimeIntervalException("end 必须大于begin");
        }
    	
    	 switch (model) {
         case 0: //直接显示在趋势界面
         	// A range is used only when an end is set: with begin null the frame shows the span of
         	// minutes ending at end, otherwise it shows begin to end. Without an end, any begin is
         	// ignored.
         	if(pointNames !=null &&end!=null){
         		 if(begin==null){
         			 trendFrame = TrendFrame.getTrendFrame(pointNames, end);
         		 }else{
         			 trendFrame = TrendFrame.getTrendFrame(pointNames, begin, end);
         		 }
         		
         	}else{
         		trendFrame = TrendFrame.getTrendFrame(pointNames);
         	}
             break;
         case 1: //添加
             // Adding ignores begin and end.
             trendFrame = TrendFrame.addTrend(pointNames);
             break;
         // Other modes keep the frame from the check above and only make it visible.
         default:
             break;
     }
     	trendFrame.setVisible(true);
    }

    public void setPointNames(String[] points) {
        pointNames = points;
    }
    
    public String[] getPointNames() {
        return pointNames;
    }
    

    public void setBeginDate(Date beginDate) {
        begin = beginDate;
    }
    public Date getBeginDate() {
        return begin;
    }

    public void setEndDate(Date endDate) {
        end = endDate;
    }

    public void setIntervalTime(int interval) {
        intervalTime = interval;
    }
    public int getIntervalTime() {
        return intervalTime;
    }

}
